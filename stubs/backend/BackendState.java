/*
 * Stand-in for the app's own backend server (which cannot be had): the in-memory state behind
 * BackendServer and the work of each path. Devices become users (userId, token, markId), users keep
 * translation records and orders; an order is created unpaid and only an uploaded Alipay status
 * "9000" pays it and makes the user VIP for the product's validDays. Replies carry the fields of
 * the app's beans (BaseBean, UserData, UserConfig, RecordListP, TranslateRecordBean, RechargeP,
 * AliBeanP, Payments, RefundP).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Thread-safe: every request is answered under this object's lock.
 */
final class BackendState {

    /** A refused request: its errorCode and Chinese message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Field names as RecordBean. */
    static final class Record {
        String originalText;
        String translatedText;
        String contentUrl;
        int bookmark;
        long id;
    }

    /** Field names as RechargeBean. */
    static final class Product {
        long id;
        String productTag;
        String name;
        double discountPrice;
        double originalPrice;
        String productExplain;
        String description = "开通即表示同意《会员服务协议》和《隐私政策》";
        String descriptionExt;
        int validDays;
        boolean is_selected;

        Product(long id, String productTag, String name, double discountPrice, double originalPrice, int validDays) {
            this.id = id;
            this.productTag = productTag;
            this.name = name;
            this.discountPrice = discountPrice;
            this.originalPrice = originalPrice;
            this.validDays = validDays;
            this.productExplain = validDays + "天会员，解锁全部翻译功能";
            this.descriptionExt = String.format(Locale.ROOT, "低至%.2f元/天，到期不自动续费", discountPrice / validDays);
        }
    }

    static final class User {
        long id;
        String token;
        String markId;
        String authCode = "";
        int vipLevel;
        long vipUntil;
        final List<Record> records = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
    }

    static final class Order {
        String outTradeNo;
        long userId;
        Product product;
        String scene;
        /** 0 unpaid, 1 paid, 2 refund requested. */
        int status;
        String resultStatus = "";
        String memo = "";
        long paidAt;
        JsonObject refund;
    }

