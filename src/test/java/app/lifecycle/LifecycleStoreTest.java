/*
 * Checks that releasing a LifecycleStore clears the ViewModels of the activity it was created for
 * exactly once, even when release is called twice. It also checks that dump writes the owner, its
 * lifecycle state and the released flag, each after the given prefix. Counter counts its onCleared
 * calls, so a repeated clear would show up as 2.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenletec.wd.AppRunner;
import com.zenletec.wd.me.activity.AboutMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.PrintWriter;
import java.io.StringWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class LifecycleStoreTest {

    /**
     * NewInstanceFactory builds this by reflection through its no-argument constructor, so the
     * class must be public and static.
     */
    public static class Counter extends ViewModel {
        int cleared;

        @Override
        protected void onCleared() {
            cleared++;
        }
    }

    @Test
    public void releaseClearsTheOwnersViewModelsOnceAndDumpShowsIt() {
        AboutMeActivity activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // The model is stored in the activity's own ViewModelStore, so the release has to reach
        // that store to clear it.
        Counter model = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(Counter.class);
        LifecycleStore store = LifecycleStore.create(activity);

        store.release();
        store.release();
        assertEquals(1, model.cleared);

        StringWriter out = new StringWriter();
        // The prefix "  " must lead each reported line, which is what the contains checks look
        // for.
        store.dump("  ", null, new PrintWriter(out, true), new String[0]);
        String dump = out.toString();
        assertTrue(dump, dump.contains("  owner=" + activity));
        // The activity was set up to RESUMED, and releasing the store leaves its lifecycle state
        // unchanged.
        assertTrue(dump, dump.contains("  state=RESUMED"));
        assertTrue(dump, dump.contains("  released=true"));
    }
}
