/*
 * List adapter for recharge products with single-choice selection, styling each row from its bean.
 * A click on a row's root view goes through onItemClick to selectItem, which rewrites every item's
 * selected flag, tells the presenter the chosen position and refreshes the list. onBind then shows
 * the selection through the selected state of the tip and the row container, and getSelectedItem
 * reads the flags back.
 */
package app.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.ansen.shape.AnsenLinearLayout;
import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.zenletec.wd.common.bean.RechargeBean;
import com.zenletec.wd.presenter.RechargePresenter;
import com.zenletec.wd.recharge.R;

import base.HolderAdapter;
import base.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RechargeAdapter extends HolderAdapter<ItemViewHolder> {

    /**
     * Receives the new position on each change of selection.
     */
    public RechargePresenter presenter;
    public final List<RechargeBean> items;

    public RechargeAdapter(RechargePresenter rechargePresenter) {
        super();
        Intrinsics.checkNotNullParameter(rechargePresenter, "mPresenter");
        this.items = new ArrayList<>();
        this.presenter = rechargePresenter;
    }

    /**
     * Does nothing for a negative position or one already selected, so repeat clicks don't
     * re-notify the presenter. The position must be below the item count.
     */
    public final void selectItem(int position) {
        if (position < 0 || this.items.get(position).is_selected()) {
            return;
        }

        final int n = this.items.size();
        int t = 0;

        // Example: with three items and position 1, the flags become false, true, false, which
        // clears any earlier choice.
        while (t < n) {
            this.items.get(t).set_selected(t == position);
            ++t;
        }

        this.presenter.switchTab(position);
        this.notifyChanged();
    }

    @Override
    public void onBind(ItemViewHolder vh, int position) {
        final RechargeBean rechargeItem = this.items.get(position);

        TextView tvTag = vh != null ? vh.getTextView(R.id.tv_tag) : null;
        if (tvTag != null) {
            tvTag.setText(rechargeItem.getProductTag());
        }

        // The tag is removed from the layout when the product has no tag text.
        if (tvTag != null) {
            tvTag.setVisibility(TextUtils.isEmpty(rechargeItem.getProductTag()) ? View.GONE : View.VISIBLE);
        }

        final TextView tvName = vh != null ? vh.getTextView(R.id.tv_name) : null;
        if (tvName != null) {
            tvName.setText(rechargeItem.getName());
        }

        final String priceText = "" + rechargeItem.getDiscountPrice();
        SpannableString priceSpan = new SpannableString(priceText);
        // The first character keeps normal size while the rest is drawn 1.8 times larger and bold;
        // for "19.9" that is a plain "1" and an enlarged "9.9".
        priceSpan.setSpan(new RelativeSizeSpan(1.0F), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new RelativeSizeSpan(1.8F), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView tvCurrent = vh != null ? vh.getTextView(R.id.tv_current) : null;
        if (tvCurrent != null) {
            tvCurrent.setText(priceSpan);
        }

        // Original prices of 0.1 or less are hidden with INVISIBLE, which keeps the row's space.
        // Higher prices are shown with a strikethrough across the whole text.
        if (rechargeItem.getOriginalPrice() <= 0.1) {
            final TextView tvOriginal = vh != null ? vh.getTextView(R.id.tv_original) : null;
            if (tvOriginal != null) {
                tvOriginal.setVisibility(View.INVISIBLE);
            }
        } else {
            final TextView tvOriginal = vh != null ? vh.getTextView(R.id.tv_original) : null;
            if (tvOriginal != null) {
                tvOriginal.setVisibility(View.VISIBLE);
            }

            final String originalText = "" + rechargeItem.getOriginalPrice();
            final SpannableString originalSpan = new SpannableString(originalText);
            originalSpan.setSpan(new StrikethroughSpan(), 0, originalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            final TextView tvOriginalPrice = vh != null ? vh.getTextView(R.id.tv_original) : null;
            if (tvOriginalPrice != null) {
                tvOriginalPrice.setText(originalSpan);
            }
        }

        // The tip mirrors the item's selected flag and is removed from the layout when there is no
        // explanation text.
        final AnsenTextView tvTip = vh != null ? (AnsenTextView) vh.findView(R.id.tv_tip) : null;
        if (tvTip != null) {
            tvTip.setSelected(rechargeItem.is_selected());
        }

        if (tvTip != null) {
            tvTip.setText(rechargeItem.getProductExplain());
        }

        if (tvTip != null) {
            tvTip.setVisibility(!TextUtils.isEmpty(rechargeItem.getProductExplain()) ? View.VISIBLE : View.GONE);
        }

        // The row container's selected state also follows the item's flag.
        final AnsenLinearLayout llRecharge = vh != null ? (AnsenLinearLayout) vh.findView(R.id.ll_recharge) : null;
        if (llRecharge != null) {
            llRecharge.setSelected(rechargeItem.is_selected());
        }
    }

    /**
     * Returns the first item flagged selected, or null when none is, as before any click or after
     * setItems with unselected beans.
     */
    public final RechargeBean getSelectedItem() {
        final int n = this.items.size();

        for (int t = 0; t < n; ++t) {
            if (this.items.get(t).is_selected()) {
                return this.items.get(t);
            }
        }

        return null;
    }

    /**
     * The listener is attached once per holder and reads the holder's current position at click
     * time, not the position it was created for.
     */
    @Override
    public void onHolderCreated(ItemViewHolder vh) {
        super.onHolderCreated(vh);
        if (vh != null) {
            final View rootView = vh.rootView;
            if (rootView != null) {
                rootView.setOnClickListener(v -> onItemClick(this, vh, v));
            }
        }
    }

    public static final void onItemClick(RechargeAdapter adapter, ItemViewHolder vh, View view) {
        // Records the click with the tracker before the selection changes.
        Tracker.onClick(view);
        Intrinsics.checkNotNullParameter(adapter, "");
        adapter.selectItem(vh.getHolderPosition());
    }

    /**
     * Selection is not reset here; the new beans' own flags decide which row is selected.
     */
    public final void setItems(List<RechargeBean> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items.clear();
        this.items.addAll(list);
        this.notifyChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge;
    }
}
