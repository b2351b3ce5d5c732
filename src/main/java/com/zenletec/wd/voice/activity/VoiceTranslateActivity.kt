/*
 * Records speech in one of two directions, takes recognized text from WsManager's callback,
 * translates it with SpeechTranslate and lists each result in a RecyclerView. Tapping a record
 * button sets translateMode and calls the presenter. execute(), the Task entry point, checks the
 * microphone permission and starts the matching direction. Each direction starts WsManager on an
 * IO coroutine and a 15-second countdown. The fromRecording and toRecording flags keep the two
 * directions exclusive and block language changes. translateList is the one backing list, and
 * every change to it is pushed to the adapter with setItems.
 */
package com.zenletec.wd.voice.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import translate.adapter.VoiceAdapter
import app.core.AnalyticsManager
import voice.VoiceAnimator
import voice.VoicePlayer
import callback.Task
import com.ansen.shape.AnsenLinearLayout
import com.zenletec.wd.common.base.BaseMvpActivity
import com.zenletec.wd.common.bean.LanguageBean
import com.zenletec.wd.common.bean.VoiceListBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.common.util.log.KLog
import com.zenletec.wd.voice.R
import com.zenletec.wd.voice.model.VoiceTranslateModel
import com.zenletec.wd.voice.presenter.VoiceTranslatePresenter
import com.youdao.sdk.ydonlinetranslate.SpeechTranslate
import com.youdao.sdk.ydonlinetranslate.SpeechTranslateParameters
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener

import config.AudioConfig
import app.language.LanguageDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import com.youdao.sdk.app.Language
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import unnamed.WsManager

/**
 * 语音翻译界面
 */
