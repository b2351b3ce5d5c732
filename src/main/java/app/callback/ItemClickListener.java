/*
 * Callback through which an implementer receives a clicked MediaItem.
 */
package app.callback;

import media.MediaItem;

public interface ItemClickListener {

    void onItemClicked(MediaItem item);


}
