/*
 * Full-area placeholder view. It inflates the button_network_err layout into itself, attached as
 * its own child, and makes itself clickable and focusable so that a click listener set on it
 * reacts to touches anywhere inside.
 */
package com.zenletec.wd.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zenletec.wd.common.R;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkErrorView extends RelativeLayout {

    public NetworkErrorView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        initView();
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.button_network_err, this, true);
        setClickable(true);
        setFocusable(true);
    }
}
