package app.callback;

import media.AppContext;

public interface ItemClickListener {

    void onItemClicked(AppContext context);


}
