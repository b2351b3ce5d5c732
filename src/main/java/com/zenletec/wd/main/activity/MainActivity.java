/*
 * Hosts the main screen: four bottom tabs over one content frame that holds a home and a mine
 * fragment, one shown and the other hidden. Home and mine swap fragments by hiding the current one
 * and showing or adding the target, while the voice and image tabs only open other screens. Each
 * onResume shows a loading state and either refreshes the logged-in user or registers a new one
 * through the presenter. The MainView callbacks onUserRefreshed and onRefreshFailed then hide it,
 * and onUserRefreshed also refreshes whichever fragments are initialized. The mine fragment drives
 * refresh and loading back through two Kotlin function objects.
 */
package com.zenletec.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseMvpActivity;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.util.log.KLog;
import com.zenletec.wd.main.R;
import com.zenletec.wd.main.model.MainModel;
import com.zenletec.wd.main.presenter.MainPresenter;

import app.core.AnalyticsManager;

import app.model.Tab;

import mainview.MainView;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import mine.MineFragment;

import app.home.ui.HomeFragment;

import privacydialog.PrivacyPolicyDialog;

public final class MainActivity extends BaseMvpActivity<MainModel, MainView, MainPresenter>
        implements MainView {

    public static final Companion Companion = new Companion();

    public HomeFragment homeFragment;
    public MineFragment mineFragment;
    /**
     * Tracks the visible fragment; switchFragment hides it, so it must be updated after every
     * switch or the next switch would hide the wrong one.
     */
    public Fragment currentFragment;
    /**
     * Backs findCachedView; only views that were found are stored here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Only the home and mine branches change the selected tab. The voice and image branches open
     * other screens through the jump handler and leave the selection and fragments as they were.
     */
    public final View.OnClickListener tabClickListener = view -> {
        Tracker.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_home) {
            resetTabSelection(view.getId());
            ((AnsenTextView) findCachedView(R.id.tv_home)).setSelected(true);
            switchFragment(currentFragment, homeFragment, Tab.HOME.name());
            currentFragment = homeFragment;
        } else if (id == R.id.tv_voice) {
            AnalyticsManager.getManager().getJumpHandler().gotoVoiceConcurrentActivity("menu_sim_tra");
        } else if (id == R.id.tv_img) {
            AnalyticsManager.getManager().getJumpHandler().gotoImgTraslate("menu_photo_tra");
        } else if (id == R.id.tv_mine) {
            resetTabSelection(view.getId());
            ((AnsenTextView) findCachedView(R.id.tv_mine)).setSelected(true);
            switchFragment(currentFragment, mineFragment, Tab.ME.name());
            currentFragment = mineFragment;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initViews() {
        // Both fragments are added in one transaction, with mine hidden and home on top, so later
        // tab switches find them already added and only show or hide them.
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        if (homeFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_content, mineFragment, Tab.ME.name())
                    .hide(mineFragment)
                    .add(R.id.frame_content, homeFragment, Tab.HOME.name())
                    .commit();
            currentFragment = homeFragment;
            ((AnsenTextView) findCachedView(R.id.tv_home)).setSelected(true);
        }
    }

    @Override
    public void initData() {
        ((AnsenTextView) findCachedView(R.id.tv_home)).setOnClickListener(tabClickListener);
        ((AnsenTextView) findCachedView(R.id.tv_voice)).setOnClickListener(tabClickListener);
        ((AnsenTextView) findCachedView(R.id.tv_img)).setOnClickListener(tabClickListener);
        ((AnsenTextView) findCachedView(R.id.tv_mine)).setOnClickListener(tabClickListener);
        if (mineFragment != null) {
            mineFragment.setRefreshCallback(new RefreshCallback());
            mineFragment.setPageVisibilityCallback(new PageVisibilityCallback());
        }
        // The dialog is shown only while consent has not been stored, so it reappears on each
        // creation until the user agrees.
        if (!AnalyticsManager.getManager().isPrivacyAgreed()) {
            showPrivacyDialog();
        }
    }

    /**
     * Asks for privacy consent: agree (0) stores it and starts the SDKs, cancel (1) leaves the app
     * running without them.
     */
    public final void showPrivacyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
        // Not cancelable, so back or an outside tap cannot dismiss it without a choice.
        dialog.setCancelable(false);
        dialog.setPrivacyPolicyCallback(which -> {
            if (which == 0) {
                AnalyticsManager.getManager().setPrivacyAgreed(true);
                AnalyticsManager.getManager().initSdks();
            }
            // The callback is a Kotlin function type, so it must return Unit.
            return Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), "privacy_policy");
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    public final void resetTabSelection(int vid) {
        ((AnsenTextView) findCachedView(R.id.tv_home)).setSelected(false);
        ((AnsenTextView) findCachedView(R.id.tv_voice)).setSelected(false);
        ((AnsenTextView) findCachedView(R.id.tv_img)).setSelected(false);
        ((AnsenTextView) findCachedView(R.id.tv_mine)).setSelected(false);
    }

    /**
     * Does nothing if either fragment is null. A target not yet added is added under the given
     * tag, otherwise it is shown; in both cases the source is hidden in the same transaction.
     */
    public final void switchFragment(final Fragment from, final Fragment to, String tag) {
        if (from != null && to != null) {
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.frame_content, to, tag).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    @Override
    public void onUserRefreshed() {
        hideLoading();
        // Opens recharge automatically only when the presenter reports page index 1 and the user
        // is not VIP; other page indexes or VIP users skip it.
        if (getPresenter().getPageIndex() == 1 && !UserData.Companion.isVip()) {
            AnalyticsManager.getManager().getJumpHandler().gotoRecharge("from_first_open_auto");
        }

        // Fragments are refreshed only once initialized, so a refresh that arrives before a
        // fragment has set itself up is skipped for that fragment.
        boolean isMineReady = mineFragment != null && mineFragment.isInitialized();
        if (isMineReady) {
            if (mineFragment != null) {
                mineFragment.refreshData();
            }
        }

        boolean isHomeReady = homeFragment != null && homeFragment.isInitialized();
        if (isHomeReady) {
            if (homeFragment != null) {
                homeFragment.refreshData();
            }
        }
    }

    public final void refreshUserInfo() {
        getPresenter().refreshUser();
        getPresenter().loadConfig();
    }

    @Override
    public void onConfigLoaded() {
    }

    @Override
    public void onRefreshFailed() {
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the mine fragment only while it is attached.
        if (mineFragment != null && mineFragment.isAdded()) {
            if (mineFragment != null) {
                mineFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading shown here is hidden in onUserRefreshed or onRefreshFailed.
        showLoading();
        // A logged-in user is refreshed directly; otherwise registration runs first and
        // onRegistered starts the refresh.
        if (UserData.Companion.isLogin()) {
            refreshUserInfo();
        } else {
            getPresenter().registerUser();
        }
        // The Handler is built on the main thread inside onResume. After three seconds it copies
        // the analytics ssid into the shared app state and logs it; each resume posts a new copy.
        new Handler()
                .postDelayed(() -> {
                    AnalyticsManager.getManager().getAppState().ssid = AnalyticsManager.getManager().getSsid();
                    KLog.INSTANCE.d("jdoe", "ssid---" + AnalyticsManager.getManager().getAppState().ssid);
                }, 3000L);
    }

    @Override
    public void onRegistered() {
        // After registration the user and config are loaded as on the logged-in path, and the home
        // fragment refreshes if it sees a login.
        refreshUserInfo();
        if (homeFragment != null) {
            homeFragment.refreshIfLoggedIn();
        }
    }

    /**
     * Looks a view up once with findViewById and reuses it afterwards. A missing id returns null
     * and is not cached, so it is searched again on the next call.
     */
    public View findCachedView(int i) {
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Kotlin zero-argument function handed to the mine fragment; each invocation reloads the user
     * and config through refreshUserInfo.
     */
    private final class RefreshCallback extends Lambda<Unit> implements Function0<Unit> {
        RefreshCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            invokeRefresh();
            return Unit.INSTANCE;
        }

        public final void invokeRefresh() {
            refreshUserInfo();
        }
    }

    /**
     * Kotlin one-argument function handed to the mine fragment to control the loading state.
     */
    private final class PageVisibilityCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        PageVisibilityCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Integer num) {
            onStateChanged(num.intValue());
            return Unit.INSTANCE;
        }

        public final void onStateChanged(int i) {
            // State 1 shows loading; every other value, such as 0 or 2, hides it.
            if (i == 1) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Starts the activity with an explicit intent and no extras.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }
}
