/*
 * Shows the name of each language in its own copy of the list, one per row. A tap wraps the
 * language in that row into a LanguageBean with 0 as its second argument and hands it to
 * onItemSelectListener. With no listener set, the tap does nothing.
 */
package adapter

import android.widget.TextView
import base.BaseAdapter
import base.BaseViewHolder
import com.youdao.sdk.app.Language
import com.zenletec.wd.common.R
import com.zenletec.wd.common.bean.LanguageBean

/**
 * 语言列表的适配器: a tapped row goes to onItemSelectListener as a LanguageBean; the dialog sets
 * its type.
 */
class LanguageAdapter : BaseAdapter<BaseViewHolder>() {

    private val languages = mutableListOf<Language>()

    fun updateData(list: List<Language>) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list show only after the next updateData.
        languages.clear()
        languages.addAll(list)
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.item_language

    override fun onViewHolderCreated(viewHolder: BaseViewHolder?) {
        viewHolder?.itemView?.setOnClickListener {
            // The position is read at tap time, not when the holder is made, so a recycled row
            // reports the language it shows now.
            onItemSelectListener?.onItemSelect(LanguageBean(languages[viewHolder.adapterPosition], 0))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_language)?.text = languages[position].name
    }

    override fun getItemCount(): Int = languages.size
}
