package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push-notification service, which can't be had here. Written from the calls in
 * NotificationSetup under the names it calls: it records what it is given and sends nothing.
 */
public final class ai {

    /** Init builder: the opened-notification handler, its settings and the display mode. */
    public static final class a {
        public final Context context;
        public i b;
        public boolean f;
        public boolean h = true;
        public k i;

        a(Context context) {
            this.context = context;
        }
    }

    /** Handler for an opened notification. */
    public interface i {
        void a(ab result);
    }

    /** How a notification shows while the app is in focus. */
    public enum k { a, b, c }

    /** The builder being set up, and the one handed to {@link #a(a)} once initialised. */
    public static a current;
    public static a initialized;
    public static boolean subscribed;
    public static boolean sound;
    public static boolean vibrate;

    public static a b(Context context) {
        current = new a(context);
        return current;
    }

    public static a c() {
        return current;
    }

    public static void a(a builder) {
        initialized = builder;
    }

    public static void c(boolean enabled) {
        subscribed = enabled;
    }

    public static void b(boolean enabled) {
        sound = enabled;
    }

    public static void a(boolean enabled) {
        vibrate = enabled;
    }
}
