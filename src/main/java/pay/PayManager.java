package pay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.zenletec.wd.common.bean.RechargetResultP;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.core.AnalyticsManager;
import event.MessageEvent;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs Alipay pay and auth over the current activity on a worker thread and posts each result on
 * EventBus: pay as MessageEvent(101, RechargetResultP(result map, orderInfo)), auth as
 * MessageEvent(102, result map) whose "result" carries auth_code when the user signed in.
 */
public final class PayManager {
    /**
     * MineFragment matches 102 through its own CODE_ALI_AUTH; the two must stay equal.
     */
    public static final int CODE_PAY_RESULT = 101;
    public static final int CODE_AUTH_RESULT = 102;

    public static final Companion Companion = new Companion();

    private static final PayManager INSTANCE = new PayManager();

    public static final class Companion {
        public PayManager getInstance() {
            return INSTANCE;
        }
    }

    public void pay(String orderInfo) {
        // The activity is read on the calling thread; the SDK call blocks until the user is done,
        // hence the io worker.
        Activity activity = AnalyticsManager.getManager().getActivity();
        Schedulers.io().scheduleDirect(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            // Posted from the worker thread; subscribers pick their own thread, as MineFragment
            // does with MAIN.
            EventBus.getDefault().post(new MessageEvent<>(CODE_PAY_RESULT, new RechargetResultP(result, orderInfo)));
        });
    }

    public void auth(String authInfo) {
        Activity activity = AnalyticsManager.getManager().getActivity();
        Schedulers.io().scheduleDirect(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            EventBus.getDefault().post(new MessageEvent<>(CODE_AUTH_RESULT, result));
        });
    }
}
