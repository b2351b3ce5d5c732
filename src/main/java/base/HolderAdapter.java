package base;

import android.view.View;

/**
 * BaseAdapter for the Java adapters, whose rows are ItemViewHolders and whose hooks are onBind,
 * getCount and onHolderCreated.
 */
public abstract class HolderAdapter<VH extends ItemViewHolder> extends BaseAdapter<VH> {

    public abstract void onBind(VH holder, int position);

    public abstract int getCount();

    public void onHolderCreated(VH holder) {
    }

    /**
     * Rebinds every row.
     */
    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH createHolder(View view) {
        // Always a plain ItemViewHolder; adapters whose VH is a subclass must override this.
        return (VH) new ItemViewHolder(view);
    }

    @Override
    public void onViewHolderCreated(VH holder) {
        // Routes the Kotlin hooks to the Java-named ones.
        onHolderCreated(holder);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
