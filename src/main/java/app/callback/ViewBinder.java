/*
 * Callback that fills a view for a MediaItem using a Context.
 */
package app.callback;

import android.content.Context;
import media.MediaItem;

public interface ViewBinder {
    void bindView(Context context, MediaItem item);
}
