/*
 * Connects the com.onesignal push library to the app's notification preferences and sends
 * notification taps to activities. init must run first: it stores the context that the static
 * handler launches with, registers that handler through the library builder, applies the stored
 * flags, and then listens for changes. A tapped notification opens an http action id as a web
 * link, maps a scheme-prefixed id to an activity named in resources, or may fall back to the
 * launcher activity.
 */
package com.Telsalor.anchor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class NotificationSetup {

    /**
     * Static so the handler, which has no other context, can start activities. It stays null until
     * init runs.
     */
    private static Context appContext;
    /**
     * Kept in a static field because SharedPreferences holds registered listeners only weakly.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener changeListener;

    /**
     * Matches name against the string array without regard to case and adds the package name in
     * front. For example, name "home" with entry "Home" gives "<package>.Home". No match returns
     * an empty string.
     */
    static String findActivityClass(Context context, String name) {
        int[] ids = { R.array.activity_000_classes };

        for(int id : ids) {
            String[] classes = context.getResources().getStringArray(id);
            for(String currentClass : classes) {
                if(currentClass.equalsIgnoreCase(name)) {
                    return context.getPackageName() + '.' + currentClass;
                }
            }
        }

        return "";
    }

    public static void init(Context context) {

        appContext = context;

        com.onesignal.ai.a builder = com.onesignal.ai.b(context);
        builder.b = notificationHandler;
        com.onesignal.ai.c().h = false;
        builder.i = com.onesignal.ai.k.c;
        builder.f = true;

        com.onesignal.ai.a(builder);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext());
        // Applies the stored values before listening, so the settings take effect at startup and
        // not only after the first change.
        loadPreferences(preferences);

        changeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // The changed key is ignored, and any change rereads all three flags.
                loadPreferences(sharedPreferences);
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
    }

    private static void loadPreferences(SharedPreferences preferences) {
        boolean enabled = preferences.getBoolean("notification_enabled", true);
        boolean sound = preferences.getBoolean("notification_sound", true);
        boolean vibrate = preferences.getBoolean("notification_vibrate", true);

        com.onesignal.ai.c(enabled);
        com.onesignal.ai.b(sound);
        com.onesignal.ai.a(vibrate);
    }

    private static final com.onesignal.ai.i notificationHandler = new com.onesignal.ai.i() {
        @Override
        public void a(com.onesignal.ab notificationOpenedResult) {

            if(
                    notificationOpenedResult.a != null &&
                    notificationOpenedResult.a.d != null)
            {
                String actionId = notificationOpenedResult.a.d.k;

                if(actionId != null && !actionId.isEmpty()) {

                    // NEW_TASK is needed because appContext may not be an activity.
                    if(actionId.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionId));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                        return;
                    }

                    if(actionId.startsWith("andromo://")) {

                        // Keeps the part after the first "://" up to any later one, so an id
                        // ending in "://news" gives "news".
                        String name = actionId.split("://")[1];
                        String className = findActivityClass(appContext, name);

                        // Any failure to load the class is swallowed, and a class that is not an
                        // Activity is skipped. Both cases fall through to the launcher fallback.
                        try {

                            Class<?> activityClass = appContext.getClassLoader().loadClass(className);
                            if (Activity.class.isAssignableFrom(activityClass)) {
                                Intent intent = new Intent(appContext, activityClass);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(intent);
                                return;
                            }
                        } catch(Throwable ignore) {}
                    }
                }
            }

            // Reached when no branch above launched anything. Unless the flag a.a is set, the
            // launcher activity is started or brought to the front.
            if(!notificationOpenedResult.a.a) {
                Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(
                        appContext.getPackageName());
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(launchIntent);
                }
            }
        }
    };

}
