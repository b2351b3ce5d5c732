/*
 * Shows the recharge screen, loads product offers through the presenter and starts payment when
 * the user taps a buy button. initViews reads the entry source from the intent, requests products
 * and starts a three-second countdown before the close controls appear. bindData reads the
 * presenter's data and chooses between a single-offer layout and a three-column grid, then fills
 * the two tab fragments that initContent created. A tap creates an order through the presenter;
 * the payment outcome arrives in onEvent with code 101 and is passed to the presenter, and
 * onPayResult shows the final outcome. payScene, resolved once at start, tags orders and analytics
 * events.
 */
package com.zenletec.wd.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseMvpActivity;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.RechargeBean;
import com.zenletec.wd.common.bean.RechargeP;
import com.zenletec.wd.common.bean.RechargetResultP;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.util.GlideEngine;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.common.util.Util;
import com.zenletec.wd.common.util.log.KLog;
import com.zenletec.wd.common.view.tablayout.SlidingTabLayout;
import com.zenletec.wd.model.RechargeModel;
import com.zenletec.wd.presenter.RechargePresenter;
import com.zenletec.wd.recharge.R;

import app.ui.RechargeAdapter;
import app.core.AnalyticsManager;
import contract.RechargeView;
import event.MessageEvent;
import fragment.EvaluateFragment;
import fragment.PrivilegeFragment;
import network.ApiObserver;
import network.ApiHolder;
import pager.TabPagerAdapter;
import pay.PayResult;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import event.EventParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RechargeActivity extends BaseMvpActivity<RechargeModel, RechargeView, RechargePresenter> implements RechargeView {

    /**
     * Empty until resolvePayScene runs in initViews; orders and analytics events use the value set
     * then.
     */
    public String payScene = "";

    /**
     * Null on the single-offer layout; the tv_recharge click handler checks for that before
     * reading a selection.
     */
    public RechargeAdapter rechargeAdapter;

    /**
     * One span instance each for the agreement link and the policy link, shared by every
     * SpannableString that buildClickableDescription makes.
     */
    public ClickableSpan userAgreementSpan = new UserAgreementSpan();

    public ClickableSpan privacyPolicySpan = new PrivacyPolicySpan();

    /**
     * Created in initContent and read in bindData, which throws if either is still null.
     */
    public PrivilegeFragment privilegeFragment;
    public EvaluateFragment evaluateFragment;

    public TabPagerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_user_recharge;
    }

    @Override
    public void initViews() {
        // A missing extra falls back to vip_entry_2. Only vip_entry_3 selects interface type 1;
        // every other source selects 2.
        String type = getIntent().getStringExtra(EXTRA_FROM_KEY);
        if (type == null) {
            type = "vip_entry_2";
        }
        // The entry source is stored on the presenter, and resolvePayScene reads it back from
        // there.
        getPresenter().setComeFrom(type);

        String interfaceType = TextUtils.equals(type, "vip_entry_3") ? "1" : "2";

        // Loading shows before the product request, and the countdown and pay scene are set up
        // right after it. pay_exposure is sent last so that it carries the resolved payScene.
        showLoading();
        AnalyticsManager.getManager().reportEvent("products_start", new EventParams());
        getPresenter().loadProducts(interfaceType);
        startCountdown();
        resolvePayScene();

        AnalyticsManager.getManager().reportTranslateEvent("pay_exposure", payScene);
    }

    @Override
    public void bindData() {
        // May be null. Each use below guards it, and a null value gives the bundled image and the
        // grid layout.
        RechargeP rechargeP = getPresenter().getRechargeP();

        trackProductsSuccess(rechargeP);

        // A non-empty background URL loads into the banner through the image engine; otherwise a
        // bundled image is shown.
        if (!TextUtils.isEmpty(rechargeP == null ? null : rechargeP.getBackgroundUrl())) {
            GlideEngine.createGlideEngine().loadImage(this, String.valueOf(rechargeP == null ? null : rechargeP.getBackgroundUrl()), (ImageView) findCachedView(R.id.iv_advertising));
        } else {
            ((ImageView) findCachedView(R.id.iv_advertising)).setImageResource(R.mipmap.icon_vip_nei_advertising);
        }

        // showPage 1 selects the single-offer layout, built from the first product. Any other
        // value, or no data, selects the grid.
        boolean isSpecialPage = rechargeP != null && rechargeP.getShowPage() == 1;
        if (isSpecialPage) {
            ((LinearLayout) findCachedView(R.id.ll_recharge)).setVisibility(View.GONE);
            ((RelativeLayout) findCachedView(R.id.ll_new_user)).setVisibility(View.VISIBLE);

            // With an empty list, the single-offer texts stay unset but the confirm button still
            // pulses.
            if (getPresenter().getRechargeList().size() > 0) {
                RechargeBean item = getPresenter().getRechargeList().get(0);
                ((TextView) findCachedView(R.id.tv_content)).setText(item.getDescriptionExt());

                // Null means the description had no usable 《》 marks, so it is shown as plain text
                // without links.
                SpannableString spannableString = buildClickableDescription(item.getDescription());
                if (spannableString == null) {
                    ((TextView) findCachedView(R.id.tv_tip)).setText(item.getDescription());
                } else {
                    ((TextView) findCachedView(R.id.tv_tip)).setMovementMethod(LinkMovementMethod.getInstance());
                    ((TextView) findCachedView(R.id.tv_tip)).setText(spannableString);
                }
            }

            startPulseAnimation(findCachedView(R.id.tv_confirm));
        } else {
            ((LinearLayout) findCachedView(R.id.ll_recharge)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findCachedView(R.id.ll_new_user)).setVisibility(View.GONE);

            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_recharge);
            // Three products per row.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));

            rechargeAdapter = new RechargeAdapter(getPresenter());
            recyclerView.setAdapter(rechargeAdapter);
            // prepareRechargeList marks one item as selected before the adapter gets the list, and
            // shows that item's description.
            rechargeAdapter.setItems(prepareRechargeList());

            startPulseAnimation(findCachedView(R.id.tv_recharge));
        }

        // The Intrinsics call throws when initContent has not yet created the fragment, so setData
        // is reached only with a real fragment.
        PrivilegeFragment privilege = this.privilegeFragment;
        if (privilege == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privilegeFragment");
            privilege = null;
        }
        privilege.setData(getPresenter().getPrivileges());
        EvaluateFragment evaluate = this.evaluateFragment;
        if (evaluate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("evaluateFragment");
            evaluate = null;
        }
        evaluate.setData(getPresenter().getReviews());
    }

    public void startPulseAnimation(View view) {
        // Scales both axes from 0.8 to 1.0 to 1.2 to 1.0 to 0.8 over 1.5 s and repeats without
        // end, so the button pulses around its normal size.
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.0f, 1.2f, 1.0f, 0.8f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.0f, 1.2f, 1.0f, 0.8f));
        pulseAnimator.setDuration(1500);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(pulseAnimator);
        animatorSet.start();
    }

    /**
     * For the automatic first-open entry, the scene depends on two flags: whether this is today's
     * first launch and whether isNewUser equals 1. For example, a new user on today's first launch
     * gets new_first_pay_int, and an older user on a later launch gets log_pay_int. Any other
     * entry uses the entry source itself as the scene.
     */
    public void resolvePayScene() {
        if (TextUtils.equals(getPresenter().getComeFrom(), "from_first_open_auto")) {
            if (Util.isTodayFirstStartApp(this)) {
                payScene = UserData.Companion.getInstance().isNewUser() == 1 ? "new_first_pay_int" : "old_log_pay_int";
            } else {
                payScene = UserData.Companion.getInstance().isNewUser() == 1 ? "first_pay_int" : "log_pay_int";
            }
        } else {
            payScene = getPresenter().getComeFrom();
        }
        KLog.INSTANCE.d("zhoulp", payScene);
    }

    @Override
    public void showItemDescription(int index) {
        // An index outside the presenter's list throws from List.get. An empty description hides
        // the text view; otherwise the view shows, with links when buildClickableDescription
        // succeeds.
        RechargeBean rechargeBean = getPresenter().getRechargeList().get(index);
        if (TextUtils.isEmpty(rechargeBean.getDescription())) {
            ((TextView) findCachedView(R.id.tv_item_content)).setVisibility(View.GONE);
        } else {
            ((TextView) findCachedView(R.id.tv_item_content)).setVisibility(View.VISIBLE);

            SpannableString spannableString = buildClickableDescription(rechargeBean.getDescription());
            if (spannableString == null) {
                ((TextView) findCachedView(R.id.tv_item_content)).setText(rechargeBean.getDescription());
            } else {
                ((TextView) findCachedView(R.id.tv_item_content)).setMovementMethod(LinkMovementMethod.getInstance());
                ((TextView) findCachedView(R.id.tv_item_content)).setText(spannableString);
            }
        }
    }

    /**
     * 将首个与最后一个《》标题设为可点击链接，失败时返回 null
     */
    public SpannableString buildClickableDescription(String description) {
        // The span from the first 《 to the first 》 becomes the user agreement link, and the span
        // from the last 《 to the last 》 becomes the privacy policy link; each is also coloured. In
        // "read 《A》 and 《B》" the spans cover 《A》 and 《B》, and with a single pair both links cover
        // the same title. When there is no 《, indexOf gives -1 and setSpan throws. A null
        // description throws as well, and the catch turns any such failure into null.
        SpannableString spannableClickString;
        try {
            spannableClickString = new SpannableString(description);
            ClickableSpan clickableSpan = userAgreementSpan;
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the title join the link,
            // while the colour span is exclusive at both ends.
            spannableClickString.setSpan(clickableSpan, spannableClickString.toString().indexOf("《"), spannableClickString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableClickString.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), spannableClickString.toString().indexOf("《"), spannableClickString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan1 = privacyPolicySpan;
            spannableClickString.setSpan(clickableSpan1, spannableClickString.toString().lastIndexOf("《"), spannableClickString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableClickString.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")), spannableClickString.toString().lastIndexOf("《"), spannableClickString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            spannableClickString = null;
        }
        return spannableClickString;
    }

    @Override
    public void initData() {
        // The top-right area closes the screen; showCloseButton makes it visible when the
        // countdown ends.
        findCachedView(R.id.view_top_right).setOnClickListener(view -> {
            Tracker.onClick(view);
            finish();
        });

        ((AnsenTextView) findCachedView(R.id.tv_confirm)).setOnClickListener(view -> {
            Tracker.onClick(view);

            // The single-offer button always buys the first product; with an empty list the tap
            // does nothing.
            List<RechargeBean> items = getPresenter().getRechargeList();
            if (items.size() > 0) {
                RechargeBean item = items.get(0);
                getPresenter().createOrder(item.getId(), payScene, item);

                EventParams eventParams = new EventParams();
                eventParams.put("sub_type", item.getName());
                eventParams.put("pay_amount", String.valueOf(item.getDiscountPrice()));
                eventParams.put("pay_scene", payScene);
                AnalyticsManager.getManager().reportEvent("click_unlock", eventParams);
            }
        });

        ((AnsenTextView) findCachedView(R.id.tv_recharge)).setOnClickListener(view -> {
            Tracker.onClick(view);

            // rechargeAdapter is assigned only on bindData's grid path, and getSelectedItem may
            // return null. In either case the tap does nothing.
            if (rechargeAdapter != null) {
                RechargeBean item = rechargeAdapter.getSelectedItem();
                if (item != null) {
                    EventParams eventParams = new EventParams();
                    eventParams.put("sub_type", item.getName());
                    eventParams.put("pay_amount", String.valueOf(item.getDiscountPrice()));
                    eventParams.put("pay_scene", payScene);
                    AnalyticsManager.getManager().reportEvent("click_unlock", eventParams);
                    getPresenter().createOrder(item.getId(), payScene, item);
                }
            }
        });
    }

    @Override
    public <T> void onEvent(MessageEvent<T> event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Code 101 carries the payment result, and other codes are ignored. A null payload is
        // reported as pay_fail_payinfo and shows a failure toast.
        if (event.getCode() == 101) {
            RechargetResultP rechargetResultP = (RechargetResultP) event.getData();
            if (rechargetResultP == null) {
                AnalyticsManager.getManager().reportEvent("pay_fail_payinfo", new EventParams().put("fail_reason", "payInfo为空"));
                ToastUtil.INSTANCE.showToast("支付失败");
            } else {
                // PayResult parses the raw result string. Its status, memo and result go to
                // analytics. The status and memo go to the presenter, with an empty string
                // standing in for a null memo.
                PayResult payResult = new PayResult(rechargetResultP.getResult());
                String resultStatus = payResult.getResultStatus();

                getPresenter().setPaying(false);

                EventParams eventParams = new EventParams();
                eventParams.put("resultStatus", resultStatus);
                eventParams.put("memo", payResult.getMemo());
                eventParams.put("result", payResult.getResult());
                AnalyticsManager.getManager().reportEvent("pay_result_upload", eventParams);

                RechargePresenter presenter = getPresenter();
                Intrinsics.checkNotNullExpressionValue(resultStatus, "resultStatus");
                presenter.reportPayResult(rechargetResultP, resultStatus, payResult.getMemo() == null ? "" : payResult.getMemo());

                // User data is fetched again two seconds later. The no-argument Handler binds to
                // the current thread's looper, so onEvent must run on a looper thread.
                new Handler().postDelayed(() -> refreshUserData(), 2000);
            }
        }
    }

    /**
     * Static and independent of the activity, so it still saves the fetched user data if the
     * screen has finished in the meantime.
     */
    public static void refreshUserData() {
        ApiHolder.provider.getService().getUserData().subscribe(new ApiObserver<UserData>() {
            @Override
            public void onSuccess(UserData data, String message) {
                Intrinsics.checkNotNullParameter(data, "data");
                AnalyticsManager.getManager().saveUser(data);
            }
        });
    }

    @Override
    public void onPayResult(String resultStatus, String memo) {
        Intrinsics.checkNotNullParameter(resultStatus, "resultStatus");
        Intrinsics.checkNotNullParameter(memo, "memo");

        // Loading is hidden before either outcome is shown.
        hideLoading();

        // Only status "9000" counts as success ("8000" is still being confirmed); every other
        // status is reported as a failure with the memo as its reason.
        if (TextUtils.equals(resultStatus, "9000")) {
            AnalyticsManager.getManager().reportEvent("pay_success_android", new EventParams());
            ToastUtil.INSTANCE.showToast("支付成功");

            // On success the app moves to the recharge success page and this screen finishes; on
            // failure the screen stays open.
            AnalyticsManager.getManager().getJumpHandler().gotoRechargeSuccess();
            finish();
        } else {
            AnalyticsManager.getManager().reportEvent("pay_fail_android", new EventParams().put("fail_reason", memo));
            ToastUtil.INSTANCE.showToast("支付失败");
        }
    }

    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(this);
    }

    public void trackProductsSuccess(RechargeP p) {
        // Null data or a null product list still sends products_success, with an empty array.
        Iterable it = p == null ? null : p.getProducts();

        JSONArray productIds = new JSONArray();

        if (it != null) {
            Iterator iterator = it.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                RechargeBean bean = (RechargeBean) next;
                Map<String, String> eventParams1 = new HashMap<>();
                String id = String.valueOf(bean.getId());
                eventParams1.put("id", id);
                // Each product becomes an object holding its id as a string. For products with ids
                // 5 and 7, the array is [{"id":"5"},{"id":"7"}].
                productIds.put(new JSONObject(eventParams1));
            }
        }

        EventParams eventParams = new EventParams().put("products_success", productIds);
        AnalyticsManager.getManager().reportEvent("products_success", eventParams);
    }

    /**
     * Dropping the reference to the finished timer comes first. Then the countdown text hides and
     * both close controls appear.
     */
    public void showCloseButton() {
        countDownTimer = null;

        ((AnsenTextView) findCachedView(R.id.tv_custdown)).setVisibility(View.GONE);
        ((ImageView) findCachedView(R.id.iv_close)).setVisibility(View.VISIBLE);
        findCachedView(R.id.view_top_right).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResumeData() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * intercept_close is sent on every destroy, whether or not the user paid, tagged with the
     * scene.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventParams eventParams = new EventParams();
        eventParams.put("occ_scene", payScene);
        AnalyticsManager.getManager().reportEvent("intercept_close", eventParams);
    }

    /**
     * Started in initViews and set to null by showCloseButton when the countdown finishes.
     */
    public CountDownTimer countDownTimer;
    /**
     * Filled lazily by findCachedView and holds only non-null views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void startCountdown() {
        // CountdownTimer takes the interval first, then the total: ticks every 1000 ms for 3000
        // ms, then showCloseButton runs.
        countDownTimer = new CountdownTimer(1000, this, 3 * 1000);
        countDownTimer.start();
    }

    /**
     * Returns the presenter's own list, changed in place: the chosen item is marked as selected.
     */
    public List<RechargeBean> prepareRechargeList() {
        List<RechargeBean> rechargeList = getPresenter().getRechargeList();
        if (rechargeList.size() == 0) {
            return rechargeList;
        }

        RechargeP rechargeP = getPresenter().getRechargeP();
        // defaultSelected is used only when it is below the list size. For example, with 3
        // products and defaultSelected 5, the first item is selected.
        int defaultIndex = rechargeP == null ? 0 : rechargeP.getDefaultSelected();

        int selectedIndex = rechargeList.size() > defaultIndex ? defaultIndex : 0;
        rechargeList.get(selectedIndex).set_selected(true);
        showItemDescription(selectedIndex);

        return rechargeList;
    }

    @Override
    public void initContent() {
        // Both fragments are created here and kept in fields because bindData later fills them
        // with data.
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        privilegeFragment = new PrivilegeFragment();
        evaluateFragment = new EvaluateFragment();

        // Tab order is privilege, then evaluate, with titles taken from string resources.
        mAdapter.addFragment(privilegeFragment, getString(R.string.string_privilege));
        mAdapter.addFragment(evaluateFragment, getString(R.string.string_evaluate));

        ((ViewPager) findCachedView(R.id.viewpager)).setCurrentItem(2);
        ((ViewPager) findCachedView(R.id.viewpager)).setAdapter(mAdapter);
        ((SlidingTabLayout) findCachedView(R.id.slidingTabLayout)).setViewPager((ViewPager) findCachedView(R.id.viewpager));
    }

    /**
     * Looks a view up once and reuses it afterwards. A miss is not cached, so a missing id is
     * searched again on every call, and the method returns null when the layout has no such view.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> viewMap = this.viewCache;
        View view = (View) viewMap.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view != null) viewMap.put(resId, view);
        }

        return view;
    }

    public static final Companion Companion = new Companion();

    /**
     * start opens this screen with the given entry source under the come_from extra, which
     * initViews reads back.
     */
    public static final class Companion {
        public final String getExtraKey() {
            return RechargeActivity.EXTRA_FROM_KEY;
        }

        public final void start(Context context, String from) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(from, "from");
            Intent intent = new Intent(context, RechargeActivity.class);
            intent.putExtra(getExtraKey(), from);
            context.startActivity(intent);
        }

        public Companion() {}
    }

    public static final String EXTRA_FROM_KEY = "come_from";
}
