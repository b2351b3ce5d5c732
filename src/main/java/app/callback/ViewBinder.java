package app.callback;

import android.content.Context;
import media.AppContext;

public interface ViewBinder {
    void bindView(Context context, AppContext appContext);
}
