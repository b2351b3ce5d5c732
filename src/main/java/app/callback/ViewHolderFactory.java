/*
 * Factory producing a Player for a MediaItem within a given Context.
 */
package app.callback;

import android.content.Context;
import media.MediaItem;
import media.Player;

public interface ViewHolderFactory {
    Player createHolder(Context context, MediaItem item);
}
