/*
 * Base RecyclerView adapter in which a row's view type is its layout resource id, so
 * onCreateViewHolder can inflate viewType directly. context is set only in onCreateViewHolder, so
 * getString throws UninitializedPropertyAccessException before the first row is made.
 */
package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenletec.wd.common.bean.BaseBean

/**
 * List adapter whose rows are inflated from getItemLayoutId (by default getLayoutId). Subclasses
 * set their click listeners in onViewHolderCreated and fill the rows in onBindViewHolder.
 */
abstract class BaseAdapter<VH : BaseViewHolder> : RecyclerView.Adapter<VH>() {

    fun interface OnDataChangeListener {
        fun onDataChanged(data: Any?)
    }

    fun interface OnItemSelectListener {
        fun onItemSelect(bean: BaseBean)
    }

    lateinit var context: Context

    var dataChangeListener: OnDataChangeListener? = null

    var onItemSelectListener: OnItemSelectListener? = null

    fun setOnItemChangedListener(listener: OnDataChangeListener) {
        dataChangeListener = listener
    }

    abstract fun getLayoutId(): Int

    open fun getItemLayoutId(position: Int): Int = getLayoutId()

    /**
     * Rows with different layouts get different view types, so holders are recycled only among
     * rows of the same layout.
     */
    override fun getItemViewType(position: Int): Int = getItemLayoutId(position)

    /**
     * The cast holds only when VH is BaseViewHolder itself. A subclass with another holder type
     * must override this.
     */
    @Suppress("UNCHECKED_CAST")
    open fun createHolder(view: View): VH = BaseViewHolder(view) as VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val holder = createHolder(LayoutInflater.from(context).inflate(viewType, parent, false))
        onViewHolderCreated(holder)
        return holder
    }

    open fun onViewHolderCreated(viewHolder: VH?) {
    }

    fun getString(resId: Int): String = context.getString(resId)
}
