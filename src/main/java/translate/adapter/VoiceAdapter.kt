/*
 * Shows a two-sided translation history of VoiceListBean entries. Type 1 rows use a left layout
 * and every other type uses a right layout, with tv_from filled from the query and tv_to from the
 * first translation. Listeners are attached once per view holder. Tapping iv_sound wraps the
 * tapped icon and the row's speech URL in a VoiceReadBean for the read callback. A long press
 * opens the same copy/delete popup used by ConcurrentAdapter. setItems swaps the whole list and
 * notifies both the adapter and dataChangeListener, and the positions the popup hands out index
 * into that list.
 */
package translate.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.zenletec.wd.common.bean.VoiceListBean
import com.zenletec.wd.common.bean.VoiceReadBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.voice.R

import base.BaseAdapter
import base.BaseViewHolder

class VoiceAdapter : BaseAdapter<BaseViewHolder>() {

    /**
     * Receives playback requests. If none is set, a tap on the sound icon is only tracked.
     */
    private var readCallback: ((VoiceReadBean) -> Unit)? = null

    /**
     * Typed as Any, but the popup only ever passes it an Int row position.
     */
    private var clickCallback: ((Any) -> Unit)? = null

    private val items = mutableListOf<VoiceListBean>()

    fun setReadCallback(onRead: (VoiceReadBean) -> Unit) {
        this.readCallback = onRead
    }

    fun setClickCallback(onClick: (Any) -> Unit) {
        this.clickCallback = onClick
    }

    fun setItems(list: List<VoiceListBean>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
        dataChangeListener?.onDataChanged(null)
    }

    fun showPopupMenu(view: View, position: Int) {
        val popupWindow = PopupWindow(context)
        val popupView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_popup_util, null)
        popupWindow.contentView = popupView
        // The popup spans the full width below the pressed row.
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true

        val copyLL = popupView.findViewById<LinearLayout>(R.id.ll_copy)
        copyLL.setOnClickListener {
            Tracker.onClick(it)
            // Only the first translation is copied. A missing translate or translations gives null
            // clip text.
            val content = items[position].translate?.translations?.get(0)
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("label", content)
            clipboardManager.setPrimaryClip(clipData)
            // 弹出提示
            ToastUtil.showToast(getString(R.string.string_copy_success))
            popupWindow.dismiss()
        }

        val deleteLL = popupView.findViewById<LinearLayout>(R.id.ll_delete)
        deleteLL.setOnClickListener {
            Tracker.onClick(it)
            // Deletion is handed off: items stays untouched until setItems is called again.
            clickCallback?.invoke(position)
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(view)
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows before it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onViewHolderCreated(viewHolder: BaseViewHolder?) {
        super.onViewHolderCreated(viewHolder)
        // The holder label lets the inner click listener reach the view holder's adapterPosition,
        // since the ImageView is the receiver inside the nested apply.
        viewHolder?.apply holder@{
            getView<ImageView>(R.id.iv_sound)?.apply {
                this.setOnClickListener {
                    Tracker.onClick(it)
                    // The position is looked up at tap time, so a recycled holder plays the URL of
                    // the row it currently shows.
                    val soundUrl = items[this@holder.adapterPosition].translate?.resultSpeakUrl
                    // A null URL becomes the empty string, which the player skips.
                    readCallback?.invoke(VoiceReadBean(it as ImageView, soundUrl.orEmpty()))
                }

            }

            this.itemView?.setOnLongClickListener {
                showPopupMenu(this.itemView, this.adapterPosition)
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemLayoutId(position: Int): Int {
        // Example: type 1 gives item_left_voice, while type 0 or type 2 both give
        // item_right_voice.
        return if (items[position].type == 1) {
            R.layout.item_left_voice
        } else {
            R.layout.item_right_voice
        }
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder?, position: Int) {
        val item = items[position]
        viewHolder?.getView<TextView>(R.id.tv_from)?.text = item.translate?.query
        // A null translate or translations leaves tv_to with null text. Only index 0 of the
        // translations is ever shown.
        viewHolder?.getView<TextView>(R.id.tv_to)?.text = item.translate?.translations?.get(0)
    }

    override fun getLayoutId(): Int {
        // Returns 0. The real row layouts are picked per position by getItemLayoutId.
        return 0
    }
}
