/*
 * Runs a text translation screen: the user types up to a fixed number of characters, picks source
 * and target languages, and sends the text to the Youdao online Translator. The translate button
 * checks the input, then asks the presenter for access, and the lookup itself starts only from
 * onAccessGranted. Lookup callbacks are moved onto the main-thread scope, where they either show
 * the result or reset the screen. The result is then handed to the presenter, and it can be
 * spoken, copied, previewed or collected. The language pair, the speak URL and the like-button
 * selection are shared between handlers, and resetUi clears them together.
 */
package com.zenletec.wd.text.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.bytedance.applog.tracker.Tracker
import com.zenletec.wd.common.base.BaseMvpActivity
import com.zenletec.wd.common.bean.LanguageBean
import com.zenletec.wd.common.bean.RecordBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.common.util.log.KLog
import com.zenletec.wd.text.R
import com.zenletec.wd.text.model.TextTranslateModel
import com.zenletec.wd.text.presenter.TextTranslatePresenter
import com.youdao.sdk.ydonlinetranslate.Translator
import com.youdao.sdk.ydtranslate.Translate
import com.youdao.sdk.ydtranslate.TranslateErrorCode
import com.youdao.sdk.ydtranslate.TranslateListener
import com.youdao.sdk.ydtranslate.TranslateParameters
import contract.TextTranslateView
import app.core.AnalyticsManager
import app.language.LanguageDialog
import kotlinx.android.synthetic.main.activity_text_translate.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.youdao.sdk.app.Language
import voice.VoicePlayer

/**
 * The activity owns the views and the SDK call, while collecting, deleting, submitting and the
 * record id go through the presenter.
 */
