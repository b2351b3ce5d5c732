/*
 * Shows a record's translated text on a landscape screen and plays the record's audio from its
 * content URL on request. Callers open it through Companion.startActivity, which puts the
 * RecordBean into the intent under EXTRA_RECORD. initViews reads the record back under that key,
 * fills the text view and keeps the URL in contentUrl for playSound. Views are found once through
 * findCachedView and then reused from viewCache. The VoicePlayer is created on the first tap of
 * the sound icon that has a URL, and it is released in onDestroy.
 */
package com.zenletec.wd.text.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseActivity;
import com.zenletec.wd.common.bean.RecordBean;
import com.zenletec.wd.common.util.log.KLog;

import voice.VoicePlayer;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PreViewTextActivity extends BaseActivity {


    public static final Companion Companion = new Companion();
    public static final String EXTRA_RECORD = "content_translate";
    /**
     * Maps view ids to views already found, so later findCachedView calls skip findViewById.
     */
    public  Map<Integer,View> viewCache =new LinkedHashMap<>();
    /**
     * Stays null until playSound runs with a non-empty contentUrl.
     */
    public VoicePlayer voicePlayer;

    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 锁定横屏
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); // 解除锁定
        // The player exists only if the sound icon was tapped while a URL was set, so it may still
        // be null here.
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    /**
     * Empty means the record has no audio, and playSound then returns at once.
     */
    public String contentUrl = "";

    @Override public int getLayoutId() {
        return com.zenletec.wd.text.R.layout.activity_preview_text;
    }

    @Override public void initViews() {

        // A missing extra leaves recordBean null. The text is then set to null and contentUrl
        // stays empty, so the sound button does nothing.
        RecordBean recordBean = getIntent().getParcelableExtra(EXTRA_RECORD);
        TextView contentTv = (TextView) findCachedView(com.zenletec.wd.text.R.id.tv_content);
        contentTv.setText(recordBean!=null?recordBean.getTranslatedText():null);
        contentUrl = recordBean!=null?recordBean.getContentUrl():"";
    }

    @Override public void initData() {
        ImageView closeIv = (ImageView) findCachedView(com.zenletec.wd.text.R.id.iv_close);
        closeIv.setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        ImageView soundIv = (ImageView) findCachedView(com.zenletec.wd.text.R.id.iv_sound);
        soundIv.setOnClickListener(v -> {
            Tracker.onClick(v);
            playSound();
        });
    }

    public final void playSound(){
        // A record with no content URL, or one with an empty URL, stops here before any player is
        // created.
        if (TextUtils.isEmpty(contentUrl)) return;
        if(voicePlayer==null){
            voicePlayer = new VoicePlayer();
        }
        // A clip that is still playing is released before the new play call starts.
        if(voicePlayer.isPlaying()){
            voicePlayer.release();
        }
        KLog.INSTANCE.d("tester",contentUrl);
        voicePlayer.play(this,contentUrl,(ImageView) findCachedView(com.zenletec.wd.text.R.id.iv_sound),false,false);
    }


    @Override public void initContent() {

    }


    public static final class Companion{
        public Companion(){
        }

        /**
         * Returns the same key that initViews reads, through getKey.
         */
        public final String getExtraKey(){
            return PreViewTextActivity.getKey();
        }

        public final void startActivity(Context context,RecordBean recordBean){
            // Throws on a null context or record before any intent is built.
            Intrinsics.checkNotNullParameter(context,"context");
            Intrinsics.checkNotNullParameter(recordBean,"recordBean");
            Intent intent = new Intent(context,PreViewTextActivity.class);
            intent.putExtra(getExtraKey(),recordBean);
            context.startActivity(intent);
        }
    }

    public static final String getKey(){
        return EXTRA_RECORD;
    }

    /**
     * Returns null if the id is not in the current layout. Such misses are not cached, so later
     * calls search for the view again.
     */
    public View findCachedView(int id){
        View cached = viewCache.get(id);
        if(cached==null){
            View view = this.findViewById(id);
            if(view!=null){
                viewCache.put(id,view);
                cached = view;
            }
        }
        return cached;
    }
}
