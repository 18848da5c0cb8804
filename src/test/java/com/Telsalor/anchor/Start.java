package com.Telsalor.anchor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host would: the application, then the manifest's launcher activity to
 * resumed, and prints what the screen holds. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The activity comes from the manifest's launcher entry rather than a fixed class, so this
        // follows any change there.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, and makes it visible.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        System.out.println("Screen: " + launcher.getSimpleName());
        System.out.println("Title: " + screen.getTitle());
        // The child count covers only cells laid out on screen. The item count covers all photos.
        System.out.println("Photos shown in the grid: " + grid.getChildCount()
                + " of " + grid.getAdapter().getItemCount());
    }
}
