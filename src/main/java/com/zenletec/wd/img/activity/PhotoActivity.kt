/*
 * Shows a photo passed in through the intent, sends it for OCR translation and displays the
 * result. initContent reads the image bytes and languages from the extras, shows the photo and
 * starts the loading state. initViews needs the bytes and bitmap set there: it shrinks the Base64
 * payload under a size cap and calls translateImg. The listener reports analytics, hides loading,
 * builds paragraph text through parseOcrResult and swaps in the rendered image. The copy and save
 * buttons wired in initData act on copyText and bitmapTranslate, which stay empty or null until a
 * result arrives, and views are looked up through findCachedView.
 */
package com.zenletec.wd.img.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.ansen.shape.AnsenImageView
import com.bytedance.applog.tracker.Tracker
import com.zenletec.wd.common.base.BaseActivity
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.common.util.Util
import com.zenletec.wd.common.util.log.KLog
import com.zenletec.wd.img.R
import com.youdao.sdk.ydonlinetranslate.OCRTranslateResult
import com.youdao.sdk.ydonlinetranslate.OcrTranslate
import com.youdao.sdk.ydonlinetranslate.OcrTranslateListener
import com.youdao.sdk.ydonlinetranslate.OcrTranslateParameters
import com.youdao.sdk.ydtranslate.TranslateErrorCode

import app.core.AnalyticsManager

import com.youdao.sdk.app.Language
import translate.ImageEncoder

import org.json.JSONObject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.LinkedHashMap

class PhotoActivity : BaseActivity() {
    /**
     * Raw picture bytes from the intent; initViews may replace them with a recompressed JPEG while
     * shrinking the upload.
     */
    private lateinit var bytes: ByteArray
    private lateinit var bitmap: Bitmap
    /**
     * Rendered result image from the service; null until onResult decodes one, and the save button
     * does nothing while it is null.
     */
    private var bitmapTranslate: Bitmap? = null
    private var fromLanguage: Language? = null
    private var toLanguage: Language? = null
    /**
     * Text of the last parsed result, which the copy button puts on the clipboard; it is empty
     * before any result, so copying early yields an empty clip.
     */
    private var copyText = ""
    /**
     * Appended to the saved file name after the millisecond timestamp, so two saves in the same
     * millisecond still differ, e.g. <millis>-translate_img-1.jpg and then -2.jpg.
     */
    private var saveCounter = 1
    /**
     * Source label passed to both the success and the failure analytics reports; it falls back to
     * menu_photo_tra when the extra is absent.
     */
    private var fromContent = ""

    override fun getLayoutId(): Int = R.layout.activity_photo

