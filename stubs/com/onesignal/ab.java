package com.onesignal;

/**
 * Stand-in for the push service's opened-notification result, written from NotificationSetup's
 * reads: the notification ({@code a}), whether the app was in focus ({@code a.a}) and the
 * payload's action id ({@code a.d.k}).
 */
public final class ab {

    public static final class Notification {
        public boolean a;
        public Payload d;
    }

    public static final class Payload {
        public String k;
    }

    public Notification a;
}