class VoiceTranslateActivity :
    BaseMvpActivity<VoiceTranslateModel, Task, VoiceTranslatePresenter>(),
    Task {

    /**
     * Shows translateList and supplies the delete, item-changed and read-aloud callbacks wired in
     * initListener.
     */
    private var adapter: VoiceAdapter? = null

    /**
     * Created on the first playSound call, reused for later clips and released in onDestroy.
     */
    private var audioPlayer: VoicePlayer? = null

    /**
     * Created lazily by whichever show or reset method runs first. One instance serves both
     * directions because only one of them records at a time.
     */
    private var voiceAnimator: VoiceAnimator? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Matched in onRequestPermissionsResult so that recording resumes once the user grants access.
     */
    private val permissionRequestCode = 22

    /**
     * Source language in mode 1 and target in mode 2. voiceTranslate reads this when the
     * recognized text arrives, not when recording starts.
     */
    private var fromLanguage = Language.CHINESE

    private var toLanguage = Language.ENGLISH

    /**
     * Filled in initViews with every entry of Language.languages except the first, and offered by
     * showLanguageDialog(1).
     */
    private val fromLanguages = mutableListOf<Language>()

    private val toLanguages = mutableListOf<Language>()

    /**
     * 1 means speak fromLanguage and translate into toLanguage; 2 reverses the pair. This is set
     * only by a record tap that happens while nothing is recording.
     */
    private var translateMode = 1

    private val translateList = mutableListOf<VoiceListBean>()

    /**
     * Replaced by each startCountdown call, cancelled by a manual stop and nulled by stopTranslate
     * when it runs out.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * At most one of the two recording flags is true. Each start method returns early while the
     * other flag is set.
     */
    private var toRecording = false

    private var fromRecording = false

    /**
     * Analytics tag sent with the usage, success and failure events.
     */
    private var source: String = ""

    override fun initViews() {

        val from  = intent.getStringExtra(fromExtraKey)

        // A launch without the extra, or with a null extra, falls back to the home-screen tag.
        source = if(from == null) "home_voice_tra" else from

        AnalyticsManager.getManager().reportTranslateEvent(
            "tr_usage", source
        )

        // initLanguages
        fromLanguages.addAll(Language.languages)

        toLanguages.addAll(Language.languages)

        // 去除列表第一项
        fromLanguages.removeAt(0)

        // This assumes Language.languages has at least one entry, since removeAt(0) throws on an
        // empty list.
        toLanguages.removeAt(0)
    }

    override fun initContent() {

        val recyclerView = findViewById<RecyclerView>(R.id.rv_languages)

        linearLayoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView.layoutManager = linearLayoutManager

        adapter = VoiceAdapter()

        recyclerView.adapter = adapter

        // The adapter gets the same list object, so later edits to translateList show on screen
        // only after another setItems call.
        adapter?.setItems(translateList)

    }

    override fun initListener() {

        findViewById<View>(R.id.v_clear).setOnClickListener {
            translateList.clear()
            adapter?.setItems(translateList)
        }

        findViewById<View>(R.id.v_back).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_from).setOnClickListener {

            // Language changes are refused while a session is open, because voiceTranslate reads
            // the current pair when the text arrives.
            if (fromRecording || toRecording) {
                return@setOnClickListener
            }
            showLanguageDialog(1)
        }

        findViewById<RelativeLayout>(R.id.rl_exchange).setOnClickListener {

            if (fromRecording || toRecording) {
                return@setOnClickListener
            }
            // Swaps through a temporary, then refreshes all four labels. translateMode is left
            // unchanged.
            val tmp = fromLanguage
            fromLanguage = toLanguage
            toLanguage = tmp
            updateLanguageLabels()

        }

        findViewById<RelativeLayout>(R.id.rl_to).setOnClickListener {

            if (fromRecording || toRecording) {
                return@setOnClickListener
            }

            showLanguageDialog(2)
        }

        findViewById<AnsenLinearLayout>(R.id.ll_from_language).setOnClickListener {

            // Tapping this button while the other side records does nothing. Tapping it during its
            // own recording stops that recording.
            if (toRecording) {
                return@setOnClickListener
            }

            if (fromRecording) {
                fromAudioTranslate()
                return@setOnClickListener
            }

            // The mode must be set before translate(), because execute() and the permission result
            // both read it to pick a direction.
            translateMode = 1
            getPresenter().translate()
        }

        findViewById<AnsenLinearLayout>(R.id.ll_to_language).setOnClickListener {

            if (fromRecording) {
                return@setOnClickListener
            }

            if (toRecording) {
                toAudioTranslate()
                return@setOnClickListener
            }

            translateMode = 2
            getPresenter().translate()
        }


        // Recognized text arrives on the caller's thread. runBlocking on Main blocks that thread
        // until the loading view is shown and the lookup has been started on the main thread.
        WsManager.setCallback { text ->

            runBlocking(Dispatchers.Main) {
                showLoading()
                this@VoiceTranslateActivity.voiceTranslate(text)
            }

        }

        // 删除某一条
        adapter?.setClickCallback { data ->
            val pos = data as? Int
            // A null or negative value does nothing, and an index at or past the list size is
            // ignored too.
            if (pos != null && pos >= 0 && translateList.size > pos) {
                // Removal shifts later rows up, so the positions the adapter reports change after
                // each delete.
                translateList.removeAt(pos)
                adapter?.setItems(translateList)
            }
        }

        adapter?.setOnItemChangedListener {

            // Keeps the newest row in view after the list changes.
            scrollToLatest()
        }

        // 跟读
        adapter?.setReadCallback {

            playSound(it.audioUrl, it.view)
        }
    }

    /**
     * Jumps to the last row at offset 0 so it gets laid out. If its view is then found, it scrolls
     * again with offset = list height minus row height, which puts the row's bottom at the list's
     * bottom. Example: a 1200 px list and a 300 px row give an offset of 900.
     */
    private fun scrollToLatest() {

        if (linearLayoutManager == null) {
            return
        }
        val targetIndex = translateList.size - 1
        linearLayoutManager?.scrollToPositionWithOffset(targetIndex, 0)
        val targetView = linearLayoutManager?.findViewByPosition(targetIndex)
        if (targetView != null) {
            val height = findViewById<RecyclerView>(R.id.rv_languages).measuredHeight - targetView.measuredHeight
            linearLayoutManager?.scrollToPositionWithOffset(targetIndex, height)
        }
    }

    /**
     * Also restores the two record-button texts, which the show methods replace with the stop
     * prompt.
     */
    private fun updateLanguageLabels() {
        findViewById<TextView>(R.id.tv_from).text = fromLanguage.name
        findViewById<TextView>(R.id.tv_from_language).text = fromLanguage.name
        findViewById<TextView>(R.id.tv_to).text = toLanguage.name
        findViewById<TextView>(R.id.tv_to_language).text = toLanguage.name
    }

    // 权限申请，返回true为权限申请通过
    private fun checkPermissions(toCheck: Array<out String>, requestCode: Int): Boolean {
        // Returns true only when every entry is already granted. Otherwise it requests permissions
        // and returns false, and recording then continues from onRequestPermissionsResult.
        var result = true
        //创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPerrrmissionList中
        val mPermissionList = mutableListOf<String>()
        //逐个判断你要的权限是否已经通过
        for (item in toCheck) {
            if (ContextCompat.checkSelfPermission(this, item) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(item)
            }
        }
        //请求权限方法
        if (mPermissionList.size > 0) {//有权限没有通过，需要申请
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            result = false
        }
        return result
    }

    //请求权限后回调的方法
    //参数： requestCode  是我们自己定义的权限请求码
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            permissionRequestCode -> {
                // Only the first result is checked, which matches the single permission requested.
                // A denial does nothing further.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    when (translateMode) {
                        1 -> {
                            fromAudioTranslate()
                        }
                        2 -> {
                            toAudioTranslate()
                        }
                    }
                }
            }

        }
    }

    override fun execute() {
        audioTranslateByMode()
    }

    /**
     * type 1 offers fromLanguages and type 2 offers toLanguages. The dialog gets a fresh list, and
     * the selected bean's own type decides which language field it replaces.
     */
    private fun showLanguageDialog(type: Int) {
        val languages = mutableListOf<Language>()
        if (type == 1) {
            languages.addAll(fromLanguages)
        } else {
            languages.addAll(toLanguages)
        }
        val languageDialog = LanguageDialog(languages)
        languageDialog.setType(type)
        languageDialog.setOnSelectListener {

            val language = it as LanguageBean
            if (language.type == 1) {
                this.fromLanguage = language.language
            } else {
                this.toLanguage = language.language
            }
            updateLanguageLabels()
        }
        languageDialog.show(supportFragmentManager, "language_text")
    }


    /**
     * A null or empty URL is ignored. A clip that is still playing is released first, so only one
     * clip plays at a time.
     */
    private fun playSound(url: String?, view: ImageView?) {

        if (TextUtils.isEmpty(url)) {
            return
        }

        if (audioPlayer == null) {
            audioPlayer = VoicePlayer()
        }

        val player = audioPlayer!!

        if (player.isPlaying()) {
            player.release()
        }

        KLog.d("voice_log", url.orEmpty())

        player.play(
            this,
            url,
            view,
            false,
            false
        )
    }

    /**
     * 翻译识别出的语音文本
     */
    private fun voiceTranslate(text: String?) {


        // The mode picks the direction. Example: from=CHINESE and to=ENGLISH with mode 2 translate
        // English speech into Chinese.
        val parameters = SpeechTranslateParameters.Builder()
            .source("ydVoiceTranslate")
            .from(if (translateMode == 1) fromLanguage else toLanguage)
            .to(if (translateMode == 1) toLanguage else fromLanguage)
            .rate(AudioConfig.RATE)
            .voice(AudioConfig.VOICE)
            .timeout(100000)
            .build()
        val instance = SpeechTranslate.getInstance(parameters)
        instance.lookup(text, "requestid", object : TranslateListener {
            override fun onResult(translate: Translate?, query: String?, requestId: String?) {
                // runBlocking on Main moves the UI work to the main thread and holds the SDK's
                // calling thread until that work finishes.
                runBlocking(Dispatchers.Main) {
                    hideLoading()

                    // Only the first translation is shown; a null result, null or empty list or
                    // empty first string all lead to the "no translate" toast and nothing is added.
                    val value = translate?.translations?.getOrNull(0)

                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showToast(getString(R.string.string_no_translate))
                        return@runBlocking
                    }

                    AnalyticsManager.getManager().reportTranslateEvent(
                        "tr_success", source
                    )

                    // Each entry is tagged with translateMode as it stands when the result
                    // arrives.
                    translateList.add(VoiceListBean(translateMode, translate))
                    adapter?.setItems(translateList)
                    // After 1.5 s the new row has had time to be laid out. If no view holder
                    // exists for the last position, for example because it is off-screen,
                    // auto-read is skipped.
                    Handler().apply {
                        postDelayed(
                            {
                                // 判断是否自动朗读  true  执行
                                if (AnalyticsManager.getManager().isAudioAutoRead()) {
                                    val holder = findViewById<RecyclerView>(R.id.rv_languages)
                                        .findViewHolderForAdapterPosition(translateList.size - 1)
                                    if (holder != null) {
                                        // Reads whichever entry is last when the delay ends.
                                        val audioUrl = translateList.last().translate?.resultSpeakUrl
                                        playSound(audioUrl, holder.itemView.findViewById(R.id.iv_sound))
                                    }
                                }
                            },
                            1500
                        )
                    }
                }
            }

            // Batch results are not used, because this screen only issues single lookups.
            override fun onResult(
                translateResults: MutableList<Translate>?,
                queries: MutableList<String>?,
                errors: MutableList<TranslateErrorCode>?,
                requestId: String?
            ) {

            }


            // A null code is reported as the string "null". Loading is hidden here too, so the
            // spinner never outlives a failed request.
            override fun onError(code: TranslateErrorCode?, query: String?) {
                runBlocking(Dispatchers.Main) {
                    AnalyticsManager.getManager().reportTranslateFail(
                        "tr_fail", source, code?.code.toString()
                    )

                    hideLoading()
                    ToastUtil.showToast(code?.message.toString())
                    KLog.d("voice_log", "${code?.code}---${code?.message}---$query")
                }
            }

        })
    }

    /**
     * When permission has to be requested, this returns without recording, and the result callback
     * repeats the mode dispatch.
     */
    private fun audioTranslateByMode() {
        if (checkPermissions(
                permissions,
                permissionRequestCode
            )
        ) {
            when (translateMode) {
                1 -> {
                    fromAudioTranslate()
                }
                2 -> {
                    toAudioTranslate()
                }
            }
        }
    }

    /**
     * Acts as a toggle. A second call during its own recording stops the socket, restores the UI,
     * clears the flag and cancels the timer.
     */
    private fun fromAudioTranslate() {
        if (toRecording) {
            return
        }
        if (fromRecording) {
            WsManager.stop()
            resetFromUi()
            fromRecording = false

            countDownTimer?.cancel()
            return
        }
        // The flag is set before the coroutine starts, so a quick second tap takes the stop branch
        // instead of starting twice.
        fromRecording = true
        showFromTranslatingUi()
        // WsManager.start is called off the main thread, on Dispatchers.IO.
        GlobalScope.launch(Dispatchers.IO) {
            runTranslateCatching()
        }
        startCountdown()
    }

    private fun toAudioTranslate() {

        if (fromRecording) {
            return
        }

        if (toRecording) {
            WsManager.stop()
            resetToUi()
            toRecording = false
            countDownTimer?.cancel()
            return
        }

        toRecording = true
        showToTranslatingUi()

        GlobalScope.launch(Dispatchers.IO) {
            runTranslateCatching()
        }

        startCountdown()
    }

    /**
     * Any exception from starting shows a system-error toast and closes the screen.
     */
    private suspend fun runTranslateCatching() {
        try {
            WsManager.start()
        } catch (e: Exception) {
            ToastUtil.showToast(getString(R.string.string_system_error))
            this@VoiceTranslateActivity.finish()
        }
    }

    /**
     * The timer runs 15 s with 1 s ticks. onTick shows millisUntilFinished / 1000, so 14 999 ms
     * remaining displays as 14.
     */
    private fun startCountdown() {
        countDownTimer = VoiceCountDownTimer(1000, this@VoiceTranslateActivity, 15 * 1000L)
        countDownTimer?.start()
    }

    /**
     * Runs when the countdown ends. It resets both sides whatever was recording. The timer has
     * already finished, so it is only nulled, not cancelled.
     */
    private fun stopTranslate() {
        GlobalScope.launch(Dispatchers.Main) {
            countDownTimer = null
            WsManager.stop()
            resetFromUi()
            fromRecording = false
            WsManager.stop()
            resetToUi()
            toRecording = false
        }
    }

    private fun showFromTranslatingUi() {
        findViewById<TextView>(R.id.tv_from_language).text = getString(R.string.string_click_stop)
        findViewById<ImageView>(R.id.iv_from_language).visibility = View.GONE
        // onTick later overwrites this prompt with the remaining seconds.
        findViewById<TextView>(R.id.tv_translate_content).text =
            "请说${fromLanguage.name} (60s)"

        if (voiceAnimator == null) {
            voiceAnimator = VoiceAnimator()
        }
        voiceAnimator?.start(findViewById(R.id.iv_voice_language))
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.VISIBLE
    }

    private fun resetFromUi() {
        // Restores the button text that showFromTranslatingUi replaced, along with the other
        // labels.
        updateLanguageLabels()
        findViewById<ImageView>(R.id.iv_from_language).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_translate_content).text =
            getString(R.string.string_click_translate_content)

        if (voiceAnimator == null) {
            voiceAnimator = VoiceAnimator()
        }
        voiceAnimator?.stop()
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.GONE
    }

    private fun showToTranslatingUi() {
        findViewById<TextView>(R.id.tv_to_language).text = getString(R.string.string_click_stop)
        findViewById<ImageView>(R.id.iv_to_language).visibility = View.GONE
        findViewById<TextView>(R.id.tv_translate_content).text =
            "请说${toLanguage.name} (60s)"

        if (voiceAnimator == null) {
            voiceAnimator = VoiceAnimator()
        }
        voiceAnimator?.start(findViewById(R.id.iv_voice_language))
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.VISIBLE
    }

    private fun resetToUi() {
        updateLanguageLabels()
        findViewById<ImageView>(R.id.iv_to_language).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_translate_content).text = getString(R.string.string_click_translate_content)

        if (voiceAnimator == null) {
            voiceAnimator = VoiceAnimator()
        }
        voiceAnimator?.stop()
        findViewById<ImageView>(R.id.iv_voice_language).visibility = View.GONE
    }

    /**
     * A nested rather than inner class, so it reaches the screen through the explicit activity
     * reference. The interval comes first here, unlike the superclass constructor.
     */
    class VoiceCountDownTimer(
        countDownInterval: Long,
        private val activity: VoiceTranslateActivity,
        millisInFuture: Long

    ) : CountDownTimer(millisInFuture, countDownInterval) {


        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            // The prompt names toLanguage only while the to side records. In every other case it
            // names fromLanguage.
            val language = if (activity.toRecording) activity.toLanguage else activity.fromLanguage

            activity.findViewById<TextView>(R.id.tv_translate_content).text =
                "请说${language.name} (${seconds}s)"
        }

        override fun onFinish() {
            activity.stopTranslate()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen ends the recording session, its countdown and wave, the static
        // callback that holds this screen, and the clip being read aloud.
        countDownTimer?.cancel()
        voiceAnimator?.stop()
        WsManager.stop()
        WsManager.setCallback(null)
        audioPlayer?.release()
    }

    override fun createPresenter(): VoiceTranslatePresenter = VoiceTranslatePresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_voice_translate

    companion object {

        /**
         * The same key is written by start and read in initViews.
         */
        val fromExtraKey = "from_content"

        fun start(context: Context, from: String) {
            val starter = Intent(context, VoiceTranslateActivity::class.java)
                .putExtra(fromExtraKey, from)
            context.startActivity(starter)
        }
    }

}
