/*
 * Drives the wallpaper and share actions of the Gallery77003 index and the Gallery77003_Content
 * viewer under Robolectric. It checks the files written under Pictures/Anchor Wallpapers, the
 * chooser intents started, and the bytes that shared URIs resolve to. Before each test,
 * MediaStoreProvider is registered under the media-store authority, so saved copies inserted by
 * path get ids 1, 2 and so on in insert order. Actions are fired by calling onContextItemSelected
 * or onOptionsItemSelected directly, with items from a context menu built off a real view or a
 * RoboMenuItem. Results are read from the shadows' started-intent queues, last permission request,
 * latest dialog and latest toast.
 */
package com.Telsalor.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    /**
     * Tests that save a wallpaper grant this permission on the application shadow. Tests that
     * don't instead see a permission request or a rationale dialog first.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saved copies land here as wallpaper.jpg, then wallpaper1.jpg for the next one, according to
     * the assertions below.
     */
    private final File saved = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Anchor Wallpapers");

    @Before
    public void mediaStore() {
        // Each test gets a newly created provider with an empty path list, so the first insert in
        // every test returns id 1.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The context menu that a long press on the index's first cell opens. */
    private static ContextMenuBuilder cellMenu(Gallery77003 index) {
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0).createContextMenu(menu);
        return menu;
    }

    private static Intent chooserTarget(Activity activity, String action) {
        // Each call uses up one started intent, so calls must follow the order in which the
        // actions ran. The real intent sits inside the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    private static long length(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            long n = 0;
            // The stream is counted byte by byte, so the length does not depend on the provider
            // reporting a size.
            while (in.read() != -1) {
                n++;
            }
            return n;
        }
    }

    @Test
    public void indexSetsWallpaperOnceGrantedAndNumbersLaterCopies() {
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        MenuItem setWallpaper = cellMenu(index).getItem(0);
        index.onContextItemSelected(setWallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        // The prompt is drained so the next assertion sees only what the denial itself starts.
        shadowOf(index).getNextStartedActivity(); // the platform's permission prompt

        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must start nothing, neither a save nor a chooser.
        assertNull(shadowOf(index).getNextStartedActivity());

        // The permission is made real on the application before the grant is reported, so any
        // later permission check sees it held.
        shadowOf(app).grantPermissions(STORAGE);
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(saved, "wallpaper.jpg").exists());
        Intent attach = chooserTarget(index, Intent.ACTION_ATTACH_DATA);
        // This is the first insert into MediaStoreProvider, so the attach intent points at media
        // id 1.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());

        // The permission is already held, so this second selection saves right away. It yields
        // wallpaper1.jpg and id 2, which shows copies are numbered rather than overwritten.
        index.onContextItemSelected(setWallpaper);
        assertTrue(new File(saved, "wallpaper1.jpg").exists());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"),
                chooserTarget(index, Intent.ACTION_ATTACH_DATA).getData());
    }

    @Test
    public void viewerSetsWallpaperFromOptionsAndContextMenu() {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery77003_Content viewer = GalleryTest.viewerAt(1).get();
        // The options-menu action and the photo's context-menu action both save. The second save
        // gets wallpaper1.jpg, so the two routes share one numbering.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertTrue(new File(saved, "wallpaper.jpg").exists());
        chooserTarget(viewer, Intent.ACTION_ATTACH_DATA);

        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        GalleryTest.page(viewer, 1).findViewById(R.id.photo).createContextMenu(menu);
        viewer.onContextItemSelected(menu.getItem(0));
        assertTrue(new File(saved, "wallpaper1.jpg").exists());
        chooserTarget(viewer, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void rationaleDialogAsksOnlyAfterOk() {
        // With a rationale due, the action shows a dialog and holds back the permission request
        // until OK is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        index.onContextItemSelected(cellMenu(index).getItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(index).getLastRequestedPermission());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that work posted by the click runs before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);

        Gallery77003_Content viewer = GalleryTest.viewerAt(0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must end the flow without any request. The viewer is its own
        // activity, so its request record starts empty.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());
    }

    @Test
    public void whenNoAppTakesChooserTheFallbacksRun() {
        shadowOf(app).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent that nothing resolves throws. Only
        // ACTION_SET_WALLPAPER is given a resolver here, so the chooser fails and the fallbacks
        // are expected to run.
        shadowOf(app).checkActivities(true);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);

        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        index.onContextItemSelected(cellMenu(index).getItem(0));
        // The index falls back to starting the system wallpaper picker.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());

        Gallery77003_Content viewer = GalleryTest.viewerAt(0).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        // The viewer falls back to setting the bitmap through WallpaperManager, which the shadow
        // records under the system flag.
        assertTrue(shadowOf(android.app.WallpaperManager.getInstance(viewer)).getBitmap(
                android.app.WallpaperManager.FLAG_SYSTEM) != null);
        // The success toast is expected only after the wallpaper-changed broadcast is delivered,
        // and that happens once the main looper is idled.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexSharesAssetThroughProvider() throws Exception {
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        // The index shares the bundled asset straight from FileAssetProvider under its asset path.
        // No storage permission is granted in this test.
        index.onContextItemSelected(cellMenu(index).getItem(1));
        Intent share = chooserTarget(index, Intent.ACTION_SEND);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.Telsalor.anchor.provider.FileAssetProvider/Gallery77003/gallery_0/red.jpg",
                stream.toString());
        // The provider must serve exactly as many bytes as the asset file holds.
        assertEquals(index.getAssets().openFd("Gallery77003/gallery_0/red.jpg").getLength(), length(stream));
    }

    @Test
    public void viewerSharesCopyThroughFileProvider() throws Exception {
        Gallery77003_Content viewer = GalleryTest.viewerAt(3).get();
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Uri stream = chooserTarget(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // The viewer instead shares a copy through the app's file provider authority. Both the
        // options-menu share and the context-menu share must yield the same byte count as
        // yellow.jpg.
        assertEquals("com.Telsalor.anchor.provider", stream.getAuthority());
        long size = viewer.getAssets().openFd("Gallery77003/gallery_0/yellow.jpg").getLength();
        assertEquals(size, length(stream));

        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        GalleryTest.page(viewer, 3).findViewById(R.id.photo).createContextMenu(menu);
        viewer.onContextItemSelected(menu.getItem(1));
        stream = chooserTarget(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(size, length(stream));
    }

    @Test
    public void assetProviderServesBundledPhotos() throws Exception {
        Uri uri = Uri.parse("content://com.Telsalor.anchor.provider.FileAssetProvider/Gallery77003/gallery_0/blue.jpg");
        long size = app.getAssets().openFd("Gallery77003/gallery_0/blue.jpg").getLength();
        // The query is expected to return one row whose display name, size, MIME type and data
        // column describe the asset. The data column holds only the file name.
        try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("blue.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(size, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("blue.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        assertEquals(size, app.getContentResolver().openTypedAssetFileDescriptor(uri, "image/*", null).getLength());

        Uri missing = Uri.parse("content://com.Telsalor.anchor.provider.FileAssetProvider/Gallery77003/none.jpg");
        try {
            // A path with no asset behind it must throw FileNotFoundException with exactly this
            // message.
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
