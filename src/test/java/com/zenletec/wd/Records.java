package com.zenletec.wd;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.youdao.sdk.ydtranslate.Translate;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.bean.UserData;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.core.AnalyticsManager;
import io.reactivex.Observable;
import network.RemoteRepository;

import static org.robolectric.Shadows.shadowOf;

/**
 * A newly registered user and its translation records, made through the app's own RemoteRepository.
 */
public final class Records {

    /**
     * Waits for the first value and returns it. A request that ends empty or with an error never
     * sets the answer, so await fails after 10 s.
     */
    public static <T> T call(Observable<T> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        request.subscribe(answer::set);
        AppRunner.await(() -> answer.get() != null);
        return answer.get();
    }

    /** Forgets the app's user and gives the device an id the server has not seen. */
    public static void logOut() {
        // Clearing the token and id logs the app out. The random android id makes the next
        // registration a new device.
        UserData.Companion.getInstance().setToken("");
        UserData.Companion.getInstance().setUserId(-1);
        AnalyticsManager.getManager().getConfig().androidId = UUID.randomUUID().toString();
    }

    /**
     * Runs request with the user's token expired until the server's 登录失效 refusal has shown and
     * settled, then gives the user its session back.
     */
    public static void refused(Runnable request) {
        UserData user = UserData.Companion.getInstance();
        // Both values are kept and restored afterwards, since handling the refusal may change
        // them.
        String token = user.getToken();
        long userId = user.getUserId();
        user.setToken("expired");
        request.run();
        AppRunner.await(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        // Idles 2 s after the toast, so whatever the refusal scheduled runs before the session is
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        user.setToken(token);
        user.setUserId(userId);
    }

    /** Registers a new device and saves it as the app's user. */
    public static void newUser() {
        logOut();
        // logOut comes first, so this call registers a new device instead of returning the
        // previous user.
        AnalyticsManager.getManager().saveUser(call(RemoteRepository.getInstance().getUserDataByDevice()));
    }

    /** Buys VIP for the app's user through its own order and upload, the Alipay stand-in paying. */
    public static void buyVip() {
        String order = call(RemoteRepository.getInstance().getAliPayInfo(1, "test")).getOrderInfo();
        // Fixes the resultStatus the next payV2 returns. The order from the server is passed
        // through unchanged.
        PayTask.setNextResult("9000");
        Map<String, String> paid = new PayTask(null).payV2(order, true);
        call(RemoteRepository.getInstance().submitPayResult(
                new RechargetResultP(paid, order), paid.get("resultStatus"), paid.get("memo")));
    }

    /** Saves the translation of text (as the Youdao stand-in marks it) and favourites it when asked. */
    public static RecordBean save(String text, boolean mark) {
        // The translation is "[en] " plus the text, so "home" becomes "[en] home", the text
        // HomeFragmentTest expects.
        String to = "[en] " + text;
        // getContent() is the id the server assigned to the uploaded record.
        long id = call(RemoteRepository.getInstance().uploadTranslateRecord(
                new Translate(text, Collections.singletonList(to), "/tmp/" + text + ".wav"))).getContent();
        if (mark) {
            // Favouriting uses the id the upload returned, so the record must be uploaded first.
            call(RemoteRepository.getInstance().markRecord(2, String.valueOf(id)));
        }
        // Built locally from the same values rather than read back. The mark field is 1 when
        // favourited, otherwise 0.
        return new RecordBean(text, to, "/tmp/" + text + ".wav", mark ? 1 : 0, id);
    }

    /** The first page of the user's favourites, as the server lists them. */
    public static List<RecordBean> marked() {
        return call(RemoteRepository.getInstance().getRecords(0)).getContent();
    }

    /** The first page of the user's translation history, favourites or not. */
    public static List<RecordBean> history() {
        return call(RemoteRepository.getInstance().getRecordsByPage(0)).getContent();
    }
}
