/*
 * Collects a refund request and hands it to RefundPresenter as EventParams: order number, name,
 * phone, a reason chosen from a fixed picker and optional extra text. The screen is opened through
 * Companion.start, which may attach a RefundBean under EXTRA_DATA_CONTENT to prefill the order
 * number and cash fee. initContent binds the shared title-bar views, initViews fills the fields,
 * and initData wires the back, confirm, system chat and reason handlers. When the presenter
 * reports success through onRefundSuccess, the screen shows a toast and closes.
 */
package com.zenletec.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseMvpActivity;
import com.zenletec.wd.common.bean.RefundBean;
import com.zenletec.wd.common.util.ToastUtil;
import com.zenletec.wd.common.view.picker.OptionPicker;
import com.zenletec.wd.me.R;
import com.zenletec.wd.me.model.RefundModel;
import com.zenletec.wd.me.presenter.RefundPresenter;

import base.BaseDialog;

import dw.SystemChatDialog;

import event.EventParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.AnalyticsManager;

import ye.RefundView;

public final class RefundActivity extends BaseMvpActivity<RefundModel, RefundView, RefundPresenter> implements RefundView {
   public static final RefundActivity.Companion Companion = new RefundActivity.Companion();
   public static final String EXTRA_DATA_CONTENT = "data_content";
   /**
    * Set only in initViews from the intent extra; it is null when the extra is missing or is not a
    * RefundBean, and then the order and amount fields are not prefilled.
    */
   public RefundBean refundBean;
   public TextView txtTopCenter;
   public View vTopStart;
   public ImageView ivTopStart;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Called by the picker with the chosen index and text; only the text is kept, written into the
    * reason view that submitRefund later reads.
    */
   public static final void onCauseSelected(RefundActivity activity, int index, String item) {
      ((AnsenTextView) activity.findCachedView(R.id.tv_cause)).setText(item);
   }

   public static final void onSystemChatClick(RefundActivity activity, View view) {
      Tracker.onClick(view);
      BaseDialog dialog = new SystemChatDialog();
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      // The dialog is shown through the activity's fragment manager under the tag system_chat.
      dialog.show(fragmentManager, "system_chat");
   }

   public static final void onBackClick(RefundActivity activity, View view) {
      Tracker.onClick(view);
      activity.finish();
   }

   public static final void onConfirmClick(RefundActivity activity, View view) {
      Tracker.onClick(view);
      activity.submitRefund();
   }

   public static final void onCauseClick(RefundActivity activity, View view) {
      Tracker.onClick(view);
      activity.showCausePicker();
   }

   /**
    * Builds a new picker on each click with three fixed reasons, the first preselected; the choice
    * reaches the form only through onCauseSelected.
    */
   public final void showCausePicker() {
      ArrayList data = new ArrayList<>();
      data.add("七天无理由");
      data.add("功能不好用");
      data.add("没注意付款提醒");
      OptionPicker picker = new OptionPicker<>(this, data);
      picker.setSelectedPosition(0);
      picker.setTextSize(3.0F);
      picker.setDividerColor(-5329234);
      picker.setCyclic(false);
      picker.setTextColor(-8497151);
      picker.setSelectedTextColor(-8497151);
      picker.setUnselectedTextColor(-13421773);
      picker.setCancelable(true);
      picker.setTitleColor(-6710887);
      RefundActivity activity = this;
      picker.setOnSelectListener((OptionPicker.OnOptionPickedListener<String>) (i, s) -> onCauseSelected(activity, i, s));
      picker.show();
   }

