package app.callback;

import android.content.Context;
import media.AppContext;
import media.MediaSource;

public interface ViewFactory {
    MediaSource createView(Context context, AppContext appContext);
}