    private static final int PAGE_SIZE = 10;
    private static final long DAY_MS = 86_400_000L;
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "/global/newRegist", "/privacyAgreement", "/initialize", "/launcher", "/products/list",
            "/viewUserInfo", "/getConfig", "/checkRights", "/translation/record", "/translation/listHis",
            "/translation/listMarkHis", "/translation/delHis", "/translation/mark", "/translation/unmark",
            "/unified/order", "/order/uploadStatus", "/order/his", "/refund/order", "/aliauthUrl",
            "/upAliauthCode"));

    private final List<Product> products = Arrays.asList(
            new Product(1, "month", "月卡", 19.9, 39.9, 31),
            new Product(2, "quarter", "季卡", 49.9, 99.9, 93),
            new Product(3, "year", "年卡", 128.0, 298.0, 366));
    private final SecureRandom random = new SecureRandom();
    /** Device key (androidId or oaid) to its markId. */
    private final Map<String, String> markIds = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    /** markId to the uploads of that device, by path. */
    private final Map<String, Map<String, JsonObject>> uploads = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long nextUserId = 1000;
    private long nextRecordId = 1;
    private long nextOrder = 1;

    /**
     * Answers one request to path with its decoded form; throws Failure to refuse it.
     */
    synchronized Map<String, Object> answer(String path, Map<String, String> form) {
        if (!PATHS.contains(path)) {
            throw new Failure(1404, "未知接口：" + path);
        }
        String json = form.get("jsonData");
        if (json == null || json.isEmpty()) {
            throw new Failure(1002, "缺少参数 jsonData");
        }
        JsonObject body;
        try {
            body = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(1001, "jsonData 不是合法的 JSON 对象");
        }
        switch (path) {
            case "/global/newRegist":
                return register(form, body);
            case "/privacyAgreement":
            case "/initialize":
            case "/launcher":
                String markId = markOf(form, body);
                uploads.computeIfAbsent(markId, k -> new HashMap<>()).put(path, body);
                return base(0, "", markId);
            case "/products/list":
                return catalogue(text(body, "from"));
            default:
                return answerUser(path, caller(form), body);
        }
    }

    private Map<String, Object> answerUser(String path, User u, JsonObject body) {
        Map<String, Object> reply = base(0, "", u.markId);
        switch (path) {
            case "/viewUserInfo":
                return userData(u);
            case "/getConfig":
                reply.put("isPhoneService", 1);
                reply.put("serviceContent", "客服工作时间：工作日 9:00-18:00，咨询时请提供您的用户ID " + u.id);
                reply.put("isShowRefund", u.orders.stream().anyMatch(o -> o.status > 0) ? 1 : 0);
                return reply;
            case "/checkRights":
                number(body, "translateType");
                if (!isVip(u)) {
                    throw new Failure(2001, "请开通会员后使用该功能");
                }
                return reply;
            case "/translation/record":
                Record r = new Record();
                r.id = nextRecordId++;
                r.originalText = text(body, "originalText");
                r.translatedText = text(body, "translatedText");
                r.contentUrl = optional(body, "contentUrl", "");
                u.records.add(r);
                reply.put("content", r.id);
                return reply;
            case "/translation/listHis":
                return page(reply, u.records, false, number(body, "page"));
            case "/translation/listMarkHis":
                return page(reply, u.records, true, number(body, "page"));
            case "/translation/delHis":
                u.records.removeAll(chosen(u, number(body, "type"), body));
                return reply;
            case "/translation/mark":
                record(u, number(body, "recordId")).bookmark = 1;
                return reply;
            case "/translation/unmark":
                // The favourites list sends {type, ids}; the detail and text screens send {recordId}.
                for (Record unmarked : body.has("type") ? chosen(u, number(body, "type"), body)
                        : Collections.singletonList(record(u, number(body, "recordId")))) {
                    unmarked.bookmark = 0;
                }
                return reply;
            case "/unified/order":
                Order order = createOrder(u, number(body, "payTagId"), body);
                reply.put("authInfo", "");
                reply.put("orderInfo", "out_trade_no=" + order.outTradeNo + "&product_id=" + order.product.id
                        + "&subject=" + order.product.name + "&total_amount=" + amount(order) + "&user_id=" + u.id);
                return reply;
            case "/order/uploadStatus":
                return uploadStatus(u, reply, body);
            case "/order/his":
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = u.orders.size() - 1; i >= 0; i--) {
                    Order o = u.orders.get(i);
                    list.add(map("outTradeNo", o.outTradeNo, "cashFee", amount(o), "orderStatus", o.status));
                }
                reply.put("userOrder", list);
                return reply;
            case "/refund/order":
                Order refunded = orders.get(text(body, "outTradeNo"));
                if (refunded == null || refunded.userId != u.id) {
                    throw new Failure(3002, "订单不存在");
                }
                if (refunded.status != 1) {
                    throw new Failure(3003, refunded.status == 2 ? "该订单已申请退款" : "订单未支付，无法退款");
                }
                refunded.refund = body;
                refunded.status = 2;
                return reply;
            case "/aliauthUrl":
                reply.put("authInfo", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                        + "&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT&target_id=" + u.id);
                reply.put("orderInfo", "");
                return reply;
            default: // "/upAliauthCode"
                String code = text(body, "authCode").trim();
                if (code.isEmpty()) {
                    throw new Failure(1002, "授权码不能为空");
                }
                u.authCode = code;
                return reply;
        }
    }

    private Map<String, Object> register(Map<String, String> form, JsonObject body) {
        String device = device(form, body);
        if (device == null) {
            // A device that sends no id at all is registered under a new markId.
            device = "markId:" + UUID.randomUUID();
        }
        User u = usersByDevice.get(device);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            u.markId = device.startsWith("markId:") ? device.substring(7)
                    : markIds.computeIfAbsent(device, d -> UUID.randomUUID().toString());
            usersByDevice.put(device, u);
            users.put(u.id, u);
        }
        return userData(u);
    }

    private Map<String, Object> userData(User u) {
        boolean vip = isVip(u);
        Map<String, Object> reply = base(0, "", u.markId);
        reply.put("userId", u.id);
        reply.put("token", u.token);
        reply.put("userName", "用户" + u.id);
        reply.put("headUrl", "");
        reply.put("vipLevel", vip ? u.vipLevel : 0);
        reply.put("isAuthZfb", u.authCode.isEmpty() ? 0 : 1);
        reply.put("isNewUser", isNewUser(u) ? 1 : 0);
        reply.put("vipStrategyImgUrl", "");
        reply.put("vipContent", vip ? "会员有效期至" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(u.vipUntil))
                : "开通会员，解锁全部翻译功能");
        reply.put("payMethodId", "");
        reply.put("uId", u.markId);
        return reply;
    }

    private Map<String, Object> catalogue(String from) {
        Map<String, Object> reply = base(0, "", "");
        reply.put("backgroundUrl", "");
        reply.put("privileges", Arrays.asList(
                map("icon", "", "name", "文本翻译", "description", "多语种互译，不限次数"),
                map("icon", "", "name", "语音翻译", "description", "说话即译，支持朗读"),
                map("icon", "", "name", "拍照翻译", "description", "拍图识字，整页翻译"),
                map("icon", "", "name", "同声传译", "description", "边说边译，实时字幕")));
        reply.put("reviews", Arrays.asList(
                map("headimg", "", "nickname", "旅行的猫", "content", "出国点餐问路全靠它，识别很准。"),
                map("headimg", "", "nickname", "Lily", "content", "拍照翻译说明书特别方便。"),
                map("headimg", "", "nickname", "老周", "content", "同声传译开会能跟上，值得开通。")));
        reply.put("showPage", "1".equals(from) ? 1 : 2);
        reply.put("products", products);
        reply.put("defaultSelected", 0);
        return reply;
    }

    private Map<String, Object> page(Map<String, Object> reply, List<Record> all, boolean markedOnly, long page) {
        if (page < 0 || page > Integer.MAX_VALUE) {
            throw new Failure(1003, "页码超出范围");
        }
        List<Record> list = new ArrayList<>();
        for (Record r : all) {
            if (!markedOnly || r.bookmark == 1) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        long from = page >= list.size() ? list.size() : Math.min(page * PAGE_SIZE, list.size());
        reply.put("content", new ArrayList<>(list.subList((int) from, (int) Math.min(from + PAGE_SIZE, list.size()))));
        reply.put("pageNumber", page);
        reply.put("totalPages", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return reply;
    }

    /** The user's records that type 1 (all) or type 2 (the comma-separated ids) names. */
    private List<Record> chosen(User u, long type, JsonObject body) {
        if (type == 1) {
            return new ArrayList<>(u.records);
        } else if (type == 2) {
            Set<Long> ids = new HashSet<>();
            for (String id : text(body, "ids").split(",")) {
                try {
                    ids.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw new Failure(1001, "记录ID格式错误：" + id);
                }
            }
            List<Record> chosen = new ArrayList<>();
            for (Record r : u.records) {
                if (ids.contains(r.id)) {
                    chosen.add(r);
                }
            }
            if (chosen.isEmpty()) {
                throw new Failure(1004, "记录不存在");
            }
            return chosen;
        } else {
            throw new Failure(1003, "type 只能是 1（全部）或 2（指定记录）");
        }
    }

    private Record record(User u, long id) {
        for (Record r : u.records) {
            if (r.id == id) {
                return r;
            }
        }
        throw new Failure(1004, "记录不存在");
    }

    private Order createOrder(User u, long productId, JsonObject body) {
        String userId = optional(body, "user_id", String.valueOf(u.id));
        if (!userId.equals(String.valueOf(u.id))) {
            throw new Failure(1003, "user_id 与当前用户不符");
        }
        Order order = new Order();
        for (Product p : products) {
            if (p.id == productId) {
                order.product = p;
            }
        }
        if (order.product == null) {
            throw new Failure(3001, "商品不存在");
        }
        order.outTradeNo = String.format(Locale.ROOT, "WD%d%04d", System.currentTimeMillis(), nextOrder++);
        order.userId = u.id;
        order.scene = optional(body, "pay_scene", "");
        u.orders.add(order);
        orders.put(order.outTradeNo, order);
        return order;
    }

    /**
     * Records the uploaded Alipay status of the order named in payInfo; only "9000" pays it.
     */
    private Map<String, Object> uploadStatus(User u, Map<String, Object> reply, JsonObject body) {
        String payInfo = text(body, "payInfo");
        String status = text(body, "resultStatus");
        Order order = null;
        for (String pair : payInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                order = orders.get(pair.substring("out_trade_no=".length()));
            }
        }
        if (order == null || order.userId != u.id) {
            throw new Failure(3002, "订单不存在");
        }
        boolean newUser = isNewUser(u);
        order.resultStatus = status;
        order.memo = optional(body, "memo", "");
        if ("9000".equals(status) && order.status == 0) {
            long now = System.currentTimeMillis();
            order.status = 1;
            order.paidAt = now;
            u.vipLevel = 1;
            u.vipUntil = Math.max(now, u.vipUntil) + order.product.validDays * DAY_MS;
        }
        reply.put("contract_status", 0);
        reply.put("pay_success_time", (int) (order.paidAt / 1000));
        reply.put("contract_id", "");
        reply.put("contract_source", "");
        reply.put("renewal_status", 0);
        reply.put("discount", 0);
        reply.put("isNewUser", newUser ? 1 : 0);
        reply.put("isAuthZfb", u.authCode.isEmpty() ? 0 : 1);
        return reply;
    }

    private User caller(Map<String, String> form) {
        User u;
        try {
            u = users.get(Long.parseLong(form.getOrDefault("userId", "")));
        } catch (NumberFormatException e) {
            u = null;
        }
        if (u == null || !u.token.equals(form.get("token"))) {
            throw new Failure(4002, "登录信息已失效，请重新登录");
        }
        return u;
    }

    /**
     * The markId of the caller: the user's, else the device's (allocated on first sight), else the
     * form's markId when this server issued it, else a new one.
     */
    private String markOf(Map<String, String> form, JsonObject body) {
        try {
            return caller(form).markId;
        } catch (Failure notUser) {
            String device = device(form, body);
            if (device != null) {
                return markIds.computeIfAbsent(device, d -> UUID.randomUUID().toString());
            }
            String markId = form.get("markId");
            return markId != null && uploads.containsKey(markId) ? markId : UUID.randomUUID().toString();
        }
    }

    /** The device key: androidId first, else oaid, from the body, its specialInfo, then the form; else the markId. */
    private static String device(Map<String, String> form, JsonObject body) {
        JsonElement special = body.get("specialInfo");
        JsonObject info = special != null && special.isJsonObject() ? special.getAsJsonObject() : new JsonObject();
        String[][] ids = {
                {optional(body, "androidId", null), optional(info, "android_id", null), form.get("androidId")},
                {optional(body, "oaid", null), optional(info, "OAID", null), form.get("oaid")}};
        for (int kind = 0; kind < 2; kind++) {
            for (String id : ids[kind]) {
                if (id != null && !id.trim().isEmpty() && !"null".equals(id)) {
                    return (kind == 0 ? "androidId:" : "oaid:") + id;
                }
            }
        }
        // Without consent the app sends no device ids, only the markId this server gave it.
        String markId = form.get("markId");
        return markId == null || markId.trim().isEmpty() ? null : "markId:" + markId;
    }

    private static boolean isVip(User u) {
        return u.vipLevel > 0 && u.vipUntil > System.currentTimeMillis();
    }

    private static boolean isNewUser(User u) {
        return u.orders.stream().noneMatch(o -> o.status > 0);
    }

    private static String amount(Order order) {
        return String.format(Locale.ROOT, "%.2f", order.product.discountPrice);
    }

    private static String optional(JsonObject body, String key, String fallback) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    private static String text(JsonObject body, String key) {
        String value = optional(body, key, null);
        if (value == null) {
            throw new Failure(1002, "缺少参数 " + key);
        }
        return value;
    }

    /** A whole number, sent as a JSON number or a numeric string. */
    private static long number(JsonObject body, String key) {
        try {
            return Long.parseLong(text(body, key).trim());
        } catch (NumberFormatException e) {
            throw new Failure(1001, "参数 " + key + " 不是整数");
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> base(int code, String message, String markId) {
        return map("errorCode", code, "errorMsg", message, "markId", markId, "isUoloadCsj", 0);
    }

    /**
     * A refusal for path: BaseBean's fields plus empty values for the non-null fields of the bean
     * that path answers, so the app's Kotlin beans never hold null.
     */
    static Map<String, Object> error(String path, int code, String message) {
        Map<String, Object> reply = base(code, message, "");
        switch (path) {
            case "/translation/listHis":
            case "/translation/listMarkHis":
                reply.putAll(map("content", new ArrayList<>(), "pageNumber", 0, "totalPages", 0));
                break;
            case "/products/list":
                reply.putAll(map("backgroundUrl", "", "privileges", new ArrayList<>(), "reviews",
                        new ArrayList<>(), "showPage", 2, "products", new ArrayList<>(), "defaultSelected", 0));
                break;
            case "/unified/order":
            case "/aliauthUrl":
                reply.putAll(map("authInfo", "", "orderInfo", ""));
                break;
            case "/order/his":
                reply.put("userOrder", new ArrayList<>());
                break;
            case "/getConfig":
                reply.putAll(map("isPhoneService", 0, "serviceContent", "", "isShowRefund", 0));
                break;
            default:
                break;
        }
        return reply;
    }
}
