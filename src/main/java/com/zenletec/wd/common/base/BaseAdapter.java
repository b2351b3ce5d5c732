/*
 * RecyclerView adapter base over a list of items. Subclasses give the item layout, build the
 * holder from the inflated row view, and bind each item. onBindViewHolder wires the optional click
 * and long-click listeners to each row before calling bindItem. items starts empty and is read by
 * position; the adapter makes no notify calls of its own.
 */
package com.zenletec.wd.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * 条目点击回调
     */
    public OnItemClickListener<E> clickListener;

    /**
     * 条目长按回调
     */
    public OnItemLongClickListener<E> longClickListener;

    public interface OnItemClickListener<E> {
        void onItemClick(E item, int position);
    }

    public interface OnItemLongClickListener<E> {
        boolean onItemLongClick(E item, int position);
    }

    public Context mContext;

    public List<E> items;

    public BaseAdapter(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.mContext = mContext;
        items = new ArrayList<>();
    }

    public abstract void bindItem(VH vh, E e, int i);

    public abstract VH createViewHolder(View view);

    public abstract int getItemLayoutId();


    /**
     * Requires longClickListener to be set; checkNotNull throws if it is null when a long press
     * arrives.
     */
    public static final boolean dispatchLongClick(BaseAdapter adapter, Object item, int position, View view) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        OnItemLongClickListener onItemLongClickListener = adapter.longClickListener;
        Intrinsics.checkNotNull(onItemLongClickListener);
        return onItemLongClickListener.onItemLongClick(item, position);
    }

    /**
     * The tracker records the click before the adapter and listener are checked.
     */
    public static final void dispatchClick(BaseAdapter adapter, Object item, int position, View view) {
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        OnItemClickListener onItemClickListener = adapter.clickListener;
        Intrinsics.checkNotNull(onItemClickListener);
        onItemClickListener.onItemClick(item, position);
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must be below items.size(), or items.get throws.
        E data = items.get(position);

        if (this.clickListener != null) {
            // The position is read at click time, so it stays right after inserts or removals made
            // without a rebind.
            holder.itemView.setOnClickListener(view -> dispatchClick(this, data, holder.getAdapterPosition(), view));
        }
        if (this.longClickListener != null) {
            holder.itemView.setOnLongClickListener(view -> dispatchLongClick(this, data, holder.getAdapterPosition(), view));
        }
        // bindItem gets the bind-time position, while the listeners read the current adapter
        // position.
        bindItem(holder, data, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent supplies only
        // the layout params.
        return createViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
