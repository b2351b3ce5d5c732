/*
 * Factory building a MediaSource for a MediaItem within a Context.
 */
package app.callback;

import android.content.Context;
import media.MediaItem;
import media.MediaSource;

public interface ViewFactory {
    MediaSource createView(Context context, MediaItem item);
}
