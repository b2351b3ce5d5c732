/*
 * Shows the list of translation records with pull-to-refresh, paging, delete of one record,
 * clear-all and audio playback. The presenter owns the records and the page state. The activity
 * forwards user actions to it through refresh, loadNextPage and operateRecord. When the presenter
 * calls back onRecordsLoaded or onRecordsChanged, the activity pushes the presenter's current list
 * into the HistoryAdapter, shows or hides the empty placeholder and finishes the refresh layout.
 * initListener relies on the adapter and title-bar views that initViews assigns. One VoicePlayer
 * is created on first use, reused for later plays and released in onDestroy.
 */
package com.zenletec.wd.home.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseMvpActivity;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.VoiceReadBean;
import com.zenletec.wd.common.util.log.KLog;
import com.zenletec.wd.home.R;
import com.zenletec.wd.home.model.TranslateRecordModel;
import com.zenletec.wd.home.presenter.TranslateRecordPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;

import history.HistoryAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import contract.TranslateRecordView;

import voice.VoicePlayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TranslateRecordActivity extends BaseMvpActivity<TranslateRecordModel, TranslateRecordView, TranslateRecordPresenter> implements TranslateRecordView{

    /**
     * Companion.start opens this screen from any Context.
     */
    public static final Companion Companion = new Companion();

    /**
     * Maps view ids to views already found; findCachedView fills it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * The title-bar views stay null if the title layout lacks them, which is why initData and
     * initListener check each one.
     */
    public ImageView topStartIcon;
    public View topStartView;
    public TextView titleView;
    public TextView topRightButton;
    public View topRightView;

    public LinearLayoutManager layoutManager;
    public HistoryAdapter recordAdapter;

    public VoicePlayer audioPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_record;
    }

    @Override
    public void initContent() {
    }

    @Override
    public void initViews() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableRefresh(true);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableLoadMore(true);
        // Each title-bar view is searched inside the title_top container; after the first lookup,
        // that container comes from the cache.
        topStartIcon = (ImageView) findCachedView(R.id.title_top)
                .findViewById(R.id.iv_top_start);
        topStartView = findCachedView(R.id.title_top)
                .findViewById(R.id.view_top_start);
        titleView = (TextView) findCachedView(R.id.title_top)
                .findViewById(R.id.txt_top_center);
        topRightButton = (TextView) findCachedView(R.id.title_top)
                .findViewById(R.id.btn_top_right);
        topRightView = findCachedView(R.id.title_top)
                .findViewById(R.id.view_top_right);
        RecyclerView rvRecord = (RecyclerView) findCachedView(R.id.rv_record);
        layoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(layoutManager);
        recordAdapter = new HistoryAdapter();
        rvRecord.setAdapter(recordAdapter);
        // Seeds the adapter with whatever the presenter holds now; the first load starts later, in
        // initData.
        recordAdapter.setRecords(getPresenter().getRecords());
    }

    @Override
    public void initData() {
        if (topStartIcon != null) {
            topStartIcon.setImageResource(R.mipmap.icon_back);
        }
        if (titleView != null) {
            titleView.setText(getString(R.string.string_translate_record_list));
        }
        if (topRightButton != null) {
            topRightButton.setText("清空");
        }
        if (topRightButton != null) {
            topRightButton.setTextColor(ContextCompat.getColor(this, R.color.color_top_right_btn));
        }
        // The first page arrives through the onRecordsLoaded callback.
        getPresenter().refresh();
    }

    /**
     * onRefresh reloads the list and onLoadMore loads the next page.
     */
    @Override
    public void initListener() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                TranslateRecordActivity.this.getPresenter().refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                TranslateRecordActivity.this.getPresenter().loadNextPage();
            }
        });
        if (topStartView != null) {
            topStartView.setOnClickListener(view -> handleBackClick(this, view));
        }
        if (topRightView != null) {
            topRightView.setOnClickListener(view -> handleClearClick(this, view));
        }
        // The adapter's Kotlin callbacks are wrapped as Function1 objects that return
        // Unit.INSTANCE.
        recordAdapter.setOnDeleteCallback(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {
                onDelete(position);
                return Unit.INSTANCE;
            }

            public final void onDelete(int position) {
                // Operation 2 removes the single record at the position
                TranslateRecordActivity.this.getPresenter().operateRecord(2, position);
            }
        });
        recordAdapter.setOnReadCallback(new Function1<VoiceReadBean, Unit>() {
            @Override
            public Unit invoke(VoiceReadBean bean) {
                onRead(bean);
                return Unit.INSTANCE;
            }

            // Plays the record's audio and hands the player that record's ImageView.
            public final void onRead(VoiceReadBean it) {
                TranslateRecordActivity.this.playAudio(it.getAudioUrl(), it.getView());
            }
        });
    }

    @Override
    public void onRecordsLoaded() {
        // Always reads the list back from the presenter, so the adapter mirrors the presenter's
        // state.
        List<RecordBean> value = getPresenter().getRecords();
        // The empty placeholder shows only when there are no records.
        recordAdapter.setRecords(value);
        ((LinearLayout) findCachedView(R.id.ll_empty)).setVisibility(value.isEmpty() ? View.VISIBLE : View.GONE);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        // Passes true while another page exists. With 5 total pages, page number 3 gives 4 >= 5,
        // which is false, so true is passed; page number 4 gives 5 >= 5, so false is passed. Zero
        // total pages always passes false.
        finishRefreshLayout(refreshLayout, !(getPresenter().getPage().getTotalPages() == 0 || getPresenter().getPage().getPageNumber() + 1 >= getPresenter().getPage().getTotalPages()));
    }

    @Override
    public void onRecordsChanged() {
        List<RecordBean> value = getPresenter().getRecords();
        recordAdapter.setRecords(value);
        ((LinearLayout) findCachedView(R.id.ll_empty)).setVisibility(value.isEmpty() ? View.VISIBLE : View.GONE);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        // With 3 total pages, page number 2 gives 3 == 3, so false is passed, while page number 0
        // passes true. Zero total pages passes false.
        finishRefreshLayout(refreshLayout, !(getPresenter().getPage().getTotalPages() == 0 || getPresenter().getPage().getPageNumber() + 1 == getPresenter().getPage().getTotalPages()));
    }

    @Override
    public TranslateRecordPresenter createPresenter() {
        return new TranslateRecordPresenter(this);
    }

    /**
     * A null or empty URL is ignored. A clip still playing is released before the same player
     * starts the new one.
     */
    public final void playAudio(String audioUrl, ImageView imageView) {
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        if (this.audioPlayer == null) {
            this.audioPlayer = new VoicePlayer();
        }
        if (this.audioPlayer.isPlaying()) {
            this.audioPlayer.release();
        }
        KLog.INSTANCE.d("zhangsan",audioUrl);
        this.audioPlayer.play(this, audioUrl, imageView, false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player exists only if something was played, so the null check avoids releasing
        // nothing.
        if (this.audioPlayer != null) {
            this.audioPlayer.release();
        }
    }

    /**
     * Returns the cached view if there is one, otherwise calls findViewById. Only views that are
     * found get cached, so a missing id is looked up again on every call and returns null.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Reports the click to the Tracker and then closes the screen.
     */
    public static final void handleBackClick(TranslateRecordActivity activity, View view) {
        Tracker.onClick(view);
        activity.finish();
    }

    /**
     * Nothing is sent to the presenter when its list is already empty.
     */
    public static final void handleClearClick(TranslateRecordActivity activity, View view) {
        Tracker.onClick(view);
        if (!activity.getPresenter().getRecords().isEmpty()) {
            // Operation 1 clears all records
            activity.getPresenter().operateRecord(1, -1);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, TranslateRecordActivity.class));
        }
    }
}
