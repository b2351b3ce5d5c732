package base

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder that finds its child views once and keeps them by id.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    fun <T : View> getView(id: Int): T? {
        var view = views.get(id)
        // Misses are not cached, so an id the row lacks is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id)
            if (view != null) {
                views.put(id, view)
            }
        }
        // Unchecked: a wrong T shows up as a ClassCastException at the caller.
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
}
