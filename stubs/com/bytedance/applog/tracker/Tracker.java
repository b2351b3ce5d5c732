package com.bytedance.applog.tracker;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for ByteDance AppLog's click tracker (the SDK is not served and its analytics service
 * can't be reached): it keeps the id of every clicked view in memory instead of reporting it.
 */
public final class Tracker {

    public static final List<Integer> clickedViewIds = Collections.synchronizedList(new ArrayList<>());

    public static void onClick(View view) {
        // Unlike AppLog, nothing is sent; a view with no id adds View.NO_ID.
        clickedViewIds.add(view.getId());
    }
}
