/*
 * Shows an about screen with the app's launcher icon, display name and version from the app config
 * in AnalyticsManager, a back button in the shared title bar, and two rows that open the user and
 * privacy policies. initContent looks up the title-bar views, initViews fills in the content, and
 * initData attaches the click handlers. The title-bar steps skip silently if a view was not found.
 * Views are looked up through findCachedView, so each id hits findViewById only until it is first
 * found.
 */
package com.zenletec.wd.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseActivity;
import com.zenletec.wd.me.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.AnalyticsManager;

public final class AboutMeActivity extends BaseActivity {
   public static final AboutMeActivity.Companion Companion = new AboutMeActivity.Companion();
   public View topStartView;
   public ImageView topStartImage;
   public TextView topCenterText;
   /**
    * Keyed by view id; filled by findCachedView and never cleared here, so found views stay
    * referenced for as long as the activity is.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Records the click with the applog tracker, then asks the jump handler for policy 1; the
    * privacy row passes 2 instead.
    */
   public static final void onUserAgreementClick(View view) {
      Tracker.onClick(view);
      AnalyticsManager.getInstance().getJumpHandler().gotoUserPolicy(1);
   }

   public static final void onPrivacyAgreementClick(View view) {
      Tracker.onClick(view);
      AnalyticsManager.getInstance().getJumpHandler().gotoUserPolicy(2);
   }

   public static final void onBackClick(AboutMeActivity activity, View view) {
      Tracker.onClick(view);
      activity.finish();
   }

   @Override
   public void initViews() {
      ((ImageView) this.findCachedView(R.id.iv_launcher)).setImageResource(AnalyticsManager.getInstance().getAppConfig().launcherIcon);
      ((TextView) this.findCachedView(R.id.tv_name)).setText(AnalyticsManager.getInstance().getAppConfig().displayName);
      ((TextView) this.findCachedView(R.id.tv_version)).setText(AnalyticsManager.getInstance().getAppConfig().versionName);
      ImageView topStartImage = this.topStartImage;
      if (topStartImage != null) {
         topStartImage.setImageResource(R.mipmap.icon_back);
      }

      TextView topCenterText = this.topCenterText;
      if (topCenterText != null) {
         topCenterText.setText(this.getString(R.string.string_about_me));
      }

   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_about_me;
   }

   @Override
   public void initData() {
      View topStartView = this.topStartView;
      if (topStartView != null) {
         AboutMeActivity activity = this;
         topStartView.setOnClickListener(view -> onBackClick(activity, view));
      }

      ((RelativeLayout) this.findCachedView(R.id.rl_user_agremment)).setOnClickListener(view -> onUserAgreementClick(view));
      ((RelativeLayout) this.findCachedView(R.id.rl_privacy_agremment)).setOnClickListener(view -> onPrivacyAgreementClick(view));
   }

   @Override
   public void initContent() {
      int titleTop = R.id.title_top;
      this.topStartView = this.findCachedView(titleTop).findViewById(R.id.view_top_start);
      this.topStartImage = (ImageView) this.findCachedView(titleTop).findViewById(R.id.iv_top_start);
      this.topCenterText = (TextView) this.findCachedView(titleTop).findViewById(R.id.txt_top_center);
   }

   // Looks a view up by id and keeps found views for later calls.
   public View findCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      // A missing view is not stored, so a later call for the same id tries findViewById again and
      // may still return null.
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

      /**
       * Starts the screen with no extras; all its content comes from the app config.
       */
      public final void start(Context context) {
         context.startActivity(new Intent(context, AboutMeActivity.class));
      }
   }
}
