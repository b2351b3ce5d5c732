/*
 * Base screen that builds every activity the same way. onCreate sets the orientation, hands the
 * activity to the analytics manager, sets the shared activity_root layout, and fills its content
 * stub with the subclass layout. It then calls initContent, initViews, initData and initListener
 * in that order. The activity is registered with EventBus from onCreate to onDestroy, and both
 * events are reported to ActivityHook when one is set. Helpers cache title-bar views, inflate the
 * loading view on first use, and end SmartRefreshLayout states.
 */
package com.zenletec.wd.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.R;
import com.zenletec.wd.common.util.StatusBarHelper;
import com.zenletec.wd.common.view.LoadingInitView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AnalyticsManager;
import event.MessageEvent;
import hook.ActivityHook;

public abstract class BaseActivity extends RxAppCompatActivity {

    // 是否在 onCreate 中初始化 SDK
    public boolean shouldInit = true;

    /**
     * Holds the subclass layout. It is inflated once in initStubs, after which the stub leaves the
     * view tree.
     */
    public ViewStub mViewStubContent;

    /**
     * Cached on first lookup by the title-bar helpers, searching the view passed in. If the id is
     * missing, the field stays null and the next call searches again.
     */
    public ImageView topStartIcon;
    public TextView topCenterText;
    public View topStartView;

    public LoadingInitView initLoadingView;

    /**
     * Inflated on the first setLoadingVisible call. initLoadingView caches the result, so the stub
     * is inflated only once.
     */
    public ViewStub mViewStubInitLoading;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    /**
     * Must be called before BaseActivity.onCreate runs, since the flag is read only there.
     */
    public final void setShouldInit(boolean shouldInit) {
        this.shouldInit = shouldInit;
    }

    public void initData() {
    }

    /**
     * Runs after initData, for screens that set their listeners apart.
     */
    public void initListener() {
    }

    public abstract void initViews();

    public abstract void initContent();

    public abstract int getLayoutId();

    public final void setTopStartIcon(View viewGroup, int iconRes) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        if (topStartIcon == null) {
            topStartIcon = (ImageView) viewGroup.findViewById(R.id.iv_top_start);
        }
        ImageView imageView = topStartIcon;
        if (imageView != null) {
            imageView.setImageResource(iconRes);
        }
    }

    /**
     * Unlike the other title-bar helpers, this throws when view_top_start is absent rather than
     * doing nothing.
     */
    public final View getTopStartView(View viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        if (topStartView == null) {
            topStartView = viewGroup.findViewById(R.id.view_top_start);
        }
        View view = topStartView;
        Intrinsics.checkNotNull(view);
        return view;
    }

    public final void setTopCenterText(View viewGroup, String txt) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Intrinsics.checkNotNullParameter(txt, "txt");
        if (topCenterText == null) {
            topCenterText = (TextView) viewGroup.findViewById(R.id.txt_top_center);
        }
        TextView textView = topCenterText;
        if (textView != null) {
            textView.setText(txt);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate, and the analytics manager receives this
        // activity before any SDK start.
        setRequestedOrientation(getScreenOrientation());

        AnalyticsManager manager = AnalyticsManager.getManager();
        manager.setActivity(this);

        // SDKs start only when shouldInit is true at this point; it defaults to true.
        if (shouldInit) {
            AnalyticsManager.getManager().initSdks();
        }

        super.onCreate(savedInstanceState);
        StatusBarHelper.translucent(this);

        // Every screen shares activity_root. The subclass layout is inflated into its content stub
        // before the init hooks run, so they work against inflated views.
        setContentView(R.layout.activity_root);
        initStubs();
        initContent();
        initViews();
        initData();
        initListener();

        // Registered after the init hooks, so onEvent receives nothing while the screen is still
        // being built.
        EventBus.getDefault().register(this);

        final ActivityHook activityHook = ActivityHook.Holder.get();
        if (activityHook != null) {
            activityHook.onActivityCreated(this);
        }
    }

    /**
     * 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; subclasses override this to allow other
     * orientations.
     */
    public int getScreenOrientation() {
        return 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(MessageEvent<T> event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        final ActivityHook activityHook = ActivityHook.Holder.get();
        if (activityHook != null) {
            activityHook.onActivityDestroyed(this);
        }
    }

    /**
     * activity_root must contain all five stubs or this throws. Only the content stub is inflated
     * here; the other references are not kept.
     */
    public void initStubs() {
        View viewFindViewById = findViewById(R.id.view_stub_content);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.view_stub_content)");
        mViewStubContent = (ViewStub) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.view_stub_init_loading);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(R.id.view_stub_init_loading)");
        mViewStubInitLoading = (ViewStub) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.view_stub_trans_loading);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(R.id.view_stub_trans_loading)");
        ViewStub viewStub = (ViewStub) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.view_stub_error);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(R.id.view_stub_error)");
        ViewStub viewStub2 = (ViewStub) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.view_stub_nodata);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(R.id.view_stub_nodata)");
        ViewStub viewStub3 = (ViewStub) viewFindViewById5;
        ViewStub viewStub4 = mViewStubContent;
        if (viewStub4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewStubContent");
            viewStub4 = null;
        }
        // The layout resource must be set before inflate is called.
        viewStub4.setLayoutResource(getLayoutId());
        ViewStub viewStub5 = mViewStubContent;
        if (viewStub5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewStubContent");
            viewStub5 = null;
        }
        viewStub5.inflate();
    }

    /**
     * 显示初始化加载进度条
     */
    public void showLoading() {
        setLoadingVisible(true);
    }

    /**
     * 隐藏初始化加载进度条
     */
    public void hideLoading() {
        setLoadingVisible(false);
    }

    /**
     * The stub is inflated on the first call, whether showing or hiding. Every call sets the
     * visibility and loading state and reinstalls the click listener.
     */
    public final void setLoadingVisible(boolean isVisible) {
        if (initLoadingView == null) {
            View viewInflate = mViewStubInitLoading.inflate();
            initLoadingView = (LoadingInitView) viewInflate.findViewById(R.id.view_init_loading);
        }
        if (initLoadingView != null) {
            RelativeLayout relativeLayout = initLoadingView;
            relativeLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        LoadingInitView loadingView = initLoadingView;
        if (loadingView != null) {
            loadingView.setLoading(isVisible);
        }
        if (initLoadingView != null) {
            // The listener only reports the click to the tracker. Having a click listener also
            // makes the view consume taps meant for views beneath it.
            initLoadingView.setOnClickListener(view -> onLoadingClick(view));
        }
    }

    public static final void onLoadingClick(View view) {
        Tracker.onClick(view);
    }

    /**
     * Ends both refresh and load-more in one call, so it fits either gesture. With more data, the
     * footer is shown and then hidden after 3000 ms; otherwise, the layout is marked as having no
     * more data.
     */
    public final void finishRefreshLayout(SmartRefreshLayout refreshLayout, boolean hasMore) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (hasMore) {
            refreshLayout.resetNoMoreData();
            View footView = refreshLayout.findViewById(R.id.classicsfooter);
            if (footView != null) {
                footView.setVisibility(View.VISIBLE);
                footView.postDelayed((() -> hideView(footView)), 3000L);
            }
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public static final void hideView(View it) {
        // INVISIBLE keeps the footer's space, unlike GONE.
        it.setVisibility(View.INVISIBLE);
    }

}