   /**
    * Checks order number, name, phone and reason in that order and stops at the first empty one
    * with a toast naming it, so only one message shows per tap; the extra text field may be empty.
    */
   public final void submitRefund() {
      String orderStr = String.valueOf(((AnsenEditText) this.findCachedView(R.id.et_order)).getText());
      if (TextUtils.isEmpty(orderStr)) {
         ToastUtil.INSTANCE.showToast("请输入订单号");
      } else {
         String nameStr = String.valueOf(((AnsenEditText) this.findCachedView(R.id.et_name)).getText());
         if (TextUtils.isEmpty(nameStr)) {
            ToastUtil.INSTANCE.showToast("请输入称呼");
         } else {
            String mobile = String.valueOf(((AnsenEditText) this.findCachedView(R.id.et_phone)).getText());
            if (TextUtils.isEmpty(mobile)) {
               ToastUtil.INSTANCE.showToast("请输入手机号");
            } else {
               // In this class the reason text is set only by onCauseSelected, so an empty value
               // here means no reason has been picked.
               String reason = ((AnsenTextView) this.findCachedView(R.id.tv_cause)).getText().toString();
               if (TextUtils.isEmpty(reason)) {
                  ToastUtil.INSTANCE.showToast("请选择退款原因");
               } else {
                  String appCode = AnalyticsManager.getInstance().getAppConfig().appCode;
                  String content = String.valueOf(((AnsenEditText) this.findCachedView(R.id.et_other_content)).getText());
                  // Keys are passed to the presenter exactly as written, including otoher for the
                  // optional text, which may be an empty string.
                  EventParams eventParams = new EventParams();
                  eventParams.put("outTradeNo", orderStr);
                  eventParams.put("nickName", nameStr);
                  eventParams.put("phoneNum", mobile);
                  eventParams.put("RefundReason", reason);
                  eventParams.put("appCode", appCode);
                  eventParams.put("otoher", content);
                  this.getPresenter().submitRefund(eventParams);
               }
            }
         }
      }
   }

   @Override
   public void initViews() {
      Serializable extra = this.getIntent().getSerializableExtra(EXTRA_DATA_CONTENT);
      this.refundBean = extra instanceof RefundBean ? (RefundBean) extra : null;
      // The title fields are dereferenced without a null check, so initContent must have bound
      // them before this runs.
      this.txtTopCenter.setText(this.getString(R.string.string_refund_title));
      this.ivTopStart.setImageResource(R.mipmap.icon_back);
      if (this.refundBean != null) {
         RefundBean bean = this.refundBean;
         ((AnsenEditText) this.findCachedView(R.id.et_order)).setText(bean != null ? bean.getOutTradeNo() : null);
         TextView moneyView = (TextView) this.findCachedView(R.id.tv_money);
         RefundBean moneyBean = this.refundBean;
         // The cash fee is shown as the bean supplies it, with no formatting here.
         moneyView.setText(moneyBean != null ? moneyBean.getCashFee() : null);
      }

      ((AnsenEditText) this.findCachedView(R.id.et_app_name)).setText(AnalyticsManager.getInstance().getAppConfig().displayName);
   }

   @Override
   public void onRefundSuccess() {
      // Finishing right after the toast closes the form once the presenter reports success.
      ToastUtil.INSTANCE.showToast("退款申请成功，系统将在24小时内处理完成");
      this.finish();
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_refund;
   }

   @Override
   public RefundPresenter createPresenter() {
      return new RefundPresenter(this);
   }

   @Override
   public void initData() {
      RefundActivity activity = this;
      // Like initViews, this needs initContent to have bound vTopStart first.
      this.vTopStart.setOnClickListener(view -> onBackClick(activity, view));
      ((AnsenTextView) this.findCachedView(R.id.tv_confirm)).setOnClickListener(view -> onConfirmClick(activity, view));
      ((TextView) this.findCachedView(R.id.tv_system_chat)).setOnClickListener(view -> onSystemChatClick(activity, view));
      ((RelativeLayout) this.findCachedView(R.id.rl_cause)).setOnClickListener(view -> onCauseClick(activity, view));
   }

   @Override
   public void initContent() {
      int titleTop = R.id.title_top;
      this.txtTopCenter = (TextView) this.findCachedView(titleTop).findViewById(R.id.txt_top_center);
      this.ivTopStart = (ImageView) this.findCachedView(titleTop).findViewById(R.id.iv_top_start);
      this.vTopStart = this.findCachedView(titleTop).findViewById(R.id.view_top_start);
   }

   /**
    * Left empty: this screen shares RefundView with the list screen but shows no list.
    */
   @Override
   public void onDataChanged() {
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

      public final String getExtraKey() {
         return RefundActivity.EXTRA_DATA_CONTENT;
      }

      /**
       * refundBean may be null; initViews then leaves the order and amount fields unfilled.
       */
      public final void start(Context context, RefundBean refundBean) {
         Intent intent = new Intent(context, RefundActivity.class);
         intent.putExtra(this.getExtraKey(), refundBean);
         context.startActivity(intent);
      }
   }
}
