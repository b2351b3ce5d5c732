package app.callback;

import android.content.Context;
import media.AppContext;
import media.Player;

public interface ViewHolderFactory {
    Player createHolder(Context context, AppContext appContext);
}
