/*
 * Checks the offsets that DividerItemDecoration reserves beside each item. The divider size is
 * given in dp, converted to pixels, and placed at the bottom for vertical lists and on the right
 * for horizontal ones.
 */
package com.zenletec.wd.common.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(AppRunner.class)
@Config(qualifiers = "xxhdpi")
public class DividerItemDecorationTest {

    private static Rect offsets(RecyclerView.ItemDecoration divider, Context context) {
        Rect out = new Rect();
        // A bare View and an empty RecyclerView are enough here, since the expected offsets do not
        // vary by item.
        divider.getItemOffsets(out, new View(context), new RecyclerView(context), new RecyclerView.State());
        return out;
    }

    @Test
    public void reservesTheDividerSizeInDp() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(new Rect(0, 0, 0, 3), offsets(new DividerItemDecoration(context), context));
        assertEquals(new Rect(0, 0, 3, 0), offsets(new DividerItemDecoration(context, RecyclerView.HORIZONTAL), context));
        assertEquals(new Rect(0, 0, 0, 6), offsets(new DividerItemDecoration(context, RecyclerView.VERTICAL,
                R.color.recyclerview_item_split, 2), context));
        // The extra 16 does not change the offset: only the 4 dp size counts, giving 12 px at the
        // bottom.
        assertEquals(new Rect(0, 0, 0, 12), offsets(new DividerItemDecoration(context, RecyclerView.VERTICAL,
                R.color.recyclerview_item_split, 4, 16), context));
        // 2 is neither HORIZONTAL (0) nor VERTICAL (1), so the constructor rejects it.
        assertThrows(IllegalArgumentException.class, () -> new DividerItemDecoration(context, 2));
    }
}
