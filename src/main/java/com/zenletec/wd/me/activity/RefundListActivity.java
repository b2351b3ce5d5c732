/*
 * Lists the refunds held by RefundPresenter. onResume asks the presenter to load them each time
 * the screen comes to the front. The presenter's onDataChanged callback then swaps the new list
 * into the adapter and toggles the empty placeholder. initContent builds the RecyclerView with a
 * vertical linear layout and seeds the adapter with whatever list the presenter holds at that
 * moment.
 */
package com.zenletec.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseMvpActivity;
import com.zenletec.wd.me.R;
import com.zenletec.wd.me.model.RefundModel;
import com.zenletec.wd.me.presenter.RefundPresenter;

import java.util.LinkedHashMap;
import java.util.Map;

import mp.RefundAdapter;

import ye.RefundView;

public final class RefundListActivity extends BaseMvpActivity<RefundModel, RefundView, RefundPresenter> implements RefundView {
   public static final RefundListActivity.Companion Companion = new RefundListActivity.Companion();
   /**
    * Created in initContent and refreshed by onDataChanged.
    */
   public RefundAdapter mAdapter;
   public TextView txtTopCenter;
   public View vTopStart;
   public ImageView ivTopStart;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   public static final void onBackClick(RefundListActivity activity, View view) {
      Tracker.onClick(view);
      activity.finish();
   }

   /**
    * The empty placeholder shows only when the list is empty.
    */
   @Override
   public void onDataChanged() {
      ((LinearLayout) this.findCachedView(R.id.ll_empty)).setVisibility(this.getPresenter().getRefunds().isEmpty() ? View.VISIBLE : View.GONE);
      // mAdapter is created in initContent, which must run before the first data change arrives.
      this.mAdapter.setData(this.getPresenter().getRefunds());
   }

   @Override
   public void initViews() {
      this.txtTopCenter.setText(this.getString(R.string.string_refund_list_title));
      this.ivTopStart.setImageResource(R.mipmap.icon_back);
   }

   @Override
   public RefundPresenter createPresenter() {
      return new RefundPresenter(this);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_refund_list;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Reloading on every resume, not only at creation, refreshes the list each time the user
      // comes back to it.
      this.getPresenter().loadRefunds();
   }

   @Override
   public void initData() {
      RefundListActivity activity = this;
      this.vTopStart.setOnClickListener(view -> onBackClick(activity, view));
   }

   @Override
   public void initContent() {
      int titleTop = R.id.title_top;
      this.txtTopCenter = (TextView) this.findCachedView(titleTop).findViewById(R.id.txt_top_center);
      this.ivTopStart = (ImageView) this.findCachedView(titleTop).findViewById(R.id.iv_top_start);
      this.vTopStart = this.findCachedView(titleTop).findViewById(R.id.view_top_start);
      RecyclerView refundRv = (RecyclerView) this.findCachedView(R.id.rv_refund);
      refundRv.setLayoutManager(new LinearLayoutManager(refundRv.getContext()));
      refundRv.setAdapter(this.mAdapter = new RefundAdapter());
      // Fills the adapter right away so it is not left without data before the load from onResume
      // answers; the list may still be empty then.
      this.mAdapter.setData(this.getPresenter().getRefunds());
   }

   /**
    * Left empty because this screen never submits a refund.
    */
   @Override
   public void onRefundSuccess() {
   }

   // Looks a view up by id and keeps found views for later calls.
   public View findCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         }
      }

      return view;
   }

   public static final class Companion {
      public Companion() {
      }

      public final void start(Context context) {
         context.startActivity(new Intent(context, RefundListActivity.class));
      }
   }
}
