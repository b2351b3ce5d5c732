package com.zenletec.wd.common.view.picker;

import android.app.Activity;

import java.util.List;

/**
 * ItemPicker under the option-picker names its callers use; the picked option is reported when
 * 确定 is pressed.
 */
public class OptionPicker<T> extends ItemPicker<T> {

    public interface OnOptionPickedListener<T> {
        void onOptionPicked(int index, T item);
    }

    public OptionPicker(Activity context, List<T> items) {
        super(context, items);
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }

    /**
     * Size in sp, whole numbers only.
     */
    public void setTextSize(float textSize) {
        // The cast drops the fraction, so 15.7 becomes 15.
        this.textSize = (int) textSize;
    }

    public void setCyclic(boolean cyclic) {
        // The flag is stored inverted: setCyclic(true) leaves cycleDisabled false.
        this.cycleDisabled = !cyclic;
    }

    /**
     * Colours every item; setSelectedTextColor / setUnselectedTextColor then set one of the two.
     */
    public void setTextColor(int textColor) {
        this.normalTextColor = textColor;
        this.selectedTextColor = textColor;
    }

    public void setUnselectedTextColor(int textColor) {
        this.normalTextColor = textColor;
    }

    public void setOnSelectListener(OnOptionPickedListener<T> listener) {
        // The listener is wrapped, so ItemPicker reports the same index and item to it.
        setChangeListener(listener::onOptionPicked);
    }
}
