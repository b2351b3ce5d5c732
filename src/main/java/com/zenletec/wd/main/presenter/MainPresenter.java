/*
 * Runs the main screen's server calls through MainModel and subscribes with an ApiObserver. On
 * error code 0 it stores the result in the AnalyticsManager singleton and then calls back the
 * MainView. Each method does nothing when the model or the returned Observable is null, and each
 * callback fetches the view again and skips it if null. Only refreshUser reports failures to the
 * view; a failed registration is reported as an analytics event instead.
 */
package com.zenletec.wd.main.presenter;

import io.reactivex.Observable;

import android.content.Context;

import mainview.MainView;

import com.zenletec.wd.common.bean.UserConfig;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.mvp.BasePresenter;
import com.zenletec.wd.common.util.log.KLog;
import com.zenletec.wd.main.model.MainModel;
import com.umeng.analytics.MobclickAgent;

import network.ApiObserver;

import event.EventParams;

import app.core.AnalyticsManager;

public final class MainPresenter extends BasePresenter<MainModel, MainView> {
    /**
     * Counts successful user refreshes from 0; refreshUser adds one for each error code 0
     * response, and nothing here resets it.
     */
    public int pageIndex;

    public MainPresenter(Context context) {
        super(context);
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public void loadConfig() {
        Observable<UserConfig> loadConfig;
        MainModel model = getModel();
        // A config with a non-zero error code is dropped silently, and since onError is not
        // overridden, network errors get only ApiObserver's default handling.
        if (model != null && (loadConfig = model.loadConfig()) != null) {
            loadConfig.subscribe(new ApiObserver<UserConfig>() {
                @Override
                public void onSuccess(UserConfig data, String str) {
                    if (data.getErrorCode() == 0) {
                        // Stored before the view is told, so onConfigLoaded runs with the new
                        // config already in AnalyticsManager.
                        AnalyticsManager.getInstance().setUserConfig(data);
                        MainView viewOf = MainPresenter.this.getView();
                        if (viewOf != null) {
                            viewOf.onConfigLoaded();
                        }
                    }
                }
            });
        }
    }

    public void refreshUser() {
        Observable<UserData> loadUser;
        MainModel model = getModel();
        if (model != null && (loadUser = model.loadUser()) != null) {
            loadUser.subscribe(new ApiObserver<UserData>() {
                @Override
                public void onSuccess(UserData data, String str) {
                    if (data.getErrorCode() == 0) {
                        MainPresenter mainPresenter = MainPresenter.this;
                        // Incremented before onUserRefreshed, so the view already sees the new
                        // value; the first successful refresh moves pageIndex from 0 to 1.
                        mainPresenter.setPageIndex(mainPresenter.getPageIndex() + 1);
                        AnalyticsManager.getInstance().saveUser(data);
                        MainView viewOf = MainPresenter.this.getView();
                        if (viewOf != null) {
                            viewOf.onUserRefreshed();
                            return;
                        }
                        return;
                    }
                    MainView viewOf2 = MainPresenter.this.getView();
                    if (viewOf2 != null) {
                        viewOf2.onRefreshFailed();
                    }
                }

                @Override
                public void onError(Throwable th) {
                    // Runs the base handling first, then sends the view the same failure callback
                    // as a non-zero error code.
                    super.onError(th);
                    MainView viewOf = MainPresenter.this.getView();
                    if (viewOf != null) {
                        viewOf.onRefreshFailed();
                    }
                }
            });
        }
    }

    public void registerUser() {
        Observable<UserData> loadUserByAndroidId;
        MainModel model = getModel();
        if (model != null) {
            // Read from the app config held by AnalyticsManager; the callback reads it again for
            // the event parameters.
            String androidId = AnalyticsManager.getInstance().getAppConfig().androidId;
            if ((loadUserByAndroidId = model.loadUserByAndroidId(androidId)) != null) {
                loadUserByAndroidId.subscribe(new ApiObserver<UserData>() {
                    @Override
                    public void onSuccess(UserData data, String str) {
                        // Built before the error code check so the success and failure events
                        // share the reg_method and reg_method2 values.
                        EventParams eventParams = new EventParams();
                        eventParams.put("reg_method", AnalyticsManager.getInstance().getAppConfig().androidId);
                        eventParams.put("reg_method2", AnalyticsManager.getInstance().getAppConfig().regMethod2);
                        if (data.getErrorCode() == 0) {
                            AnalyticsManager.getInstance().saveUser(data);
                            if (AnalyticsManager.getInstance().getAppConfig().alipayReg) {
                                eventParams.put("reg_scene", "reg_alipay");
                            }
                            AnalyticsManager.getInstance().reportEvent("reg_success", eventParams);
                            // The id comes from the UserData singleton, not from data, and is read
                            // only after saveUser has run.
                            MobclickAgent.onProfileSignIn(String.valueOf(UserData.Companion.getInstance().getUserId()));
                            KLog.INSTANCE.d("zhoutj", String.valueOf(UserData.Companion.getInstance().getUserId()));
                            MainView viewOf = MainPresenter.this.getView();
                            if (viewOf != null) {
                                viewOf.onRegistered();
                                return;
                            }
                            return;
                        }
                        // Failures are only logged as reg_fail with the error code; the view is
                        // not notified.
                        eventParams.put("reg_fail_reason", data.getErrorCode());
                        AnalyticsManager.getInstance().reportEvent("reg_fail", eventParams);
                    }
                });
            }
        }
    }

    @Override
    public MainModel createModel() {
        return new MainModel(getContext());
    }
}
