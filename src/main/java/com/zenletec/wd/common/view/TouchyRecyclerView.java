package com.zenletec.wd.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView that tells a listener when a touch goes down on empty space, meaning no child view
 * lies under the touch point. The check runs in dispatchTouchEvent before normal handling. The
 * event is then always passed on, so scrolling and item touches keep working.
 */
public final class TouchyRecyclerView extends RecyclerView {
    public TouchyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    /**
     * Optional; while it is null, touches on empty space are simply passed on.
     */
    public TouchyRecyclerView.OnNoChildClickListener noChildClickListener;

    public interface OnNoChildClickListener {
        void onNoChildClick();
    }

    public final void setOnNoChildClickListener(TouchyRecyclerView.OnNoChildClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.noChildClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only ACTION_DOWN is checked, so a gesture triggers the callback at most once; in an
        // empty list every touch-down counts as empty space.
        if (event.getAction() == MotionEvent.ACTION_DOWN && findChildViewUnder(event.getX(), event.getY()) == null) {
            if (noChildClickListener != null) {
                Intrinsics.checkNotNull(noChildClickListener);
                noChildClickListener.onNoChildClick();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
