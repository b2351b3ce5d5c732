/*
 * Supplies the main screen's three server requests (device-based user lookup, user config and
 * current user data), each as the Observable returned by the shared service in ApiHolder. Nothing
 * is subscribed here, so the caller chooses the observer.
 */
package com.zenletec.wd.main.model;

import io.reactivex.Observable;

import android.content.Context;

import com.zenletec.wd.common.bean.UserConfig;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.mvp.BaseModel;

import network.ApiHolder;

public final class MainModel extends BaseModel {
    public MainModel(Context context) {
        super(context);
    }

    // The android id is not passed on; the service call takes no arguments.
    public Observable<UserData> loadUserByAndroidId(String androidId) {
        return ApiHolder.provider.getService().getUserDataByDevice();
    }

    public Observable<UserConfig> loadConfig() {
        return ApiHolder.provider.getService().getUserConfig();
    }

    public Observable<UserData> loadUser() {
        return ApiHolder.provider.getService().getUserData();
    }
}
