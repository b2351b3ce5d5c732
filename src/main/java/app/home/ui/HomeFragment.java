/*
 * Runs a home screen that shows a title bar, VIP prompts, a banner and a list of records held by
 * the presenter, and wires each entry point to a screen opened through the AnalyticsManager jump
 * handler. Views are found by id through findCachedView, which stores each hit in viewCache until
 * onDestroyView clears it. On every resume a logged-in user's records are reloaded through the
 * presenter, and showRecords and showEmptyState switch between the list and the empty placeholder.
 * refreshHeader sets the title from the config and shows or hides the VIP icon, the VIP entry and
 * the banner from the user's VIP flag.
 */
package app.home.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.common.util.GlideEngine;
import com.zenletec.wd.home.R;
import com.zenletec.wd.home.model.HomeModel;
import com.zenletec.wd.home.presenter.HomePresenter;

import app.core.AnalyticsManager;
import base.BaseMvpFragment;
import history.HistoryAdapter;
import contract.HomeView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeFragment extends BaseMvpFragment<HomeModel, HomeView, HomePresenter> implements HomeView {
    public HistoryAdapter mAdapter;
    public LinearLayoutManager mLayoutManager;
    public TextView titleView;
    public ImageView vipIcon;
    public View vipEntryView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    public void initViews() {
        // findCachedView returns null until the fragment's view exists, so initViews must run
        // after the layout is inflated; the title bar's children are looked up inside layout_title
        // directly and are not cached.
        View layout = findCachedView(R.id.layout_title);

        titleView = layout.findViewById(R.id.txt_top_center);
        vipIcon = layout.findViewById(R.id.iv_top_right);
        vipEntryView = layout.findViewById(R.id.view_top_right);

        RecyclerView view = (RecyclerView) findCachedView(R.id.rv_record);

        mLayoutManager = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(mLayoutManager);

        mAdapter = new HistoryAdapter();
        view.setAdapter(mAdapter);

        // The adapter starts with whatever list the presenter already holds, before onResume asks
        // it to load records.
        mAdapter.setRecords(getPresenter().getRecordList());
    }

    @Override
    public void setListeners() {
        View homeBanner = findCachedView(R.id.iv_banner);
        // Each handler reports the click to Tracker before navigating, and passes a source tag
        // that tells entry points apart: the banner and the top-right entry both open recharge,
        // with different tags.
        homeBanner.setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsManager.getManager().getJumpHandler().gotoRecharge("vip_entry_2");
        });

        View textInputView = findCachedView(R.id.tv_input);
        textInputView.setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsManager.getManager().getJumpHandler().gotoTextTraslate("home_text_tra");
        });

        // vipEntryView comes from a plain findViewById on the title layout and can be null, so it
        // is guarded; the other views here are used without a check.
        if(vipEntryView != null) {
            vipEntryView.setOnClickListener((v) -> {
                Tracker.onClick(v);
                AnalyticsManager.getManager().getJumpHandler().gotoRecharge("vip_entry_1");
            });
        }

        View imgTraslate = findCachedView(R.id.ll_camera);
        imgTraslate.setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsManager.getManager().getJumpHandler().gotoImgTraslate("home_photo_tra");
        });

        View voiceTraslate = findCachedView(R.id.ll_voice);
        voiceTraslate.setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsManager.getManager().getJumpHandler().gotoVoiceActivity("home_voice_tra");
        });

        View showAll = findCachedView(R.id.iv_show_all);
        showAll.setOnClickListener(v -> {
            Tracker.onClick(v);
            AnalyticsManager.getManager().getJumpHandler().gotoRecordList();
        });
    }

    @Override
    public void refreshHeader() {
        if (titleView != null) {
            titleView.setText(AnalyticsManager.getManager().getConfig().displayName);
        }
        // Non-VIP users see both the VIP icon and the VIP entry, while VIP users have both hidden;
        // the banner then follows the same flag.
        if (!UserData.Companion.isVip()) {
            if(vipIcon != null) {
                vipIcon.setImageResource(R.mipmap.icon_vip);
                vipIcon.setVisibility(View.VISIBLE);
            }
            if(vipEntryView != null)
                vipEntryView.setVisibility(View.VISIBLE);
        } else {
            if(vipIcon != null) {
                vipIcon.setVisibility(View.GONE);
            }
            if(vipEntryView != null)
                vipEntryView.setVisibility(View.GONE);
        }
        updateBanner();
    }

    public final void updateBanner() {
        if(UserData.Companion.isVip()) {
            View iconBanner = findCachedView(R.id.iv_banner);
            iconBanner.setVisibility(View.GONE);
        } else {
            View iconBanner = findCachedView(R.id.iv_banner);
            iconBanner.setVisibility(View.VISIBLE);
            // The banner image is replaced only when a strategy URL is set; with an empty or null
            // URL the layout's own image stays.
            if(!android.text.TextUtils.isEmpty(UserData.Companion.getInstance().getVipStrategyImgUrl())) {
                ImageView imageView = (ImageView) findCachedView(R.id.iv_banner);
                GlideEngine.createGlideEngine().loadImage(getHostContext(),
                        UserData.Companion.getInstance().getVipStrategyImgUrl(),
                        imageView);
            }
        }
    }

    @Override
    public void showRecords() {
        List<RecordBean> recordBeans = getPresenter().getRecordList();
        // An empty list falls through to showEmptyState, so only one of the list and the
        // placeholder is visible at a time.
        if(recordBeans.size() > 0) {
            mAdapter.setRecords(recordBeans);
            LinearLayout emptyV = (LinearLayout) findCachedView(R.id.ll_empty);
            emptyV.setVisibility(View.GONE);

            RecyclerView recordListV = (RecyclerView) findCachedView(R.id.rv_record);
            recordListV.setVisibility(View.VISIBLE);
        } else {
            showEmptyState();
        }
    }

    @Override
    public void showEmptyState() {
        LinearLayout emptyV = (LinearLayout) findCachedView(R.id.ll_empty);
        emptyV.setVisibility(View.VISIBLE);

        RecyclerView recordListV = (RecyclerView) findCachedView(R.id.rv_record);
        recordListV.setVisibility(View.GONE);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(getHostContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records reload on each resume, for example after returning from another screen; a
        // logged-out user keeps whatever the adapter already shows.
        refreshIfLoggedIn();
    }

    public final void refreshIfLoggedIn() {
        if(UserData.Companion.isLogin()) {
            getPresenter().loadRecords();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache drops the views of the destroyed layout; without it, findCachedView
        // would keep returning old views after the layout is recreated.
        clearViewCache();
    }

    /**
     * Keyed by layout resource id, and it holds only successful lookups, so a miss is looked up
     * again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
    public View findCachedView(int resId) {
        if(!viewCache.containsKey(resId)) {
            View view;
            // view is reassigned twice, first to the fragment root and then to the child with
            // resId; a null at either step returns null without caching.
            if((view = getView()) != null && (view = view.findViewById(resId)) != null) {
                viewCache.put(resId, view);
            } else {
                return null;
            }
        }
        return viewCache.get(resId);
    }
}
