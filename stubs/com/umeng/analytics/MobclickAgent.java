package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng's analytics agent (the SDK is not served and its service can't be reached): it
 * keeps the signed-in account and the events instead of reporting them.
 */
public final class MobclickAgent {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String eventId, String label) {
        // Each event is stored as "eventId label" joined by a space; Umeng's agent sends events to
        // its service instead.
        events.add(eventId + " " + label);
    }

    public static volatile String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
