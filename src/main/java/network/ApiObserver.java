/*
 * Base RxJava observer for API calls. For BaseBean replies, onNext checks for error code 4002,
 * which clears the stored user id and token. It also checks for a list of event names to forward
 * to AnalyticsManager, then hands the value to onSuccess with an empty string. Event uploads stop
 * once isOver24Hours finds the csj init time more than a day old.
 */
package network;

import android.text.TextUtils;

import app.core.AnalyticsManager;

import com.zenletec.wd.common.bean.BaseBean;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.common.util.log.KLog;

import event.EventParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base observer for API calls. On BaseBean responses it handles session expiry and event uploads,
 * then hands the value to onSuccess.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so this observer cannot cancel its own request.
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onNext(T t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Values that are not a BaseBean skip every check and go straight to onSuccess.
        BaseBean bean = (BaseBean) (t instanceof BaseBean ? t : null);
        if (bean != null) {
            if (bean.getErrorCode() == 4002) {
                // 登录信息失效
                UserData.Companion.getInstance().setUserId(-1L);
                UserData.Companion.getInstance().setToken("");
                ToastUtil.INSTANCE.showToast("登录失效");
            }
            // getIsUoloadCsj must equal 1 for any event handling, and a null or empty name list
            // skips the loop.
            if (bean.getIsUoloadCsj() == 1) {
                Collection eventNameList = bean.getEventNameList();
                boolean hasEvents;
                if (eventNameList != null) {
                    Intrinsics.checkNotNullExpressionValue(eventNameList, "eventNameList");
                    hasEvents = !eventNameList.isEmpty();
                } else {
                    hasEvents = false;
                }

                if (hasEvents) {
                    Iterable<String> eventNames = bean.getEventNameList();
                    Intrinsics.checkNotNullExpressionValue(eventNames, "it.eventNameList");
                    for (String it : eventNames) {
                        // An empty name ends the loop, so any names after it are not handled.
                        if (TextUtils.isEmpty(it)) {
                            break;
                        }
                        // initialize_csj calls initCsj and is not subject to the 24-hour check.
                        if (TextUtils.equals(it, "initialize_csj")) {
                            AnalyticsManager.getManager().initCsj();
                        } else {
                            // After 24 hours, one upload_csj_fail report is sent for the current
                            // name and the loop ends. Otherwise each name uploads the same fixed
                            // key, not the name itself.
                            if (isOver24Hours()) {
                                KLog.INSTANCE.d("liming", "过去24小时了 归因回传失败");
                                EventParams params = new EventParams();
                                params.putValue("event_name", it);
                                params.putValue("fail_reason", "过去24小时了 归因回传失败");
                                AnalyticsManager.getManager().reportEvent("upload_csj_fail", params);
                                break;
                            }
                            AnalyticsManager.getManager().uploadEventCsj("grown_attribution_event_key_behavior");
                        }
                    }

                }
            }
        }
        onSuccess(t, "");
    }

    public final boolean isOver24Hours() {
        Long referenceTime = AnalyticsManager.getManager().getCsjInitTime();
        // A stored -1 returns false without comparing times. A null value passes this test and
        // makes the check below throw.
        if (referenceTime != null && referenceTime.longValue() == -1) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        Intrinsics.checkNotNullExpressionValue(referenceTime, "referenceTime");

        // 86,400,000 ms is 24 hours. An init time 25 hours back gives a difference of 90,000,000,
        // so the result is true. Exactly 24 hours gives false.
        return (currentTime - referenceTime.longValue()) > ((long) 86400000);
    }

    /**
     * Shows a toast and logs the error. onSuccess is not called.
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        ToastUtil.INSTANCE.showToast("onError--服务器异常");
        KLog.INSTANCE.d("httpLog",String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called from onNext for each value after the checks above; onNext passes the string argument
     * as empty.
     */
    public abstract void onSuccess(T t, String s);
}
