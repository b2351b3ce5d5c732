/*
 * Looks up resource ids by name at runtime, one method per type: anim, drawable, id, layout, raw,
 * string and style. Each passes the name, a type string and context.getPackageName() to
 * Resources.getIdentifier and returns the result unchanged. A name that does not exist yields 0,
 * so callers must check for 0 before using the value as an id.
 */
package com.zenletec.wd.common.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ResIdUtil {

    public static final ResIdUtil INSTANCE = new ResIdUtil();

    private ResIdUtil() { }

    public final int anim(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        // Takes the bare entry name, so "fade_in" finds the anim resource of that name;
        // getIdentifier also accepts a full "type/name", in which case the type given in the name
        // is used.
        int id = context.getResources().getIdentifier(resName, "anim", context.getPackageName());
        return id;
    }

    public final int drawable(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        // Searches only the package returned by the context, so a context belonging to another
        // package looks there instead.
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        return id;
    }

    public final int id(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        int id = context.getResources().getIdentifier(resName, "id", context.getPackageName());
        return id;
    }

    public final int layout(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        // The returned id can be passed to LayoutInflater.inflate once checked against 0.
        int id = context.getResources().getIdentifier(resName, "layout", context.getPackageName());
        return id;
    }

    public final int raw(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        // Raw resources are stored unprocessed; the id can be opened with
        // Resources.openRawResource.
        int id = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
        return id;
    }

    public final int string(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        // Passing a 0 result to getString throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id;
    }

    public final int style(Context context, String resName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(resName, "resName");
        // The returned id is the kind accepted by setTheme or a ContextThemeWrapper.
        int id = context.getResources().getIdentifier(resName, "style", context.getPackageName());
        return id;
    }

}
