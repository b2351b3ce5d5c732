/*
 * Shows a confirmation screen after a VIP purchase: a list of lines from a string-array resource,
 * closed by either the confirm button or the close icon. One shared list backs the adapter, and
 * views are looked up through a small id-keyed cache.
 */
package com.zenletec.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseActivity;
import com.zenletec.wd.main.R;

import adapter.ContentAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class RechargeSuccessActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    public ContentAdapter adapter;
    /**
     * The same list instance is passed to the adapter, so it is the single source for the rows.
     */
    public final List<String> contentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    /**
     * Relies on initContent having created the adapter, since this method calls setData on it. The
     * resource lines are appended to contentList, and then the adapter is given the list again.
     */
    @Override
    public void initViews() {
        CollectionsKt.addAll(contentList, getResources().getStringArray(R.array.vip_recharge_success_content));
        adapter.setData(contentList);
    }

    @Override
    public void initData() {
        ((AnsenTextView) findCachedView(R.id.tv_confirm)).setOnClickListener(view -> {
            Tracker.onClick(view);
            finish();
        });

        ((ImageView) findCachedView(R.id.iv_close)).setOnClickListener(view -> {
            Tracker.onClick(view);
            finish();
        });
    }

    @Override
    public void initContent() {
        // Sets up the list and creates the adapter that initViews later fills.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(contentList);
    }

    /**
     * Reuses views already found; a missing id returns null and is looked up again on the next
     * call.
     */
    public View findCachedView(int i) {
        Map cache = viewCache;
        View view = (View) cache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        public Companion() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, RechargeSuccessActivity.class));
        }
    }
}
