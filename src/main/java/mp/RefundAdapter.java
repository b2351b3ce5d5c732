/*
 * Lists paid orders the user may ask a refund for. The adapter keeps its own list, binds each
 * order's number and cash fee into a row, and opens the refund form for the tapped order. setData
 * replaces the list and redraws, and onBind and the click listener both index that same list.
 */
package mp;

import com.zenletec.wd.common.bean.RefundBean;
import com.zenletec.wd.me.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsManager;
import base.HolderAdapter;
import base.ItemViewHolder;

/**
 * Paid orders the user may ask a refund for; tapping a row opens the refund form for it.
 */
public final class RefundAdapter extends HolderAdapter<ItemViewHolder> {
    private final List<RefundBean> items = new ArrayList<>();

    public void setData(List<RefundBean> list) {
        items.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen until setData runs again.
        items.addAll(list);
        notifyChanged();
    }

    @Override
    public void onBind(ItemViewHolder holder, int position) {
        RefundBean bean = items.get(position);
        holder.getTextView(R.id.tv_order).setText(context.getString(R.string.string_refund_order_no, bean.getOutTradeNo()));
        holder.getTextView(R.id.tv_money).setText(context.getString(R.string.string_refund_cash_fee, bean.getCashFee()));
    }

    @Override
    public void onHolderCreated(ItemViewHolder holder) {
        // The listener is set once per holder and reads the holder's position when clicked, so a
        // recycled row opens the order it shows at that moment.
        holder.rootView.setOnClickListener(view ->
                AnalyticsManager.getManager().getJumpHandler().gotoRefund(items.get(holder.getHolderPosition())));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refund;
    }
}