    override fun initData() {
        super.initData()
        // 关闭按钮
        (findCachedView(R.id.iv_close) as AnsenImageView).setOnClickListener { view ->
            Tracker.onClick(view)
            finish()
        }

        // 复制按钮
        (findCachedView(R.id.ll_copy) as LinearLayout).setOnClickListener { view ->
            Tracker.onClick(view)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", copyText)
            clipboard.setPrimaryClip(clip)
            ToastUtil.showToast(getString(R.string.string_copy_success))
        }

        // 保存按钮
        (findCachedView(R.id.ll_save) as LinearLayout).setOnClickListener { view ->
            Tracker.onClick(view)
            bitmapTranslate?.let {
                val path = File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ), System.currentTimeMillis().toString() + "-translate_img-" + saveCounter + ".jpg"
                )
                saveCounter++
                Util.saveImage(path, it)
                ToastUtil.showToast(getString(R.string.string_save_success))
            }
        }
    }

    override fun initViews() {
        if (isFinishing) return // initContent found no picture: nothing to recognise
        fromContent = intent.getStringExtra(fromContentKey) ?: "menu_photo_tra"
        // 接下来发起请求，我们把图片进行base64编码
        var bases64 = ImageEncoder.encodeToBase64(bytes)
        // 如果base64字串长度超过1.4M，则对图片进行压缩然后请求
        // Each further pass halves the picture, so the encoding shrinks until it fits.
        var pass = bitmap
        // The cap is 1.4 × 1024 × 1024 ≈ 1,468,006 characters; Base64 uses 4 characters per 3
        // bytes, so a JPEG of about 1.1 MB already crosses it. The first pass recompresses at full
        // size with quality 10, and later passes use the halved bitmap, e.g. 4000×3000, then
        // 2000×1500, then 1000×750.
        while (bases64.length > 1.4 * 1024 * 1024) {
            val baos = ByteArrayOutputStream()
            pass.compress(Bitmap.CompressFormat.JPEG, 10, baos)
            bytes = baos.toByteArray()
            bases64 = ImageEncoder.encodeToBase64(bytes)
            // Halving comes after encoding, so a smaller size is tried only if this pass's
            // encoding is still over the cap.
            pass = Bitmap.createScaledBitmap(pass, pass.width / 2, pass.height / 2, true)
        }
        translateImg(bases64)
    }

    /**
     * 发起OCR翻译请求
     *
     * @param base64Image 图片base64编码字串
     */
    private fun translateImg(base64Image: String) {
        // 初始化请求参数
        val parameters = OcrTranslateParameters.Builder()

            // 设置请求超时时间
            .timeout(6000)
            // 设置翻译原语言
            .from(fromLanguage)
            // 设置翻译目标语言
            .to(toLanguage)
            .build()

        // 使用参数构造OCR翻译实例
        val ocrTranslate = OcrTranslate.getInstance(parameters)

        // 发起翻译请求
        ocrTranslate.lookup(base64Image, "requestid", object : OcrTranslateListener {
            // Listener callbacks are moved into a MainScope coroutine before touching
            // views and toasts.
            override fun onError(error: TranslateErrorCode?, reqId: String?) {
                MainScope().launch {
                    // A null error is reported and shown as the text null.
                    AnalyticsManager.getManager().reportTranslateFail(
                        "tr_fail",
                        fromContent,
                        error?.code.toString()
                    )
                    hideLoading()
                    ToastUtil.showToast(error?.code.toString() + "---" + error?.message + "---" + reqId)
                    KLog.d("devuser", error?.code.toString() + "---" + error?.message + "---" + reqId)
                }
            }

            override fun onResult(result: OCRTranslateResult?, reqId: String?, lang: String?) {
                MainScope().launch {
                    AnalyticsManager.getManager().reportTranslateEvent(
                        "tr_success",
                        fromContent
                    )
                    hideLoading()
                    // The text holds one block per region, e.g. 段落1：\nHello\n翻译：你好\n\n, and the
                    // loop below marks each 段落N： heading.
                    val resultText = parseOcrResult(result)
                    val spannableString: SpannableString = SpannableString(resultText)
                    var startIndex = 0
                    // Each pass finds the next 段落 from startIndex and the first ： after it, then
                    // continues past that colon. For the example above, start=0 and end=3, so size
                    // and colour cover 段落1： (0 to 4) and the underline covers 段落1 (0 to 3). The
                    // search from 4 then finds nothing and breaks.
                    while (startIndex < resultText.length && startIndex >= 0) {
                        val start = resultText.indexOf("段落", startIndex, false)
                        val end = resultText.indexOf("：", start, false)
                        startIndex = end + 1
                        if (start < 0) {
                            break
                        }
                        val colorSpan = ForegroundColorSpan(Color.parseColor("#808080"))
                        // The one-argument AbsoluteSizeSpan takes the size in pixels.
                        val sizeSpan = AbsoluteSizeSpan(35)
                        val underlineSpan = UnderlineSpan()

                        // 设置段落标题的字号、颜色和下划线
                        spannableString.setSpan(sizeSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        spannableString.setSpan(colorSpan, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        spannableString.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    copyText = spannableString.toString()
                    // renderImage is the service's rendered result image; it replaces the original
                    // photo and is what the save button writes out. Without a decodable one the
                    // original photo stays and there is nothing to save.
                    val bytes = Base64.decode(result?.renderImage.orEmpty(), Base64.DEFAULT)
                    val decodedBitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@launch
                    bitmapTranslate = decodedBitmap
                    (findCachedView(R.id.iv_photo) as ImageView).setImageBitmap(bitmapTranslate)
                }
            }
        })
    }

    /**
     * 解析OCR翻译结果
     */
    private fun parseOcrResult(result: OCRTranslateResult?): String {
        // Returns whatever was appended before any failure: a missing result or JSON, a missing
        // resRegions, or a region lacking context or tranContent stops parsing with the text built
        // so far, possibly empty.
        val sb = StringBuilder()
        try {
            val json: String? = result?.getJson()

            // json中的原始识别信息在resRegions对象中
            val root = JSONObject(json)
            val regions = root.getJSONArray("resRegions")

            // 循环遍历region，提取每一个region的原文和译文
            var i = 0
            val count = regions.length()
            // Paragraph numbers start at 1 and follow the order of the regions.
            var index = 1
            while (i < count) {
                val curRegion = regions.getJSONObject(i)
                // After trimIndent the literal is 段落N： plus a newline, so each region becomes its
                // heading, its original text, 翻译： with the translation, and a blank line.
                sb.append(
                    """
                                段落${index++}：
                                
                                """.trimIndent()
                )
                    .append(curRegion.getString("context"))
                    .append("\n").append("翻译：")
                    .append(curRegion.getString("tranContent"))
                    .append("\n")
                    .append("\n")
                i++
            }
        } catch (e: Exception) {
        }
        return sb.toString()
    }

    override fun initContent() {
        // 获取参数
        val imgBytes: ByteArray? = intent.getByteArrayExtra(imageKey)
        // A missing extra becomes an empty array, so the emptiness check below covers both cases.
        bytes = imgBytes ?: ByteArray(0)
        fromLanguage = intent.getSerializableExtra(fromLanguageKey) as Language?
        toLanguage = intent.getSerializableExtra(toLanguageKey) as Language?

        // 判空
        if (bytes.isEmpty()) {
            ToastUtil.showToast(getString(R.string.string_system_error))
            // finish makes isFinishing true, which initViews checks before using bitmap, which is
            // never set on this path.
            finish()
            return
        }

        // bytes转bitmap
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        (findCachedView(R.id.iv_photo) as ImageView).setImageBitmap(bitmap)

        // 显示loading
        showLoading()
    }

    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()
    /**
     * Only non-null lookups are stored, so an id that is not found is searched again on every
     * call.
     */
    fun findCachedView(resId: Int): View? {
        var cachedView = viewCache[resId]
        if (cachedView == null) {
            cachedView = findViewById(resId)
            if (cachedView != null) {
                viewCache[resId] = cachedView
            }
        }
        return cachedView
    }

    companion object {
        val fromLanguageKey = "from_language"

        val toLanguageKey = "to_language"

        val imageKey = "image"

        val fromContentKey = "from_content"

        /**
         * Puts the picture, languages and source label into the extras under the keys that
         * initContent and initViews read back; the languages come back through
         * getSerializableExtra.
         */
        fun start(
            context: Context,
            bytes: ByteArray,
            from: Language,
            to: Language,
            fromContent: String
        ) {
            val intent = Intent(context, PhotoActivity::class.java)
            intent.putExtra(imageKey, bytes)
            intent.putExtra(fromLanguageKey, from)
            intent.putExtra(toLanguageKey, to)
            intent.putExtra(fromContentKey, fromContent)
            context.startActivity(intent)
        }
    }
}
