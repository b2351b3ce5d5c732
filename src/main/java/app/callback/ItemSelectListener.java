/*
 * Callback through which an implementer receives a selected MediaItem.
 */
package app.callback;

import media.MediaItem;

public interface ItemSelectListener {

    void onItemSelected(MediaItem item);


}