class TextTranslateActivity : BaseMvpActivity<TextTranslateModel, TextTranslateView, TextTranslatePresenter>(),
    TextTranslateView {

    /**
     * The limit is enforced twice. The LengthFilter set in initContent rejects input past 2000
     * characters, and the watcher shows a toast once the length reaches 2000, so typing the 2000th
     * character already shows the toast.
     */
    private val maxInputLength = 2000
    /**
     * The pair starts as Chinese to English and changes only through the language dialog or the
     * exchange button.
     */
    private var fromLanguage: Language = Language.CHINESE
    private var toLanguage: Language = Language.ENGLISH
    /**
     * Both lists are filled in initViews, and toLanguages then drops its first entry.
     */
    private val fromLanguages: ArrayList<Language> = ArrayList()
    private val toLanguages: ArrayList<Language> = ArrayList()
    /**
     * An empty value means there is no audio: playSpeech returns early, the volume button is
     * hidden, and resetUi sets it back to empty.
     */
    private var speakUrl: String = ""
    /**
     * An analytics tag that is attached to the usage, success and failure reports.
     */
    private var fromSource: String = ""
    /**
     * Created on the first playback and released in onDestroy.
     */
    private var voicePlayer: VoicePlayer? = null

    // Cancelled at destroy, so a reply that arrives after the screen has closed touches nothing.
    private val scope = MainScope()

    companion object {
        val EXTRA_FROM_KEY = "from_content"

        // The from string is read back in initViews as fromSource.
        fun start(context: Context, from: String) {
            context.startActivity(
                Intent(context, TextTranslateActivity::class.java).apply {
                    putExtra(EXTRA_FROM_KEY, from)
                }
            )
        }
    }

    override fun createPresenter(): TextTranslatePresenter {
        return TextTranslatePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_translate
    }

    override fun onAccessGranted() {
        translateText()
    }

    private fun onToLanguageClick(view: View) {
        Tracker.onClick(view)
        // Type 2 opens the dialog with the target list.
        showLanguageDialog(2)
    }

    private fun translateText() {
        // The input is locked here and unlocked either by resetUi or by the error branch.
        et_from.isEnabled = false
        showLoading()

        // The parameters are rebuilt on every call from the current pair, so a language change
        // made before the next press applies to that request.
        val translateParameters = TranslateParameters.Builder()
            .source("translate_ai")
            .from(fromLanguage)
            .to(toLanguage)
            .build()
        val translator = Translator.getInstance(translateParameters)

        val inputText = et_from.text.toString()

        // The input is read once before the request; edits made while loading are not sent, and
        // et_from is disabled above until resetUi() runs.
        translator.lookup(inputText, null, object : TranslateListener {
            override fun onResult(result: Translate?, input: String?, requestId: String?) {
                // MainScope dispatches on the main thread, so the view updates below run there
                // whatever thread delivers the callback.
                scope.launch {
                    hideLoading()

                    KLog.d("devuser", "$input --- $requestId")

                    // A null result, a missing or empty translations list and an empty first
                    // translation all count as no translation.
                    val firstTranslation = result?.translations?.firstOrNull()
                    if (TextUtils.isEmpty(firstTranslation)) {
                        resetUi()
                        // resetUi() clears et_from, so the text the service echoed back in input is
                        // restored afterwards; reversing these two lines would leave the input
                        // empty.
                        et_from.setText(input)
                        ToastUtil.showToast(getString(R.string.string_system_error))
                        return@launch
                    }

                    // Success is reported before any view changes, using the entry tag.
                    AnalyticsManager.getManager().reportTranslateEvent("tr_success", fromSource)
                    showResult(result)
                    // A null resultSpeakUrl becomes "", which hides the volume button below.
                    speakUrl = result?.resultSpeakUrl ?: ""
                    if (TextUtils.isEmpty(speakUrl)) {
                        svga_volume.visibility = View.GONE
                    } else {
                        svga_volume.visibility = View.VISIBLE

                        // Auto-read is tried only when a speak URL exists and the setting returns
                        // true.
                        if (AnalyticsManager.getManager().isAudioAutoRead()) {
                            playSpeech()
                        }
                    }

                    // The result is passed on only after the views have been updated.
                    presenter.submitTranslation(result)
                }
            }

            override fun onResult(results: MutableList<Translate>?, inputs: MutableList<String>?, errors: MutableList<TranslateErrorCode>?, requestId: String?) {
            }

            // On failure the input is enabled again and the previous result views are left as they
            // were.
            override fun onError(error: TranslateErrorCode?, requestId: String?) {
                scope.launch {
                    et_from.isEnabled = true
                    AnalyticsManager.getManager().reportTranslateFail("tr_fail", fromSource, error?.code.toString())
                    hideLoading()
                    ToastUtil.showToast(error?.message.toString())
                }
            }

        })
    }

    private fun onVolumeClick(view: View) {
        Tracker.onClick(view)
        playSpeech()
    }

    private fun onExchangeClick(view: View) {
        Tracker.onClick(view)
        // Swapping only changes the labels; a result already on screen keeps the language names it
        // was shown with. A source that is no target (index 0) is not swapped.
        if (!toLanguages.contains(fromLanguage)) return
        // For example, Chinese to English becomes English to Chinese, and the labels are refreshed
        // straight away.
        val previousFrom = fromLanguage
        fromLanguage = toLanguage
        toLanguage = previousFrom

        updateLanguageViews()
    }

    private val inputWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // A null text counts as length 0, so it never triggers the toast.
            if ((text?.length ?: 0) >= maxInputLength) {
                ToastUtil.showToast(getString(R.string.string_max_input))
            }
        }

    }

    override fun onDeleteSuccess() {
        ToastUtil.showToast(getString(R.string.string_delete_collect_success))
        iv_like.isSelected = false
    }

    override fun initViews() {
        // The default tag is used when the screen was opened without the extra.
        fromSource = intent.getStringExtra(EXTRA_FROM_KEY) ?: "home_text_tra"

        AnalyticsManager.getManager().reportTranslateEvent("tr_usage", fromSource)

        fromLanguages.addAll(Language.languages)
        toLanguages.addAll(Language.languages)
        // The first language stays selectable as a source but never as a target, which is why
        // onExchangeClick refuses to swap it in.
        toLanguages.removeAt(0)
    }

    /**
     * 选择语言
     */
    private fun showLanguageDialog(type: Int) {
        // A new list is handed to the dialog, so the dialog never receives the stored lists
        // themselves.
        val list = ArrayList<Language>()
        if (type == 1) {
            list.addAll(fromLanguages)
        } else {
            list.addAll(toLanguages)
        }

        val dialog = LanguageDialog(list)
        dialog.setType(type)

        dialog.setOnSelectListener {

            // The bean's own type field, not the type argument, picks the side that changes: 1
            // sets the source, and any other value sets the target.
            val languageBean = it as LanguageBean

            if (languageBean.type == 1) {
                fromLanguage = languageBean.language
            } else {
                toLanguage = languageBean.language
            }
            updateLanguageViews()
        }

        dialog.show(supportFragmentManager, "language_text")
    }

    private fun onLikeClick(view: View) {
        Tracker.onClick(view)
        // The selected state stands for collected: onCollectSuccess sets it, while onDeleteSuccess
        // and resetUi clear it.
        if (iv_like.isSelected) {
            presenter.deleteText()
        } else {
            presenter.collectText()
        }
    }

    private fun showResult(translate: Translate?) {
        // The translate and clear buttons are hidden while a result is shown, and resetUi brings
        // them back.
        tv_translate.visibility = View.GONE
        tv_clear.visibility = View.GONE

        rl_translate_to.visibility = View.VISIBLE

        et_to.text = translate?.translations?.get(0).toString()

        tv_channel_from.visibility = View.VISIBLE

        tv_channel_to.visibility = View.VISIBLE
        // The channel labels take the pair in use when the result arrives, which can differ from
        // the labels at the top after a later swap.
        tv_channel_to.text = toLanguage.getName()
        tv_channel_from.text = fromLanguage.getName()
    }

    private fun onFromLanguageClick(view: View) {
        Tracker.onClick(view)
        showLanguageDialog(1)
    }

    private fun onClearInputClick(view: View) {
        Tracker.onClick(view)
        et_from.setText("")
    }

    private fun updateLanguageViews() {
        tv_from.text = fromLanguage.getName()
        tv_to.text = toLanguage.getName()
    }

    private fun onTranslateClick(view: View) {
        Tracker.onClick(view)
        val inputText = et_from.text
        // Empty input is rejected with a toast, and so is a pair with equal language codes, for
        // example English to English.
        if (!TextUtils.isEmpty(inputText)) {
            val fromCode = fromLanguage.langCode
            val toCode = toLanguage.langCode

            if (TextUtils.equals(fromCode, toCode)) {
                ToastUtil.showToast(getString(R.string.string_input_content_from_to_not_same))

                return
            }

            hideKeyboard()

            // No request is sent here. Translation continues only if onAccessGranted is called.
            presenter.checkAccess()
        } else {
            ToastUtil.showToast(getString(R.string.string_input_content_not_null))
        }
    }

    private fun onCopyClick(view: View) {
        Tracker.onClick(view)
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text copied is the text currently shown in et_to.
        val clipData = ClipData.newPlainText("label", et_to.text)
        clipboardManager.setPrimaryClip(clipData)

        ToastUtil.showToast(getString(R.string.string_copy_success))
    }

    private fun onPreviewClick(view: View) {
        Tracker.onClick(view)
        // The record carries the shown result, the current speakUrl and the presenter's record id,
        // which resetUi sets to -1.
        AnalyticsManager.getManager().getJumpHandler().gotoPreviewText(
            RecordBean(
                "",
                et_to.text.toString(),
                speakUrl,
                0,
                presenter.getRecordId()
            )
        )
    }

    private fun onBackClick(view: View) {
        Tracker.onClick(view)
        finish()
    }

    private fun onClearTargetClick(view: View) {
        Tracker.onClick(view)
        // Clearing the target resets the whole screen, including the input text and the collected
        // state.
        resetUi()
    }

    override fun initContent() {
        // Filters are replaced as a whole, so this array decides every filter on et_from.
        et_from.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputLength)))
    }

    override fun initData() {
        // Every click goes through a handler that first passes the view to Tracker.onClick.
        et_from.addTextChangedListener(inputWatcher)
        tv_clear.setOnClickListener { onClearInputClick(it) }
        tv_clear_to.setOnClickListener { onClearTargetClick(it) }
        v_back.setOnClickListener { onBackClick(it) }
        rl_from.setOnClickListener { onFromLanguageClick(it) }
        rl_exchange.setOnClickListener { onExchangeClick(it) }
        rl_to.setOnClickListener { onToLanguageClick(it) }
        tv_translate.setOnClickListener { onTranslateClick(it) }
        iv_copy.setOnClickListener { onCopyClick(it) }
        svga_volume.setOnClickListener { onVolumeClick(it) }
        iv_preview.setOnClickListener { onPreviewClick(it) }
        iv_like.setOnClickListener { onLikeClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is cancelled before the player is released, so no pending callback can start
        // playback after release.
        scope.cancel()
        voicePlayer?.release()
    }

    override fun onCollectSuccess() {
        ToastUtil.showToast(getString(R.string.string_collect_success))
        iv_like.isSelected = true
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(et_from.windowToken, 0)
    }

    private fun playSpeech() {
        if (TextUtils.isEmpty(speakUrl)) {
            return
        }
        // One player instance is reused, and a playback already in progress is released before the
        // new one starts.
        if (voicePlayer == null) {
            voicePlayer = VoicePlayer()
        }

        if (voicePlayer!!.isPlaying()) {
            voicePlayer!!.release()
        }

        KLog.d("devuser", speakUrl)
        // The volume view is passed to the player together with the URL.
        voicePlayer!!.play(this, speakUrl, svga_volume, false, false)
    }

    /**
     * Restores the screen as it was before any translation, and unlocks the input that
     * translateText disabled.
     */
    private fun resetUi() {
        tv_translate.visibility = View.VISIBLE
        tv_clear.visibility = View.VISIBLE

        rl_translate_to.visibility = View.GONE

        et_to.text = ""
        et_from.setText("")
        et_from.isEnabled = true

        tv_channel_from.visibility = View.GONE

        tv_channel_to.visibility = View.GONE

        speakUrl = ""

        // Setting the record id to -1 and deselecting the like button stops a later collect or
        // delete from acting on the cleared result.
        presenter.setRecordId(-1L)
        iv_like.isSelected = false
    }

}
