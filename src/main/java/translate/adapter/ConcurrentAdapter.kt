/*
 * Shows a list of ConcurrentBean entries, putting each row's fromContent into tv_from_content and
 * its toContent into tv_to_content. setItems replaces the whole backing list, then notifies both
 * the adapter and dataChangeListener. A long-press listener is attached once per view holder. It
 * opens a popup under the row that either copies the row's toContent to the clipboard or passes
 * the row position to the callback set by setClickCallback. The position is fixed when the popup
 * opens, so both actions work on the row that was pressed.
 */
package translate.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.zenletec.wd.common.bean.ConcurrentBean
import com.zenletec.wd.common.util.ToastUtil
import com.zenletec.wd.voice.R

import base.BaseAdapter
import base.BaseViewHolder

class ConcurrentAdapter: BaseAdapter<BaseViewHolder>() {

    /**
     * Backing list for every row. Only setItems changes it, so the positions the popup hands out
     * index into this list.
     */
    private var items = mutableListOf<ConcurrentBean>()

    /**
     * Receives the position chosen for deletion. While it is null, the delete entry only records
     * the click and closes the popup.
     */
    private var clickCallback: ((Int) -> Unit)? = null

    fun setItems(list: List<ConcurrentBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        // This runs after notifyDataSetChanged, so listeners hear about the change once the
        // adapter already holds the new list. It passes null rather than the new items.
        dataChangeListener?.onDataChanged(null)
    }

    fun setClickCallback(onClick: (Int) -> Unit) {
        this.clickCallback = onClick
    }

    fun showPopupMenu(view: View, position: Int) {
        val popupWindow = PopupWindow(context)
        val popupView: View =
            LayoutInflater.from(context).inflate(R.layout.layout_popup_util, null)
        popupWindow.contentView = popupView
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Color 0 is fully transparent, so only the inflated popup layout is visible.
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true

        val copyLL = popupView.findViewById<LinearLayout>(R.id.ll_copy)
        copyLL.setOnClickListener {
            Tracker.onClick(it)
            val content = items[position].toContent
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
            // The list is not changed here. The row stays until setItems is called with new data.
            clickCallback?.invoke(position)
            popupWindow.dismiss()
        }
        popupWindow.showAsDropDown(view)
    }

    //布局
    override fun getLayoutId(): Int {
        return R.layout.item_concurrent
    }

    //回调
    override fun onViewHolderCreated(viewHolder: BaseViewHolder?) {
        super.onViewHolderCreated(viewHolder)
        viewHolder?.itemView?.setOnLongClickListener {
            // adapterPosition is read when the press happens, so the popup targets the row's
            // current index rather than the index it had when it was bound.
            showPopupMenu(viewHolder.itemView, viewHolder.adapterPosition)
            true
        }
    }

    //绑定内容
    override fun onBindViewHolder(viewHolder: BaseViewHolder?, position: Int) {
        viewHolder?.getView<TextView>(R.id.tv_from_content)?.text = items[position].fromContent
        viewHolder?.getView<TextView>(R.id.tv_to_content)?.text = items[position].toContent
    }

    //list大小
    override fun getItemCount(): Int {
        return items.size
    }
}
