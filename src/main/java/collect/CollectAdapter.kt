/*
 * Backs the favorites list: it holds RecordBean rows, shows each row's original and translated
 * text, and shows the sound icon only when the record has an audio URL. New data arrives through
 * setRecords, which replaces the whole list and redraws every row. Row listeners are attached once
 * per holder and look up the record by the holder's position when clicked. A tap sends the record
 * to the jump handler, and the sound icon sends a VoiceReadBean to the read callback. A long press
 * opens a popup that copies the translation or passes the row position to the delete callback.
 */
package collect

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

import com.zenletec.wd.collect.R
import com.zenletec.wd.common.bean.RecordBean
import com.zenletec.wd.common.bean.VoiceReadBean
import com.zenletec.wd.common.util.ToastUtil

import app.core.AnalyticsManager

import base.BaseAdapter
import base.BaseViewHolder

/**
 * 功能：收藏列表的适配器
 */
class CollectAdapter : BaseAdapter<BaseViewHolder>() {

    /**
     * Rows shown by the list. Only setRecords changes this list, and every handler indexes it by
     * adapter position.
     */
    private val records = mutableListOf<RecordBean>()

    /**
     * Receives the position picked in the popup's delete entry. The adapter never removes the row
     * itself, so the row stays until new data comes through setRecords.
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
        return R.layout.item_collect
    }

    override fun onViewHolderCreated(holder: BaseViewHolder?) {
        super.onViewHolderCreated(holder)
        // Listeners are set once per holder and read holder.position at click time, so a recycled
        // holder resolves to the row it currently shows.
        holder?.itemView?.setOnClickListener {
            AnalyticsManager.getManager().getJumpHandler().gotoTranslateInfo(records[holder.position])
        }
        // Returning true consumes the long press, so the tap handler does not also fire.
        holder?.itemView?.setOnLongClickListener {
            showPopupMenu(it, holder.position)
            true
        }
        // Nothing happens if no read callback is set. The clicked icon is passed along with the
        // URL, so the receiver gets both the view and the address.
        holder?.getView<ImageView>(R.id.iv_sound)?.setOnClickListener {
            val audioUrl = records[holder.position].contentUrl
            readAudioCallBack?.invoke(VoiceReadBean(it as ImageView, audioUrl))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder?, position: Int) {
        val item = records[position]
        holder?.getView<TextView>(R.id.tv_from)?.text = item.originalText
        holder?.getView<TextView>(R.id.tv_to)?.text = item.translatedText
        // TextUtils.isEmpty treats null and an empty string alike. Records without audio hide the
        // icon, and GONE means it takes no space.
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
        // A new popup is built for each long press. The position is captured here, and both menu
        // entries use it later.
        val popupWindow = PopupWindow(context)
        val popupView = LayoutInflater.from(context).inflate(R.layout.layout_popup_util, null)
        popupWindow.contentView = popupView

        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Giving the popup a background and making it focusable lets an outside touch or a back
        // press dismiss it.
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
        // Shows the popup anchored below the pressed row, at the full width set above.
        popupWindow.showAsDropDown(view)
    }

    override fun getItemCount(): Int {
        return records.size
    }
}
