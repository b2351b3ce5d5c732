/*
 * Runs photo translation: choosing source and target languages, then capturing or picking an image
 * and forwarding it. A camera or gallery tap goes through `checkQuota`, which rejects equal
 * languages before asking the presenter. The presenter answers with `onQuotaChecked`, which starts
 * the camera or picker using the type as the request code. `onActivityResult` turns the returned
 * picture into JPEG bytes, scaling large ones down, and hands them with both languages and the
 * entry source to the jump handler.
 */
package com.zenletec.wd.img.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.youdao.sdk.app.Language
import com.zenletec.wd.common.base.BaseMvpActivity
import com.zenletec.wd.common.bean.LanguageBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.img.R
import com.zenletec.wd.img.model.ImgTranslateModel
import com.zenletec.wd.img.presenter.ImgTranslatePresenter

import app.core.AnalyticsManager
import app.language.LanguageDialog
import imgtranslate.ImgTranslateView

import java.io.ByteArrayOutputStream

/**
 * 拍照翻译入口: picks the languages, then (once the rights check passes) takes a photo or picks one
 * from the gallery and hands it as JPEG to PhotoActivity.
 */
class ImgTranslateActivity :
    BaseMvpActivity<ImgTranslateModel, ImgTranslateView, ImgTranslatePresenter>(),
    ImgTranslateView {

    private var fromLanguage = Language.CHINESE
    private var toLanguage = Language.ENGLISH
    /**
     * The entry point's tag, sent with the usage event and passed on with the photo.
     */
    private var source = ""

    override fun getLayoutId(): Int = R.layout.activity_img_translate

    override fun createPresenter(): ImgTranslatePresenter = ImgTranslatePresenter(this)

    override fun initContent() {
    }

    override fun initViews() {
        // A launch without the `fromKey` extra counts as the home-screen entry.
        source = intent.getStringExtra(fromKey) ?: "home_photo_tra"
        AnalyticsManager.getManager().reportTranslateEvent("tr_usage", source)
        updateLanguageLabels()
    }

    override fun initData() {
        findViewById<View>(R.id.v_back).setOnClickListener {
            Tracker.onClick(it)
            finish()
        }
        findViewById<View>(R.id.rl_from).setOnClickListener {
            Tracker.onClick(it)
            showLanguageDialog(1)
        }
        findViewById<View>(R.id.rl_to).setOnClickListener {
            Tracker.onClick(it)
            showLanguageDialog(2)
        }
        // Swaps both languages at once so the labels never show the same pair twice.
        findViewById<View>(R.id.rl_exchange).setOnClickListener {
            Tracker.onClick(it)
            val tmp = fromLanguage
            fromLanguage = toLanguage
            toLanguage = tmp
            updateLanguageLabels()
        }
        findViewById<View>(R.id.ll_camera).setOnClickListener {
            Tracker.onClick(it)
            checkQuota(TYPE_CAMERA)
        }
        findViewById<View>(R.id.ll_album).setOnClickListener {
            Tracker.onClick(it)
            checkQuota(TYPE_ALBUM)
        }
    }

    private fun checkQuota(type: Int) {
        // Equal language codes stop here, so the presenter is asked only about a usable pair.
        if (TextUtils.equals(fromLanguage.langCode, toLanguage.langCode)) {
            ToastUtil.showToast(getString(R.string.string_input_content_from_to_not_same))
            return
        }
        getPresenter().checkQuota(type)
    }

    /**
     * The rights check passed: opens the camera or the gallery.
     */
    override fun onQuotaChecked(type: Int) {
        // The type doubles as the request code, which is how `onActivityResult` tells the camera
        // from the gallery.
        val intent = if (type == TYPE_CAMERA) {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        } else {
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        try {
            startActivityForResult(intent, type)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.showToast(getString(R.string.string_no_camera))
        }
    }

    /**
     * The camera returns its picture as a bitmap, the gallery as a content uri; either becomes JPEG
     * bytes for PhotoActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or picker returns without a toast.
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        val bitmap: Bitmap? = if (requestCode == TYPE_CAMERA) {
            // Without an output uri the camera app returns only a small bitmap in the "data"
            // extra.
            data.getParcelableExtra("data")
        } else {
            // A picture that can no longer be opened counts as no picture.
            data.data?.let { uri -> runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull() }
        }
        if (bitmap == null) {
            ToastUtil.showToast(getString(R.string.string_system_error))
            return
        }
        // Large photos are scaled down so the OCR request stays within its size limit.
        val scale = MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        // E.g. a 4000x3000 photo scales by 2048/4000 = 0.512 to 2048x1536; photos with no side
        // over 2048 are used as they are.
        val photo = if (scale < 1) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        val out = ByteArrayOutputStream()
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out)
        AnalyticsManager.getManager().getJumpHandler()
            .gotoPhotoActivity(out.toByteArray(), fromLanguage, toLanguage, source)
    }

    private fun updateLanguageLabels() {
        findViewById<TextView>(R.id.tv_from).text = fromLanguage.name
        findViewById<TextView>(R.id.tv_to).text = toLanguage.name
    }

    /**
     * type 1 picks the source language, 2 the target; like the other screens, without automatic
     * detection (index 0).
     */
    private fun showLanguageDialog(type: Int) {
        val dialog = LanguageDialog(Language.languages.drop(1))
        dialog.setType(type)
        dialog.setOnSelectListener {
            val bean = it as LanguageBean
            // Type 1 sets the source language; any other value sets the target.
            if (bean.type == 1) {
                fromLanguage = bean.language
            } else {
                toLanguage = bean.language
            }
            updateLanguageLabels()
        }
        dialog.show(supportFragmentManager, "language_img")
    }

    companion object {
        /**
         * These two also serve as the request codes for `startActivityForResult`.
         */
        const val TYPE_CAMERA = 1
        const val TYPE_ALBUM = 2
        const val MAX_SIDE = 2048
        const val fromKey = "from_content"

        /**
         * The tag passed here is what `initViews` reads back as `source`.
         */
        fun launch(context: Context, from: String) {
            context.startActivity(Intent(context, ImgTranslateActivity::class.java).putExtra(fromKey, from))
        }
    }
}
