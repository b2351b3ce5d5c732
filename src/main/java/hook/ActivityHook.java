package hook;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsManager;

/**
 * Keeps the screens that are created and not yet destroyed, so that when the current screen goes
 * away the one below it becomes the current one again.
 */
public final class ActivityHook {

    public static final class Holder {
        private static final ActivityHook INSTANCE = new ActivityHook();

        public static ActivityHook get() {
            return INSTANCE;
        }
    }

    /**
     * In order of creation; the last entry is the newest screen still alive.
     */
    private final List<Activity> activities = new ArrayList<>();

    public void onActivityCreated(Activity activity) {
        activities.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        AnalyticsManager manager = AnalyticsManager.getManager();
        if (manager.getActivity() == activity) {
            // The current screen passes to the newest remaining one, or to null when none is left.
            manager.setActivity(activities.isEmpty() ? null : activities.get(activities.size() - 1));
        }
    }
}
