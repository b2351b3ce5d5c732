/*
 * Runs a live interpretation screen that records speech, sends it to a recognition manager, and
 * lists each recognised sentence with its translation. Starting recognition first checks
 * microphone and storage permissions, then builds a new manager and a WAV file recorder, starts
 * them, and switches the screen to its listening state. Each recorded audio frame is copied into
 * the manager, and each result carrying both recognised text and a translation is appended to the
 * translations list, which the adapter redraws before the view scrolls to the newest row. Source
 * and target languages come from two pickers or a swap button, all ignored while isRecording is
 * true, and are sent to the manager only when recognition starts.
 */
package com.zenletec.wd.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.base.BaseMvpActivity;
import com.zenletec.wd.common.bean.ConcurrentBean;
import com.zenletec.wd.common.bean.LanguageBean;
import com.zenletec.wd.common.util.log.KLog;
import com.zenletec.wd.voice.R;
import com.zenletec.wd.voice.model.ConcurrentTranslateModel;
import com.zenletec.wd.voice.presenter.ConcurrentTranslatePresenter;
import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.SilenceMode;
import com.youdao.audio.recorder.AudioDefaultWavFileRecorder;
import com.youdao.audio.recorder.AudioRecordConfig;
import com.youdao.audio.recorder.OnAudioRecordListener;
import com.youdao.audio.recorder.SilenceDetectorConfig;
import com.youdao.ydasr.ASRParams;
import com.youdao.ydasr.AsrListener;
import com.youdao.ydasr.AsrManager;
import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

import translate.adapter.ConcurrentAdapter;

import voice.VoiceAnimator;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import callback.Callback;

import kotlin.Unit;

import app.language.LanguageDialog;

import com.youdao.sdk.app.Language;

