/*
 * Shows the favourites screen. BaseActivity inflates the layout from getLayoutId into its content
 * stub, and then initContent puts a CollectFragment into frame_content. Other screens open it
 * through Companion.start, which needs only a Context.
 */
package com.zenletec.wd.collect.activity;

import android.content.Context;
import android.content.Intent;

import com.zenletec.wd.collect.R;
import com.zenletec.wd.common.base.BaseActivity;

import ui.CollectFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 收藏夹
 *
 */
public final class CollectActivity extends BaseActivity {

    public static final Launcher Companion = new Launcher();

    @Override
    public void initViews() {
    }

    @Override
    public void initContent() {
        // The screen content is a CollectFragment placed into the frame_content container.
        final CollectFragment fragment = new CollectFragment();

        // replace, not add, so when the activity is recreated the restored fragment is swapped out
        // rather than stacked under a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, CollectActivity.class));
        }
    }

}
