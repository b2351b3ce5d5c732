package mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.me.R;
import com.zenletec.wd.me.model.MainMeModel;
import com.zenletec.wd.me.presenter.MainMePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import app.core.AnalyticsManager;
import base.BaseMvpFragment;
import event.MessageEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import meui.MainMeView;

/**
 * 我的: the user's name and VIP state, the VIP entry, Alipay account binding, and the entries to
 * favourites, refunds and about.
 */
public final class MineFragment extends BaseMvpFragment<MainMeModel, MainMeView, MainMePresenter>
        implements MainMeView {
    /**
     * EventBus code of the Alipay auth answer; its data is the result map of AuthTask.authV2.
     */
    public static final int CODE_ALI_AUTH = 102;

    /**
     * Both callbacks are set by the host and invoked without a null check, so they must be set
     * before an auth or bind answer arrives.
     */
    public Function0<Unit> refreshCallback;
    public Function1<Integer, Unit> pageVisibilityCallback;
    public TextView nameView;
    public TextView vipStateView;
    public TextView aliStateView;
    public View vipEntry;

    /**
     * Asks the host to reload the user and config.
     */
    public final void setRefreshCallback(Function0<Unit> callback) {
        refreshCallback = callback;
    }

    /**
     * The host shows its loading view for 1 and hides it for any other value.
     */
    public final void setPageVisibilityCallback(Function1<Integer, Unit> callback) {
        pageVisibilityCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not the view's, so an auth answer posted while
        // the view is gone still reaches onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        // These cached views are nulled in onDestroyView, so refreshHeader must not run between
        // that and the next initViews.
        nameView = getView().findViewById(R.id.tv_user_name);
        vipStateView = getView().findViewById(R.id.tv_vip_state);
        aliStateView = getView().findViewById(R.id.tv_ali_state);
        vipEntry = getView().findViewById(R.id.ll_vip);
    }

    @Override
    public void setListeners() {
        vipEntry.setOnClickListener(view -> {
            Tracker.onClick(view);
            AnalyticsManager.getManager().getJumpHandler().gotoRecharge("mine_vip");
        });
        getView().findViewById(R.id.ll_bind_ali).setOnClickListener(view -> {
            Tracker.onClick(view);
            getPresenter().requestAliAuth();
        });
        getView().findViewById(R.id.ll_collect).setOnClickListener(view -> {
            Tracker.onClick(view);
            AnalyticsManager.getManager().getJumpHandler().gotoCollect();
        });
        getView().findViewById(R.id.ll_refund).setOnClickListener(view -> {
            Tracker.onClick(view);
            AnalyticsManager.getManager().getJumpHandler().gotoRefundList();
        });
        getView().findViewById(R.id.ll_about).setOnClickListener(view -> {
            Tracker.onClick(view);
            AnalyticsManager.getManager().getJumpHandler().gotoAboutMe();
        });
    }

    /**
     * Re-reads the name, VIP state and Alipay binding; the VIP entry shows only to non-VIP users.
     */
    @Override
    public void refreshHeader() {
        UserData user = UserData.Companion.getInstance();
        nameView.setText(user.getUserName());
        vipStateView.setText(UserData.Companion.isVip() ? R.string.string_mine_vip_user : R.string.string_mine_normal_user);
        // isAuthZfb is an int flag; only 1 counts as bound.
        aliStateView.setText(user.isAuthZfb() == 1 ? R.string.string_mine_bound : R.string.string_mine_unbound);
        vipEntry.setVisibility(UserData.Companion.isVip() ? View.GONE : View.VISIBLE);
    }

    @Override
    public MainMePresenter createPresenter() {
        return new MainMePresenter(getHostContext());
    }

    /**
     * A granted auth (status 9000) carries auth_code in its result text, which is sent to the
     * server to bind the account; otherwise the memo is shown.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent<?> event) {
        // PayManager posts pay answers as 101 on the same bus; only 102 is handled here, and it
        // must equal PayManager.CODE_AUTH_RESULT.
        if (event.getCode() != CODE_ALI_AUTH) {
            return;
        }
        Map<String, String> result = (Map<String, String>) event.getData();
        // The literal is compared first, so a missing status counts as refused; a missing memo is
        // shown as "null".
        if (!"9000".equals(result.get("resultStatus"))) {
            ToastUtil.INSTANCE.showToast(String.valueOf(result.get("memo")));
            return;
        }
        // The result text is key=value pairs joined by &, e.g. "a=1&auth_code=X&b=2" sends "X";
        // every pair starting with auth_code= starts a bind.
        for (String pair : String.valueOf(result.get("result")).split("&")) {
            if (pair.startsWith("auth_code=")) {
                // The loading view goes up before the request; onBindResult takes it down with 0.
                pageVisibilityCallback.invoke(1);
                getPresenter().bindAccount(pair.substring("auth_code=".length()));
            }
        }
    }

    /**
     * Success reloads the user through the host, so the binding state is read again.
     */
    @Override
    public void onBindResult(BaseBean data) {
        // Hidden first, on success and error alike.
        pageVisibilityCallback.invoke(0);
        if (data.getErrorCode() == 0) {
            ToastUtil.INSTANCE.showToast(getString(R.string.string_mine_bind_success));
            refreshCallback.invoke();
        } else {
            ToastUtil.INSTANCE.showToast(String.valueOf(data.getErrorMsg()));
        }
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView; initViews finds the views again when the view is recreated.
        nameView = null;
        vipStateView = null;
        aliStateView = null;
        vipEntry = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so the bus holds no reference past this point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
