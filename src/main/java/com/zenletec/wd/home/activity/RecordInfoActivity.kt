/*
 * Shows one translation record passed in through an Intent: its original and translated text, plus
 * buttons to play its audio, copy, preview and like it. initViews reads the record and hands it to
 * the presenter, and the click handlers set up in initData read it back from there. Tapping like
 * calls the presenter's favorite or delete depending on the heart's selected state. The presenter
 * reports back through onCollectSuccess or onDeleteSuccess, which update that state. One lazily
 * created VoicePlayer plays the record's audio and is released in onDestroy.
 */
package com.zenletec.wd.home.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.AnalyticsManager
import com.ansen.shape.AnsenImageView
import com.zenletec.wd.common.base.BaseMvpActivity
import com.zenletec.wd.common.bean.RecordBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.common.util.log.KLog
import com.zenletec.wd.home.R
import com.zenletec.wd.home.model.RecordInfoModel
import com.zenletec.wd.home.presenter.RecordInfoPresenter
import contract.RecordInfoView
import voice.VoicePlayer

class RecordInfoActivity : BaseMvpActivity<RecordInfoModel,RecordInfoView,RecordInfoPresenter>(),RecordInfoView {


    /**
     * Created on the first play and reused for later taps; stays null if nothing is ever played.
     */
    var soundPlayer: VoicePlayer? = null

    /**
     * Plays the contentUrl of the record held by the presenter, passing the sound icon view to the
     * player.
     */
    fun playSound() {
        val bean = presenter.getRecord()
        val soundPath = bean?.contentUrl.toString()
        if (TextUtils.isEmpty(soundPath)) {
            return
        }
        if (soundPlayer == null) {
            soundPlayer = VoicePlayer()
        }
        // stop any sound that is still playing before starting again
        if (soundPlayer!!.isPlaying) {
            soundPlayer!!.release()
        }

        KLog.d("devuser", soundPath)
        soundPlayer!!.play(
            this@RecordInfoActivity, soundPath,
            findViewById(R.id.iv_sound),
            false,
            false
        )

    }

    override fun createPresenter(): RecordInfoPresenter {
        return RecordInfoPresenter(this)
    }

    override fun getLayoutId(): Int {
       return R.layout.acitivty_record_info
    }



    override fun initViews() {
        setTopCenterText(findViewById(R.id.title_top), getString(R.string.string_translate_record))
        setTopStartIcon(findViewById(R.id.title_top), R.mipmap.icon_back)
        // The record arrives under RECORD_DATA, as put there by start; without it the screen shows
        // an error toast and closes before any view is filled.
        val data = intent.getParcelableExtra<RecordBean>(RECORD_DATA)
        if (null == data) {
            ToastUtil.showToast(getString(R.string.string_system_error))
            finish()
            return
        }
        // Stored in the presenter so the copy, play, preview and like handlers all read this same
        // record.
        presenter.setRecord(data)
        findViewById<TextView>(R.id.tv_from).text = data.originalText
        findViewById<TextView>(R.id.tv_to).text = data.translatedText
        // The sound button is hidden when the record has no audio URL.
        findViewById<ImageView>(R.id.iv_sound).visibility =
            if (TextUtils.isEmpty(data.contentUrl)) View.GONE else View.VISIBLE
        // A bookmark value of 1 marks the record as liked; any other value leaves the heart
        // unselected.
        findViewById<AnsenImageView>(R.id.iv_like).isSelected = data.bookmark == 1
    }

    companion object {

        fun getExtraKey(): String {
            return RECORD_DATA
        }

        /**
         * Opens the detail screen for a record, carried as an extra under the key that initViews
         * reads.
         */
        fun start(context: Context,record: RecordBean) {
            val intent = Intent(context, RecordInfoActivity::class.java)
            intent.putExtra(getExtraKey(), record)
            context.startActivity(intent)
        }


        const val RECORD_DATA = "record_data"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player only if one was created by a play.
        soundPlayer?.release()
    }

    override fun initContent() {

    }

    override fun onDeleteSuccess() {
        ToastUtil.showToast(getString(R.string.string_delete_collect_success))
        findViewById<AnsenImageView>(R.id.iv_like).isSelected = false;
    }

    override fun onCollectSuccess() {
        ToastUtil.showToast(getString(R.string.string_collect_success))
        findViewById<AnsenImageView>(R.id.iv_like).isSelected = true;
    }

    override fun initData() {
        // Copies only the translated text, not the original.
        findViewById<ImageView>(R.id.iv_copy).setOnClickListener {
            val cm: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val bean = presenter.getRecord()
            cm.setPrimaryClip(
                ClipData.newPlainText(
                    "label",
                    bean?.translatedText
                )
            )
            ToastUtil.showToast(getString(R.string.string_copy_success))
        }
        findViewById<ImageView>(R.id.iv_sound).setOnClickListener {
            playSound()
        }
        getTopStartView(findViewById(R.id.title_top)).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_preview).setOnClickListener {
            AnalyticsManager.getManager().jumpHandler.gotoPreviewText(presenter.getRecord()!!)
        }
        findViewById<AnsenImageView>(R.id.iv_like).setOnClickListener {
            // The heart's current selected state picks the action: selected removes the bookmark,
            // unselected adds it. The state itself changes only in the success callbacks, so a
            // failed request leaves it unchanged.
            if (findViewById<AnsenImageView>(R.id.iv_like).isSelected){
                presenter.delete()
            }else{
                presenter.favorite()
            }
        }
    }
}
