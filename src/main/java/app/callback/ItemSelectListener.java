package app.callback;

import media.AppContext;

public interface ItemSelectListener {

    void onItemSelected(AppContext context);


}
