/*
 * Shows one of three bundled text documents, chosen by a string extra, under a matching title in
 * the top bar. Companion.start turns an int type into that extra, and initViews maps "1", "2" and
 * "3" to agreement.txt, privacy.txt and autoContinue.txt. initContent fills the top-bar fields
 * that initViews and initData use, so it has to run before them.
 */
package com.zenletec.wd.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseActivity;
import com.zenletec.wd.common.util.Util;
import com.zenletec.wd.main.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserPolicyActivity extends BaseActivity {

   public TextView tvTopCenter;
   public ImageView ivTopStart;
   public View viewTopStart;

   
   @Override
   public int getLayoutId() {
      return R.layout.activity_user_policy;
   }

   @Override
   public void onCreate(Bundle savedInstance) {
      // Set before super.onCreate so the value is already in place when the base class's onCreate
      // runs.
      setShouldInit(false);
      super.onCreate(savedInstance);
   }

   @Override
   public void initData() {
      // Relies on initContent having set viewTopStart; tapping it closes the screen.
      viewTopStart.setOnClickListener(view -> {
         Tracker.onClick(view);
         finish();
      });
   }

   @Override
   public void initViews() {
      // For example, start(context, 2) stores "2", which selects the privacy title and
      // privacy.txt. Any other value, or no extra, leaves the title unchanged and the content
      // empty.
      String type = getIntent().getStringExtra(EXTRA_TYPE);
      String content = "";
      if (TextUtils.equals(type, "1")) {
         //user agreement
         tvTopCenter.setText(getString(R.string.string_user_agreement));
         content = Util.getFromAssets(this, "agreement.txt");
      } else if (TextUtils.equals(type, "2")) {
         // privacy agreement
         tvTopCenter.setText(getString(R.string.string_privacy_agreement));
         content = Util.getFromAssets(this, "privacy.txt");
      } else if (TextUtils.equals(type, "3")) {
         //auto continue
         tvTopCenter.setText(getString(R.string.string_auto_continue));
         content = Util.getFromAssets(this, "autoContinue.txt");
      }
      // An empty result, whether from an unknown type or an empty asset read, is replaced with the
      // empty-content string so the text view is never left blank.
      if (TextUtils.isEmpty(content)) {
         content = getString(R.string.string_empty_content);
      }
      ((TextView) findCachedView(R.id.tv_content)).setText(content);
      ivTopStart.setImageResource(R.mipmap.icon_back);
   }

   @Override
   public void initContent() {
      // The three top-bar views are found inside the included title layout, not through the cache,
      // and are kept in fields for initViews and initData.
      View titleTop = findCachedView(R.id.title_top);
      ivTopStart = (ImageView) titleTop.findViewById(R.id.iv_top_start);
      viewTopStart = titleTop.findViewById(R.id.view_top_start);
      tvTopCenter = (TextView) titleTop.findViewById(R.id.txt_top_center);
   }

   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Caches found views by id; a miss returns null and is not stored.
    */
   public View findCachedView(int i) {
      Map map = viewCache;
      View cached = (View) map.get(Integer.valueOf(i));
      if (cached == null) {
         View view = findViewById(i);
         if (view != null) {
            map.put(Integer.valueOf(i), view);
            cached = view;
         } else cached = null;
      }
      return cached;
   }

   public static final class Companion {
      public Companion() {
      }

      public final String getExtraKey() {
         return UserPolicyActivity.getExtraType();
      }

      /**
       * The int type is sent as its decimal string, which is the form initViews compares against.
       */
      public final void start(Context context, int type) {
         Intent intent = new Intent(context, UserPolicyActivity.class);
         intent.putExtra(getExtraKey(), String.valueOf(type));
         context.startActivity(intent);
      }
   }

   static {
      // Assigned in the static initializer, so the key is set when the class is initialized and
      // both start and initViews read the same key.
      EXTRA_TYPE = "type_txt";
   }

   public static final String getExtraType() {
      return EXTRA_TYPE;
   }

   public static final String EXTRA_TYPE;

   public static final Companion Companion = new Companion();
}