import app.core.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ConcurrentTranslateActivity
        extends BaseMvpActivity<ConcurrentTranslateModel, Callback, ConcurrentTranslatePresenter>
        implements Callback {
    /**
     * Views found by findCachedView, keyed by resource id; only non-null lookups are stored, so a
     * missing view is searched for again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Source and target languages start as Chinese to English; startAsr and the listening prompt
     * read them, and the pickers and the swap button change them.
     */
    public Language fromLanguage = Language.CHINESE;
    public Language toLanguage = Language.ENGLISH;
    public VoiceAnimator voiceAnimator;
    /**
     * Set by the recorder's onStart and cleared by its onStop; while true, the language controls
     * ignore taps.
     */
    public boolean isRecording;
    public ConcurrentAdapter adapter;
    public LinearLayoutManager linearLayoutManager;
    public final List<Language> fromLanguages = new ArrayList();
    public final List<Language> toLanguages = new ArrayList();
    /**
     * Recognised sentence pairs in arrival order; the adapter is handed this same list after every
     * add or remove.
     */
    public final List<ConcurrentBean> translations = new ArrayList();
    /**
     * Analytics label for this session, set from the launching intent in initViews and sent with
     * every success and failure report.
     */
    public String usage = "";

    public static final String EXTRA_FROM = "from_content";

    public AsrManager asrManager;
    /**
     * Matched against the code passed to onRequestPermissionsResult to tell this screen's
     * permission request apart.
     */
    public final int requestCode = 22;
    public final String[] permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    public AudioRecordConfig mAudioRecordConfig;
    public AudioDefaultWavFileRecorder recorder;

    public static final Companion Companion = new Companion();


    /**
     * Collects each permission not yet granted and, if there are any, asks the system for them and
     * returns false, so recognition resumes from onRequestPermissionsResult. For example, audio
     * granted but both storage permissions denied gives a list of two and a result of false; true
     * comes back only when the list is empty.
     */
    public final boolean checkPermissions(String[] permissions, int requestCode) {
        List deniedPermissionList = new ArrayList();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            }
        }

        if (deniedPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, this.permissions, requestCode);
        }
        return deniedPermissionList.size() == 0;
    }

    /**
     * Returns a fixed WAV path under the external storage root, creating its folder first; every
     * new recorder writes to this same file.
     */
    public final File getTempWavFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "/AITranslate/temp/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "AITranslateConcurrent.wav");
    }

    /**
     * Builds a new manager and recorder on every call, and it runs each time recognition starts;
     * the previous manager stops observing the lifecycle and the previous recorder is released.
     */
    public final void initAsr() {
        // Sentence mode, with start, end, per-sentence and connect timeouts in milliseconds: 5 s,
        // 10 s, 3 s and 10 s.
        ASRParams asrParams = new ASRParams.Builder()
                .transPattern("sentence")
                .timeoutStart(5000L)
                .timeoutEnd(Long.valueOf(10000))
                .sentenceTimeout(Long.valueOf(3000))
                .connectTimeout(Long.valueOf(10000))
                .isWaitServerDisconnect(true)
                .build();
        String appId = AnalyticsManager.getManager().getConfig().appId;
        Intrinsics.checkNotNullExpressionValue(appId, "getInstance().appConfig.ydAppId");
        AsrManager manager =
                AsrManager.Companion.getInstance(this, appId, asrParams, asrListener);
        // If no manager is returned, the previous manager and recorder stay in place and startAsr
        // goes on with them.
        if (manager == null) return;
        // Detach the old manager so only the current one receives lifecycle events.
        if (asrManager != null) {
            getLifecycle().removeObserver(asrManager);
        }
        asrManager = manager;
        getLifecycle().addObserver(asrManager);

        // Mono, 16 kHz, 16-bit PCM; the 6400-byte buffer holds 6400 / 2 = 3200 samples, which at
        // 16000 samples per second is 0.2 s of audio.
        mAudioRecordConfig = new AudioRecordConfig(MediaRecorder.AudioSource.VOICE_RECOGNITION,
                AudioFormat.CHANNEL_IN_MONO, 16000,
                AudioFormat.ENCODING_PCM_16BIT, 6400);
        File audioFile = getTempWavFile();
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "cache");
        // Release the old recorder before its reference is overwritten, since nothing else keeps
        // hold of it.
        if (recorder != null) {
            recorder.release();
        }
        // Silence detection is turned off, so silence is not used to cut or end the recording.
        recorder = new AudioDefaultWavFileRecorder(mAudioRecordConfig,
                audioFile, SilenceDetectorConfig.NO_SILENCE_CONFIG, SilenceMode.SILENCE_MODE_WITHOUT_SILENCE_FRAME, cacheDir, new OnAudioRecordListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onStart() {
                isRecording = true;
            }

            @Override
            public void onStop() {
                isRecording = false;
            }

            @Override
            public void onAudioFrameRecorded(AudioChunkWrapper audioChunkWrapper) {
                try {
                    Intrinsics.checkNotNullParameter(audioChunkWrapper, "audioChunkWrapper");
                    if (asrManager != null) {
                        // The chunk's bytes are cloned, so the manager receives its own array
                        // rather than the recorder's.
                        asrManager.insertAudioBytes(audioChunkWrapper.toBytes().clone());
                    }
                } catch (Throwable throwable) {
                    // Lets any failure leave the listener exactly as it was thrown, with no
                    // wrapping and no throws clause.
                    throw sneakyThrow(throwable);
                }
            }

            @Override
            public void onError(int error) {
                KLog.INSTANCE.d("jdoe", error + " recorder Error");
            }

            @Override
            public void onSilence(long silentTime) {
            }

            @Override
            public void onRelease() {
            }

            // Rethrows any exception unchanged, checked ones included, without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Receives the manager's events; only results and errors are acted on.
     */
    public final AsrListener asrListener = new AsrListener() {
        @Override
        public void onAsrStart() {
        }

        @Override
        public void onAsrStop() {
        }

        @Override
        public void onAsrRestart() {
        }

        @Override
        public void onAsrReconnecting() {
        }

        @Override
        public void onAsrSilentStart() {
        }

        @Override
        public void onAsrSilentEnd() {
        }

        @Override
        public void onAsrNext(AsrResult asrResult, boolean isReconnect) {
            Intrinsics.checkNotNullParameter(asrResult, "result");
            // A result counts only when both the recognised text and its translation are present
            // and non-empty; anything else is dropped unreported.
            if (asrResult.getResult() == null ||
                    TextUtils.isEmpty(asrResult.getResult().getContext()) ||
                    TextUtils.isEmpty(asrResult.getResult().getTranContent())) {
                return;
            }

            // Report first, then append; the adapter receives the whole list, and the change
            // listener set in initData scrolls to the new last row.
            AnalyticsManager.getManager().reportTranslateEvent("tr_success", usage);
            translations.add(new ConcurrentBean(
                    String.valueOf(asrResult.getResult().getContext()),
                    String.valueOf(asrResult.getResult().getTranContent())));
            if (adapter != null) {
                adapter.setItems(translations);
            }
        }

        @Override
        public void onAsrError(AsrResultCode asrResultCode) {
            Intrinsics.checkNotNullParameter(asrResultCode, "error");
            // Errors are only reported with their code; the screen stays in its listening state.
            AnalyticsManager.getManager().reportTranslateFail("tr_fail", usage, asrResultCode.getCode());
        }

        @Override
        public void onAsrVolumeChange(float volumeDb) {
        }

        @Override
        public void onBluetoothAudioConnected() {
        }

        @Override
        public void onBluetoothAudioDisconnected() {
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_concurrent_translate;
    }

    @Override
    public ConcurrentTranslatePresenter createPresenter() {
        return new ConcurrentTranslatePresenter(this);
    }

    @Override
    public void initViews() {
        String fromKey = getIntent().getStringExtra(EXTRA_FROM);
        // With no label in the intent, the default menu label is used.
        usage = (fromKey == null ? "menu_sim_tra" : fromKey);
        AnalyticsManager.getManager().reportTranslateEvent("tr_usage", usage);

        fromLanguages.addAll(Language.languages);
        toLanguages.addAll(Language.languages);

        // Drop the first entry of the shared language list from both picker lists; these are
        // separate lists, so Language.languages itself keeps all its entries.
        fromLanguages.remove(0);
        toLanguages.remove(0);
    }

    /**
     * Jumps to the last row, then, if that row is already laid out, scrolls again with an offset
     * of list height minus row height so the row rests at the bottom. For example, a 1200 px list
     * and a 200 px row give an offset of 1000.
     */
    public final void scrollToLatest() {
        if (linearLayoutManager != null) {
            int lastIndex = translations.size() - 1;
            linearLayoutManager.scrollToPositionWithOffset(lastIndex, 0);
            View viewItem = linearLayoutManager.findViewByPosition(lastIndex);
            if (viewItem != null) {
                linearLayoutManager.scrollToPositionWithOffset(lastIndex,
                        ((RecyclerView) findCachedView(R.id.rv_languages)).getMeasuredHeight() - viewItem.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recorder is released here; the manager was registered as a lifecycle observer in
        // initAsr.
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * Stop the recorder first so no more frames are pushed into the manager, then stop the
     * manager.
     */
    public final void stopRecording() {
        if (recorder != null) {
            recorder.stop();
        }
        if (asrManager != null) {
            asrManager.stop();
        }
    }

    /**
     * When a permission is missing nothing starts here; the same three steps run later from
     * onRequestPermissionsResult once access is granted.
     */
    public final void startRecognitionIfPermitted() {
        if (checkPermissions(permissions, requestCode)) {
            initAsr();
            startAsr();
            showListeningState();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Proceeds only for this screen's request code, with a non-empty result whose first entry,
        // audio recording, was granted.
        if (requestCode == this.requestCode && !(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initAsr();
            startAsr();
            showListeningState();
        }
    }

    /**
     * Order: mark the manager to add a WAV header, start the recorder, set the language pair, then
     * connect. Each step is skipped if its object is null.
     */
    public final void startAsr() {
        if (asrManager != null) {
            asrManager.addWavHead = true;
        }
        if (recorder != null) {
            recorder.start();
        }
        if (asrManager != null) {
            String i18nFrom = fromLanguage.code;
            Intrinsics.checkNotNullExpressionValue(i18nFrom, "mFromChannel.code");
            String i18nTo = toLanguage.code;
            Intrinsics.checkNotNullExpressionValue(i18nTo, "mToChannel.code");
            asrManager.setASRLanguage(i18nFrom, i18nTo);
        }
        if (asrManager != null) {
            asrManager.startConnect();
        }
    }

    /**
     * Shows the current language pair in the two header labels; called after a pick or a swap.
     */
    public final void updateLanguageText() {
        ((TextView) findCachedView(R.id.tv_from)).setText(fromLanguage.getName());
        ((TextView) findCachedView(R.id.tv_to)).setText(toLanguage.getName());
    }

    /**
     * Hides the start button and shows the listening prompt with the animated icon.
     */
    public final void showListeningState() {
        ((LinearLayout) findCachedView(R.id.ll_voice)).setVisibility(View.GONE);
        ((TextView) findCachedView(R.id.tv_translate_content)).setVisibility(View.VISIBLE);

        ((ImageView) findCachedView(R.id.iv_voice_language)).setVisibility(View.VISIBLE);
        ((RelativeLayout) findCachedView(R.id.rl_tip)).setVisibility(View.VISIBLE);
        ((TextView) findCachedView(R.id.tv_translate_language)).setText("正在听，请说" + fromLanguage.getName());
        ((TextView) findCachedView(R.id.tv_translate_language)).setVisibility(View.VISIBLE);
        // The animator is created on first use and reused afterwards.
        if (voiceAnimator == null) {
            voiceAnimator = new VoiceAnimator();
        }
        if (voiceAnimator != null) {
            voiceAnimator.start((ImageView) findCachedView(R.id.iv_voice_language));
        }
    }

    /**
     * Restores the start button, hides the prompt and stops the animator.
     */
    public final void showVoiceUi() {
        ((LinearLayout) findCachedView(R.id.ll_voice)).setVisibility(View.VISIBLE);
        ((TextView) findCachedView(R.id.tv_translate_content)).setVisibility(View.GONE);
        ((ImageView) findCachedView(R.id.iv_voice_language)).setVisibility(View.INVISIBLE);
        ((RelativeLayout) findCachedView(R.id.rl_tip)).setVisibility(View.GONE);
        if (voiceAnimator == null) {
            voiceAnimator = new VoiceAnimator();
        }
        if (voiceAnimator != null) {
            voiceAnimator.stop();
        }
    }

    /**
     * Type 1 picks the source language and any other value the target; the dialog gets a copy of
     * the matching list, and the type of the chosen bean decides which field is set.
     */
    public final void showLanguagePicker(int type) {
        List languages = new ArrayList();
        if (type == 1) {
            languages.addAll(fromLanguages);
        } else {
            languages.addAll(toLanguages);
        }
        LanguageDialog dialog = new LanguageDialog(languages);
        dialog.setType(type);
        dialog.setOnSelectListener(o -> {
            Intrinsics.checkNotNullParameter(o, "v");
            LanguageBean bean = (LanguageBean) o;
            if (bean.getType() == 1) {
                fromLanguage = bean.getLanguage();
            } else {
                toLanguage = bean.getLanguage();
            }
            updateLanguageText();
            return Unit.INSTANCE;
        });
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        dialog.show(supportFragmentManager, "language_text");
    }

    @Override
    public void initData() {
        ((LinearLayout) findCachedView(R.id.ll_voice)).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The start control hands off to the presenter rather than calling
            // startRecognitionIfPermitted directly.
            ConcurrentTranslateActivity.this.getPresenter().translate();
        });
        ((ImageView) findCachedView(R.id.iv_voice_language)).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Stop recording and recognition first, then restore the start button and stop the
            // animation.
            ConcurrentTranslateActivity.this.stopRecording();
            ConcurrentTranslateActivity.this.showVoiceUi();
        });
        findCachedView(R.id.v_back).setOnClickListener(v -> {
            Tracker.onClick(v);
            ConcurrentTranslateActivity.this.finish();
        });
        ((RelativeLayout) findCachedView(R.id.rl_from)).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Language changes are ignored while recording, because the pair is sent only when
            // recognition starts.
            if (ConcurrentTranslateActivity.this.isRecording) return;
            ConcurrentTranslateActivity.this.showLanguagePicker(1);
        });
        ((RelativeLayout) findCachedView(R.id.rl_exchange)).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (ConcurrentTranslateActivity.this.isRecording) return;
            // Swap the two languages through a temporary, then refresh the labels.
            Language temp = fromLanguage;
            fromLanguage = toLanguage;
            toLanguage = temp;
            ConcurrentTranslateActivity.this.updateLanguageText();
        });
        ((RelativeLayout) findCachedView(R.id.rl_to)).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (ConcurrentTranslateActivity.this.isRecording) return;
            ConcurrentTranslateActivity.this.showLanguagePicker(2);
        });

        // Both listeners are attached only if the adapter already exists; initContent is where it
        // is created.
        if (adapter != null) {
            // removes the entry at the clicked position
            adapter.setClickCallback(clicked -> {
                int position = clicked;
                // A position at or past the end of the list is ignored, so a stale click removes
                // nothing.
                if (translations.size() > position) {
                    translations.remove(position);
                    if (adapter != null) {
                        adapter.setItems(translations);
                    }
                }
                return Unit.INSTANCE;
            });
        }
        if (adapter != null) {
            adapter.setOnItemChangedListener(bean -> {
                scrollToLatest();
            });
        }
    }

    @Override
    public void execute() {
        // Starts recognition, or requests permissions first if any are missing.
        startRecognitionIfPermitted();
    }

    @Override
    public void initContent() {
        // Sets up the list with a vertical layout manager and a new adapter, giving it the
        // existing translations so earlier entries reappear.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_languages);
        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ConcurrentAdapter();
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.setItems(translations);
        }
    }

    /**
     * Returns the view for an id, looking it up once and caching it; a null result is not cached.
     */
    public View findCachedView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
            }
        }
        return view;

    }

    /**
     * Launch helper: start puts the caller's label under EXTRA_FROM, which initViews then reads as
     * the usage label.
     */
    public static final class Companion {
        public Companion() {
        }

        public final String getFromKey() {
            return ConcurrentTranslateActivity.EXTRA_FROM;
        }

        public final void start(Context context, String from) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(from, "from");
            Intent intent = new Intent(context, ConcurrentTranslateActivity.class);
            intent.putExtra(getFromKey(), from);
            context.startActivity(intent);
        }
    }
}
