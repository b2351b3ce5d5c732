/*
 * Shows the presenter's favourites in a refreshable list and routes every user action back to the
 * presenter. The title buttons close the screen or clear all, pulling and scrolling reload or
 * fetch the next page, and the row callbacks delete a record or play its clip. The presenter owns
 * the records and the paging state. onDataChanged and onActionDone both redraw through
 * showRecords, which also ends the refresh animation. refreshHeader starts the first load, and
 * clearViewCache drops the view references when the view is destroyed.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenletec.wd.collect.R;
import com.zenletec.wd.collect.model.CollectModel;
import com.zenletec.wd.collect.presenter.CollectPresenter;
import com.zenletec.wd.common.base.BaseActivity;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.bean.RecordListP;

import java.util.List;

import base.BaseMvpFragment;
import collect.CollectAdapter;
import contract.CollectView;
import kotlin.Unit;
import voice.VoicePlayer;

/**
 * 收藏夹: the favourites list CollectActivity hosts. Pull to refresh, load more, clear all, and
 * per row copy, delete (long press), play and open detail.
 */
public final class CollectFragment extends BaseMvpFragment<CollectModel, CollectView, CollectPresenter>
        implements CollectView {
    public SmartRefreshLayout refreshLayout;
    public View emptyView;
    /**
     * Built once in initViews and given fresh record lists by showRecords.
     */
    public CollectAdapter adapter;
    /**
     * Created lazily on the first play and reused for later clips.
     */
    public VoicePlayer audioPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initViews() {
        View title = getView().findViewById(R.id.title_top);
        ((ImageView) title.findViewById(R.id.iv_top_start)).setImageResource(R.mipmap.icon_back);
        ((TextView) title.findViewById(R.id.txt_top_center)).setText(R.string.string_collect_title);
        ((TextView) title.findViewById(R.id.btn_top_right)).setText(R.string.string_clear);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        emptyView = getView().findViewById(R.id.ll_empty);
        RecyclerView recyclerView = getView().findViewById(R.id.rv_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
        adapter = new CollectAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        // The title buttons are looked up again here, since initViews keeps no reference to them.
        View title = getView().findViewById(R.id.title_top);
        title.findViewById(R.id.view_top_start).setOnClickListener(view -> {
            Tracker.onClick(view);
            requireActivity().finish();
        });
        title.findViewById(R.id.view_top_right).setOnClickListener(view -> {
            Tracker.onClick(view);
            // Action 1 clears all favourites; -1 because no single position applies.
            if (!getPresenter().getRecords().isEmpty()) {
                getPresenter().applyAction(1, -1);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull reloads from the first page, and loading more asks for the next one;
                // either way the refresh state is ended in showRecords.
                getPresenter().reloadRecords();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                getPresenter().loadNextPage();
            }
        });
        // Action 2 removes the one favourite at the position.
        adapter.setOnDeleteCallback(position -> {
            getPresenter().applyAction(2, position);
            return Unit.INSTANCE;
        });
        // The row hands over its bean, whose view is the icon the player animates while the clip
        // plays.
        adapter.setOnReadCallback(bean -> {
            playAudio(bean.getAudioUrl(), bean.getView());
            return Unit.INSTANCE;
        });
    }

    /**
     * Loads the first page once the views exist.
     */
    @Override
    public void refreshHeader() {
        // Runs after initViews and setListeners, so the adapter and refresh layout already exist
        // when records arrive.
        getPresenter().reloadRecords();
    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(getHostContext());
    }

    @Override
    public void onDataChanged() {
        showRecords();
    }

    @Override
    public void onActionDone() {
        // After a clear or a delete the list is redrawn from the presenter's records, which that
        // action has already changed.
        showRecords();
    }

    /**
     * Shows the presenter's list, the empty panel when it has none, and stops the refresh footer,
     * with no more to load once the zero-based page number is on the last page.
     */
    public final void showRecords() {
        List<RecordBean> records = getPresenter().getRecords();
        adapter.setRecords(records);
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // For example, page 1 of 3 gives 2 < 3, so more can still load; page 2 of 3 gives 3 < 3,
        // so the footer reports no more.
        RecordListP page = getPresenter().getRecordList();
        ((BaseActivity) requireActivity()).finishRefreshLayout(refreshLayout, page.getPageNumber() + 1 < page.getTotalPages());
    }

    public final void playAudio(String audioUrl, ImageView imageView) {
        if (audioPlayer == null) {
            audioPlayer = new VoicePlayer();
        }
        // A clip still playing is released before the next one starts.
        if (audioPlayer.isPlaying()) {
            audioPlayer.release();
        }
        // Reusing the one player means at most one clip from this screen plays at a time.
        audioPlayer.play(getHostContext(), audioUrl, imageView, false, false);
    }

    @Override
    public void clearViewCache() {
        refreshLayout = null;
        emptyView = null;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first, and then the references to the destroyed views are dropped;
        // the adapter and player are kept.
        super.onDestroyView();
        clearViewCache();
    }
}
