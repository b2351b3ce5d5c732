/*
 * Backs the translation history list: it holds RecordBean rows, binds their source and translated
 * text, and hides the sound icon when a record has no audio URL. setRecords swaps in a new list
 * and refreshes every row. Click handlers are attached once when a holder is created and resolve
 * the record from the holder's current position. A tap forwards the record to the jump handler,
 * the sound icon forwards a VoiceReadBean to the read callback, and a long press opens a
 * copy-or-delete popup.
 */
package history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zenletec.wd.common.bean.RecordBean
import com.zenletec.wd.common.bean.VoiceReadBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.home.R

import app.core.AnalyticsManager

import base.BaseAdapter
import base.BaseViewHolder

/**
 * 功能：翻译后的record记录
 */
class HistoryAdapter : BaseAdapter<BaseViewHolder>() {

    /**
     * Backing rows for the list. Only setRecords modifies this list, and each handler looks rows
     * up by adapter position.
     */
    private val records = mutableListOf<RecordBean>()

    /**
     * Gets the row position from the popup's delete entry. This adapter does not drop the record
     * itself; the list changes only when setRecords is called.
     */
    private var deleteCallBack: ((Int) -> Unit)? = null

    fun setOnDeleteCallback(onDelete: (Int) -> Unit) {
        deleteCallBack = onDelete
    }

    //语音播放监听
    private var readAudioCallBack: ((VoiceReadBean) -> Unit)? = null

    fun setOnReadCallback(onRead: (VoiceReadBean) -> Unit) {
        readAudioCallBack = onRead
    }

    override fun getLayoutId(): Int {
        return R.layout.item_translate_record
    }

    override fun onViewHolderCreated(holder: BaseViewHolder?) {
        super.onViewHolderCreated(holder)
        // Set once per holder. Because holder.position is read inside each click, a recycled
        // holder maps to its current row rather than the one it was created for.
        holder?.itemView?.setOnClickListener {
            AnalyticsManager.getManager().getJumpHandler().gotoTranslateInfo(records[holder.position])
        }
        // Consuming the long press with true keeps the plain click from firing afterwards.
        holder?.itemView?.setOnLongClickListener {
            showPopupMenu(it, holder.position)
            true
        }
        // If no read callback is registered, the tap does nothing. The tapped ImageView is sent
        // together with the record's URL.
        holder?.getView<ImageView>(R.id.iv_sound)?.setOnClickListener {
            val audioUrl = records[holder.position].contentUrl
            readAudioCallBack?.invoke(VoiceReadBean(it as ImageView, audioUrl))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val item = records[position]
        holder?.getView<TextView>(R.id.tv_from)?.text = item.originalText
        holder?.getView<TextView>(R.id.tv_to)?.text = item.translatedText
        // A null or empty contentUrl hides the icon with GONE, so the row lays out without it.
        holder?.getView<ImageView>(R.id.iv_sound)?.visibility =
            if (TextUtils.isEmpty(item.contentUrl)) View.GONE else View.VISIBLE
        holder?.itemView?.tag = holder
    }

    fun setRecords(list: List<RecordBean>) {
        records.clear()
        records.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 显示删除，复制的pop
     */
    private fun showPopupMenu(view: View, position: Int) {
        // Each long press creates a fresh popup. Both entries use the position passed in at that
        // moment.
        val popupWindow = PopupWindow(context)
        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_util, null)
        popupWindow.contentView = popupView

        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The background together with focusable lets a touch outside the popup, or the back key,
        // close it.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupView.findViewById<LinearLayout>(R.id.ll_copy).setOnClickListener {
            val text = records[position].translatedText
            val clipboard: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            ToastUtil.showToast(getString(R.string.string_copy_success))
            popupWindow.dismiss()
        }

        popupView.findViewById<LinearLayout>(R.id.ll_delete).setOnClickListener {
            deleteCallBack?.invoke(position)
            popupWindow.dismiss()
        }
        // Opens the popup beneath the pressed row, matching the parent's width.
        popupWindow.showAsDropDown(view)
    }

    /**
     * An empty records list yields zero rows.
     */
    override fun getItemCount(): Int {
        return records.size
    }
}
