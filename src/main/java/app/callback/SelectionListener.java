package app.callback;

import media.AppContext;
import selection.Selection;

public interface SelectionListener {

    void onSelectionSwapped(AppContext context, Selection selection, Selection selection1);
}
