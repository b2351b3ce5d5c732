/*
 * Holds the styling settings shared by picker popups and turns them into ready-made views. A
 * subclass sets the public fields first and then calls createWheelView, which copies every wheel
 * setting into a new WheelView, or createLabelView, which builds a text label in the label color
 * and text size. The number and typeface values are read only when a view is built, so later
 * changes to them don't reach views that already exist.
 */
package com.zenletec.wd.common.view.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import popup.BasePopup;

public abstract class BasePickerView extends BasePopup<View> {
    public float lineSpacing = 2.0f;
    public int textPadding = -1;
    public int textSize = 16;
    public Typeface typeface = Typeface.DEFAULT;
    public int normalTextColor = -4473925;
    public int selectedTextColor = -16611122;
    public int labelColor = -16611122;
    public int offset = 3;
    public boolean cycleDisabled = true;
    public boolean useWeight = true;
    public boolean textSizeAutoFit = true;
    /**
     * The same config instance is handed to every wheel this picker creates.
     */
    public WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();

    public BasePickerView(Activity context) {
        super(context);
    }

    public final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * A config nulled by a caller is rebuilt first; setting a color also makes the divider
     * visible.
     */
    public void setDividerColor(int dividerColor) {
        if (this.dividerConfig == null) {
            this.dividerConfig = new WheelView.DividerConfig();
        }
        this.dividerConfig.setVisible(true);
        this.dividerConfig.setColor(dividerColor);
    }

    public TextView createLabelView() {
        TextView textView = new TextView(this.activity);
        // -2 is WRAP_CONTENT for both width and height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        textView.setTextColor(this.labelColor);
        // TextView.setTextSize(float) takes scaled sp units, so the default 16 means 16sp.
        textView.setTextSize(this.textSize);
        return textView;
    }

    public WheelView createWheelView() {
        WheelView wheelView = new WheelView(this.activity);
        wheelView.setLineSpaceMultiplier(this.lineSpacing);
        wheelView.setTextPadding(this.textPadding);
        wheelView.setTextSize(this.textSize);
        wheelView.setTypeface(this.typeface);
        wheelView.setTextColors(this.normalTextColor, this.selectedTextColor);
        wheelView.setDividerConfig(this.dividerConfig);
        wheelView.setOffset(this.offset);
        wheelView.setCycleDisable(this.cycleDisabled);
        wheelView.setUseWeight(this.useWeight);
        wheelView.setTextSizeAutoFit(this.textSizeAutoFit);
        return wheelView;
    }
}
