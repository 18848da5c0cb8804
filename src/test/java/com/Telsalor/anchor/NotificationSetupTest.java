/*
 * Checks, under Robolectric, that starting the application leaves ai.initialized holding the
 * builder passed to ai.a(a), with the settings and handler the tests expect, and that results fed
 * to that handler start the expected activity. The open helper builds an ab result, calls the
 * handler stored in ai.initialized.b, and takes the next activity started on the application
 * shadow. Each open call therefore uses up at most one started intent. The first test also expects
 * ai's static sound flag to follow the default shared preferences once they are committed.
 */
package com.Telsalor.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.ab;
import com.onesignal.ai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationSetupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a notification through the handler that the application's start gave the service. */
    private Intent open(String actionId, boolean inFocus) {
        // The ab class carries only two values, the focus flag in a.a and the action id in a.d.k,
        // and both are filled here.
        ab result = new ab();
        result.a = new ab.Notification();
        result.a.a = inFocus;
        result.a.d = new ab.Payload();
        result.a.d.k = actionId;
        ai.initialized.b.a(result);
        // This is null when the handler started nothing, and the last check of the routing test
        // relies on that.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startInitialisesServiceAndFollowsPreferences() {
        assertNotNull(ai.initialized.b);
        assertTrue(ai.initialized.f);
        assertFalse(ai.initialized.h);
        assertEquals(ai.k.c, ai.initialized.i);
        assertTrue(ai.subscribed && ai.sound && ai.vibrate);

        // commit() writes the change synchronously. Only ai.sound is expected to follow it, while
        // subscribed and vibrate stay true.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("notification_sound", false).commit();
        assertTrue(ai.subscribed);
        assertFalse(ai.sound);
        assertTrue(ai.vibrate);
    }

    @Test
    public void openedNotificationRoutesByActionId() {
        // A web address is expected to open as a VIEW intent carrying NEW_TASK, because it is
        // started from the application context rather than from an activity.
        Intent web = open("https://example.com/page", false);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://example.com/page"), web.getData());
        assertTrue("started from the application context",
                (web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent screen = open("andromo://gallery77003", false);
        assertEquals(Gallery77003.class.getName(), screen.getComponent().getClassName());
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        Intent launch = open("andromo://nosuchscreen", false);
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals(Gallery77003.class.getName(), launch.getComponent().getClassName());

        assertNull("in focus", open("andromo://nosuchscreen", true));
    }
}
