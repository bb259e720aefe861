// Stands in for Firebase Analytics (not served): events are kept in memory and written to the log; no network.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseAnalytics {
    /** One logged event: when, its name and its parameters as strings. */
    public static final class Event {
        public final long timeMillis;
        public final String name;
        public final Map<String, String> params;

        public Event(long timeMillis, String name, Map<String, String> params) {
            this.timeMillis = timeMillis;
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }

    private static final int MAX_EVENTS = 500;
    private static final List<Event> events = new ArrayList<>();
    private static volatile FirebaseAnalytics instance;

    /**
     * The context is never read, unlike FirebaseAnalytics.getInstance, which uses it to set up
     * analytics for the app.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Every name and every parameter is kept as given, unlike Firebase Analytics, which drops
     * events that break its naming rules and limits.
     */
    public void logEvent(String name, Bundle bundle) {
        Map<String, String> params = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, String.valueOf(bundle.get(key)));
            }
        }
        Event event = new Event(System.currentTimeMillis(), name, params);
        synchronized (events) {
            if (events.size() == MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
        Log.d("FbEvent", event.toString());
    }

    /** Test hook: a copy of the events recorded so far, oldest first (at most the last 500). */
    public static List<Event> recorded() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test hook: forgets the recorded events. */
    public static void clear() {
        synchronized (events) {
            events.clear();
        }
    }
}
