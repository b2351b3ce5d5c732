package base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for the Java adapters: the row's root view and typed lookups of its children.
 */
public class ItemViewHolder extends BaseViewHolder {

    public final View rootView;

    public ItemViewHolder(View view) {
        super(view);
        rootView = view;
    }

    public View findView(int id) {
        // Served from BaseViewHolder's cache; null when the row has no such id.
        return getView(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public int getHolderPosition() {
        // RecyclerView.NO_POSITION (-1) while the row is being removed or a layout is pending.
        return getAdapterPosition();
    }
}
