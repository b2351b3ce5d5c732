/*
 * Shows a generic list as a single-wheel popup picker. Each item is turned into display text in
 * itemTexts; the wheel shows those texts, while selectedIndex tracks the current position into
 * both lists. createContentView builds the wheel, adds an optional label, and hooks the wheel so
 * each selection updates selectedIndex and reaches selectListener. onSubmit reports the final
 * index and item to changeListener. items and itemTexts must stay the same length, because the
 * wheel indexes the texts while the callbacks index the items.
 */
package com.zenletec.wd.common.view.picker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import popup.DensityUtils;

public class ItemPicker<T> extends BasePickerView {
    /**
     * Fired from onSubmit with the final choice.
     */
    public interface ItemChangeListener<T> {
        void onItemChanged(int index, T item);
    }

    /**
     * Fired on each wheel selection, before any submit.
     */
    public interface ItemSelectListener<T> {
        void onItemSelected(int index, T item);
    }

    public WheelView wheelView;
    public List<T> items = new ArrayList();
    public List<String> itemTexts = new ArrayList();
    public int selectedIndex = 0;
    public ItemChangeListener<T> changeListener;
    public ItemSelectListener<T> selectListener;
    public String label = "";
    // Wheel width to convert to pixels; -99 keeps the default width
    public int fixedWidth = -99;

    public ItemPicker(Activity context, List<T> items) {
        super(context);
        setItems(items);
    }

    /**
     * An index outside the list is ignored. An accepted index is not pushed to a wheel that
     * already exists.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < this.items.size()) {
            this.selectedIndex = index;
        }
    }

    /**
     * Float and Double values get exactly two decimals, so 1.5 shows as "1.50" and 3.0 as "3.00".
     * Every other type uses its toString.
     */
    public final String formatItem(T t) {
        if ((t instanceof Float) || (t instanceof Double)) {
            return new DecimalFormat("0.00").format(t);
        }
        return t.toString();
    }

    /**
     * Throws if items is still empty, which happens when the constructor got a null or empty list.
     */
    public T getSelectedItem() {
        return this.items.get(this.selectedIndex);
    }

    public void setChangeListener(ItemChangeListener<T> changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onSubmit() {
        if (this.changeListener != null) {
            this.changeListener.onItemChanged(this.selectedIndex, getSelectedItem());
        }
    }

    /**
     * A null or empty list is ignored and the previous items stay; a selection past the new list's
     * end goes back to the first item. The wheel is refreshed only after createContentView has
     * created it.
     */
    public void setItems(List<T> items) {
        if (items != null && items.size() != 0) {
            this.items = items;
            // For example, a selection of 4 with a new list of 3 items falls back to index 0.
            this.selectedIndex = this.selectedIndex < items.size() ? this.selectedIndex : 0;
            // The same itemTexts list is cleared and refilled so that it matches the new items one
            // to one.
            this.itemTexts.clear();
            for (T item : items) {
                this.itemTexts.add(formatItem(item));
            }
            if (this.wheelView != null) {
                this.wheelView.setItems(this.itemTexts, this.selectedIndex);
            }
        }
    }

    @Override
    public View createContentView() {
        // An empty list ends in the IllegalArgumentException below.
        if (this.items.size() != 0) {
            LinearLayout contentView = new LinearLayout(this.activity);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            // 0 is a horizontal orientation and 17 is Gravity.CENTER, so the wheel and label sit
            // side by side, centered.
            contentView.setOrientation(0);
            contentView.setGravity(17);
            this.wheelView = createWheelView();
            contentView.addView(this.wheelView);
            // With no label, the wheel takes the popup's contentWidth. With a label, both views
            // wrap their content.
            if (TextUtils.isEmpty(this.label)) {
                this.wheelView.setLayoutParams(new LinearLayout.LayoutParams(this.contentWidth, -2));
            } else {
                this.wheelView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                TextView labelView = createLabelView();
                labelView.setText(this.label);
                contentView.addView(labelView);
            }
            this.wheelView.setItems(this.itemTexts, this.selectedIndex);
            this.wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    // Storing the wheel's index here is what lets onSubmit and getSelectedItem
                    // report the user's choice.
                    ItemPicker.this.selectedIndex = index;
                    if (ItemPicker.this.selectListener != null) {
                        ItemPicker.this.selectListener.onItemSelected(ItemPicker.this.selectedIndex, ItemPicker.this.items.get(index));
                    }
                }
            });
            // A fixedWidth replaces whichever width was set above. It is converted through
            // DensityUtils.toPx before use.
            if (this.fixedWidth != -99) {
                ViewGroup.LayoutParams params = this.wheelView.getLayoutParams();
                params.width = DensityUtils.toPx(this.activity, this.fixedWidth);
                this.wheelView.setLayoutParams(params);
            }
            return contentView;
        }
        throw new IllegalArgumentException("Items can't be empty");
    }
}
