/*
 * Callback reporting two Selection values swapped for a given MediaItem.
 */
package app.callback;

import media.MediaItem;
import selection.Selection;

public interface SelectionListener {

    void onSelectionSwapped(MediaItem item, Selection selection, Selection selection1);
}
