/*
 * Shows the language picker over a real activity, then checks three things. It first lists every
 * language. It then narrows the list to the names that contain the search text. Finally, a tap on
 * a filtered row hands the chosen language back, wrapped with the type set before showing, and the
 * dialog closes. The listener stores the pick in an AtomicReference so the test can read it after
 * the click.
 */
package app.language;

import android.os.Looper;
import android.view.View;

import com.youdao.sdk.app.Language;
import com.zenletec.wd.AppRunner;
import com.zenletec.wd.common.bean.LanguageBean;
import com.zenletec.wd.me.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class LanguageDialogTest {

    @Test
    public void listsFiltersByNameAndReturnsPickWithItsType() {
        AboutMeActivity host = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        LanguageDialog dialog = new LanguageDialog(Language.languages);
        dialog.setType(2);
        AtomicReference<Object> picked = new AtomicReference<>();
        dialog.setOnSelectListener(bean -> {
            picked.set(bean);
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "language_text");
        // Idling the main looper lets the show transaction commit and the dialog build its views,
        // so the adapter is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Language.languages.size(), dialog.adapter.getItemCount());

        dialog.searchView.setQuery("牙语", false);
        // Two language names contain "牙语", and a blank query restores the full list, so filtering
        // always starts again from the whole list.
        assertEquals(2, dialog.adapter.getItemCount());
        dialog.searchView.setQuery("", false);
        assertEquals(Language.languages.size(), dialog.adapter.getItemCount());
        dialog.searchView.setQuery("牙语", false);

        // A RecyclerView has no child views until it is measured and laid out, so the rows must
        // get a concrete size before a row can be clicked.
        dialog.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        dialog.recyclerView.layout(0, 0, 1080, 2000);
        // Child 1 is the second filtered row, which the assertions below expect to be "葡萄牙语".
        dialog.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageBean bean = (LanguageBean) picked.get();
        assertEquals("葡萄牙语", bean.getLanguage().getName());
        // The type comes from setType(2), not from the row, so the listener gets the dialog's type
        // attached to the bean.
        assertEquals(2, bean.getType());
        assertFalse(dialog.isAdded());
    }
}
