package adapter

import android.widget.TextView
import base.BaseAdapter
import base.BaseViewHolder
import com.zenletec.wd.main.R

/**
 * One line of text per row (the VIP benefits on the purchase success page).
 */
class ContentAdapter : BaseAdapter<BaseViewHolder>() {

    private val contents = mutableListOf<String>()

    /**
     * Replaces the rows rather than adding to them. The strings are copied, so later changes to
     * the caller's list do not show until setData runs again.
     */
    fun setData(list: List<String>) {
        contents.clear()
        contents.addAll(list)
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.item_recharge_success_content

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.getView<TextView>(R.id.tv_content)?.text = contents[position]
    }

    override fun getItemCount(): Int = contents.size
}
