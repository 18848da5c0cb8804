/*
 * Shows a swipeable full-screen pager of bundled photo assets with titles and captions, and lets
 * the user share a photo or set it as wallpaper from the options or context menu. The pager
 * adapter builds one viewer fragment per entry of the photo file array and keeps weak references
 * to them, so caption toggles and page scrolls can update live fragments. Sharing copies the asset
 * into private storage and hands it out through a file provider URI. Setting a wallpaper first
 * checks the storage permission, then either copies the asset to a public pictures folder and
 * offers an attach-data chooser, or streams it straight to the wallpaper manager. Caption
 * visibility is the state kept across recreation, under the CaptionState key, and a receiver that
 * lives from onCreate to onDestroy confirms a direct wallpaper change with a toast.
 */
package com.Telsalor.anchor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.Telsalor.anchor.ads.BannerPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery77003_Content
        extends AndromoActivity
        implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable asks
     * it whether the "material" parent can be reached.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Listens for wallpaper-changed broadcasts only between registerReceiver in onCreate and
     * unregisterReceiver in onDestroy.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();

    /**
     * Serves both as the starting caption state when nothing was saved and as the switch that
     * keeps the captions item in the options menu.
     */
    private boolean captionsEnabledByDefault = true;
    /**
     * Current caption state, read by each new fragment and by the scroll callbacks; flipped by the
     * captions menu item and saved under CaptionState.
     */
    private boolean captionsVisible = captionsEnabledByDefault;

    PhotoPagerAdapter pagerAdapter;

    PhotoViewPager pager;

    /**
     * Set to 2 before any permission request; onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequestCode;

    /**
     * Shared loader from ThumbnailLoader.getInstance, set in onCreate before the adapter is
     * attached so every fragment the adapter creates receives it.
     */
    private ThumbnailLoader thumbnailLoader = null;

    /**
     * Saves a bundled asset to the pictures directory so that it immediately
     * becomes available to other apps (e.g. Gallery, Google Photos).
     *
     * @param assetIndex Index of the asset in the activity's array (0 = first).
     * @param forWallpaper When true, saves file using wallpaper filename.
     */
    private Uri saveAssetToPictures(int assetIndex, boolean forWallpaper) {
        // Resolves the index to an asset-relative path such as Gallery77003/gallery_0/sunset.jpg.
        String file = getPhotoAssetPath(assetIndex);
        if (file != "") {
            Uri assetUri = Uri.parse(file);
            if (assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                // The extension runs from the last dot to the end, so "sunset.jpg" gives ".jpg".
                String extension = assetName.substring(assetName.lastIndexOf("."));

                final String internalFileName;
                final String fileExtension;
                if (forWallpaper) {
                    // Save only file with "wallpaper" filename
                    // The source asset's extension is kept
                    if (assetName != null && !"".equals(assetName)) {
                        internalFileName = "wallpaper";
                        fileExtension = assetName.substring(assetName.lastIndexOf("."));
                    } else {
                        internalFileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    // Saves that are not for wallpaper keep the asset's own last path segment as
                    // the base name.
                    if (assetName == null || "".equals(assetName)) {
                        internalFileName = "image";
                        fileExtension = ".jpg";
                    } else {
                        internalFileName = assetName;
                        fileExtension = extension;
                    }
                }

                // Copies go to an "Anchor Wallpapers" folder under the shared pictures directory;
                // before FROYO the same path is assembled by hand from the external storage root.
                File picsDir;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picsDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Anchor Wallpapers");
                } else {
                    picsDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Anchor Wallpapers");
                }

                // mkdirs also creates any missing parent folders, so the nested folder exists
                // before the unique-name probe and the copy.
                if(!picsDir.exists()){
                    picsDir.mkdirs();
                }

                final String targetUriString;
                String picsDirPath = picsDir.getAbsolutePath();
                if (picsDirPath != null) {
                    targetUriString = buildUniqueFileUri(picsDirPath, internalFileName, fileExtension);
                } else {
                    targetUriString = null;
                }

                Uri targetUri = null;
                File newFile = null;
                if (targetUriString != null) {
                    targetUri = Uri.parse(targetUriString);
                    if (targetUri != null) {
                        newFile = new File(targetUri.getPath());
                    }
                }

                if (newFile != null) {
                    try {
                        // openFd throws an IOException subclass for an asset stored compressed in
                        // the package, which lands in the catch below and removes the target file.
                        AssetFileDescriptor assetDesc = getResources().getAssets().openFd(file);
                        copyAssetToFile(assetDesc, newFile);

                        // Trigger a file system scan so that the new file is visible to other apps
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        // The scan broadcast is sent only after the copy completes without an
                        // IOException; on failure the URI is still returned, but any partial file
                        // is deleted.
                        sendBroadcast(mediaScannerIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFile.delete();
                    }
                }

                // The returned URI may name a file that was never written or was deleted, so
                // callers must not assume it exists.
                return targetUri;
            }
        }

        return null;
    }

    /**
     * Resolves a file to a MediaStore content URI: a row whose DATA column equals the path is
     * reused by its _ID, so id 42 gives .../images/media/42; if there is no row but the file
     * exists, a row holding only the path is inserted and its URI returned; if the file is
     * missing, null is returned. The cursor is closed on each branch.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        final String filePath = imageFile.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            final int id =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        } else if (imageFile.exists()) {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /*
     * Generates a new file URI for a given name and extension in the given dir,
     * and ensures that the filename is unique. If the name
     * already exists, a number will be added after the name to make it unique.
     */
    private static String buildUniqueFileUri(String dir, String name, String extension){
        String fileName = name + extension;

        File file = new File(dir, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = name + i + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * Writing to shared storage needs WRITE_EXTERNAL_STORAGE, so the wallpaper is set at once only
     * when it is already granted; otherwise a request goes out, after a rationale dialog when the
     * platform asks for one, and onRequestPermissionsResult finishes the job on grant.
     */
    private void ensureStorageAndSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                showPermissionRationale(rationale, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both dialog buttons share this listener, so only the positive button
                        // leads to a request and cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery77003_Content.this,
                                    new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    }, permissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        } else {
            // The page shown in the pager right now is the one used.
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private void setFragmentCaptionState(int position, boolean visible, boolean animate) {
        // Bounds are checked at both ends, so the position + 1 probe from onPageScrolled on the
        // last page is ignored.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // instantiateItem returns the fragment already held for that position or creates one,
            // so this call can build the fragment for an adjacent page.
            PhotoViewerFragment f = (PhotoViewerFragment)pagerAdapter
                    .instantiateItem(pager, position);
            if (f != null) {
                f.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Shows the success toast only when a direct WallpaperManager write set wallpaperSetPending,
     * then clears the flag so later wallpaper changes stay silent.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
              Toast.makeText(
                      context,
                      R.string.wallpaper_set_successfully,
                      Toast.LENGTH_LONG).show();
              wallpaperSetPending = false;
            }
        }
    }

    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once per instance; it gates the wallpaper menu entries and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Set just before a direct WallpaperManager write, and cleared either on failure or by the
     * receiver on the next wallpaper-changed broadcast.
     */
    private boolean wallpaperSetPending = false;

    /*
     * Copies the given asset to a file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File targetFile)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetFile.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            // Copies in 8 KB chunks until read signals end of stream with -1.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // The exception is logged and rethrown so saveAssetToPictures can delete the partial
            // file.
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether or not the copy succeeded, and an error while
            // closing is rethrown as well.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * OK and Cancel share the same callback, so it must check which button was pressed.
     */
    private void showPermissionRationale(String rationale, DialogInterface.OnClickListener callback) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(rationale)
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, callback);

        builder.create().show();
    }

    /**
     * Returns an ACTION_SEND intent for the photo at index, or null when sharing is off, the index
     * has no asset path, or copying fails.
     */
    private Intent buildShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            // Save asset in private directory
            String file = getPhotoAssetPath(index);
            if (file != "") {
                // Copy asset file to app files directory
                String shareFileExtension = file.substring(file.lastIndexOf("."));
                // The current time in milliseconds names the copy, so 12345 with ".png" gives
                // 12345.png in the app's files directory, which keeps separate shares in separate
                // files.
                String shareFileName = System.currentTimeMillis() + shareFileExtension;
                File shareFile = new File(getFilesDir(), shareFileName);

                InputStream fileStream = null;
                FileOutputStream output = null;
                try {
                    fileStream = getAssets().open(file);

                    byte[] buffer = new byte[1024];
                    output = new FileOutputStream(shareFile);

                    int readLength = 0;

                    // Reading stops when read returns 0 or -1.
                    while ((readLength = fileStream.read(buffer, 0, buffer.length)) > 0) {
                        output.write(buffer, 0, readLength);
                    }

                    // Both streams are closed before the URI is built, so the file is fully
                    // written when the receiving app reads it.
                    output.close();
                    fileStream.close();

                    // The file provider authority is the package name plus ".provider"; it turns
                    // the private file into a content URI that, with the read grant below, another
                    // app may open.
                    Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", shareFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);

                    return intent;
                } catch(Exception e) {
                    // The streams are closed and the unshared copy is removed.
                    try {
                        if (fileStream != null) {
                            fileStream.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e2) {
                    }
                    shareFile.delete();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; a null intent passes through as
     * null.
     */
    private Intent createShareChooser(int index) {
        if (shareEnabled) {
            Intent intent = buildShareIntent(index);
            if (intent != null) {
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a pager index to an asset path in Gallery77003/gallery_0, the same folder getItem uses,
     * so entry "sunset.jpg" becomes "Gallery77003/gallery_0/sunset.jpg"; an index outside the
     * array yields no path.
     */
    private String getPhotoAssetPath(int index) {
        String file = "";
        String[] files = getResources().getStringArray(R.array.Gallery77003_photo_files);

        if (index >= 0 && index < files.length) {
            if (files[index] != "") {
                file = "Gallery77003" + "/" + "gallery_" + 0 + "/" + files[index];
            }
        }

        return file;
    }

    /**
     * Builds one viewer fragment per entry of the photo file array; being a state adapter, it may
     * destroy off-screen fragments and recreate them later from saved state.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references keyed by page position let the activity reach live fragments for caption
         * updates without keeping destroyed ones alive.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The reference is cleared but its map entry stays, so a lookup for this position
            // yields null until the page is instantiated again.
            WeakReference<Fragment> fr = fragments.get(position);
            if(fr != null) {
                fr.clear();
            }
        }

        @Override
        public int getCount() {
            // The array is read again on every call, so the page count always equals the number of
            // photo file entries.
            String[] items = Gallery77003_Content.this.getResources()
                    .getStringArray(R.array.Gallery77003_photo_files);
            return items.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            Resources resources = Gallery77003_Content.this.getResources();

            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery77003_photo_files);
                // Titles and captions are indexed by the same position as files, so both arrays
                // need at least as many entries as the file array.
                String[] titles = resources.getStringArray(R.array.Gallery77003_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery77003_photo_captions);

                if (files != null && titles != null && captions != null) {
                    // Asset directory
                    String path = "Gallery77003" + "/" + "gallery_" + 0;

                    // The caption state at creation time goes into the new fragment; later changes
                    // reach it through setCaptionsVisible.
                    result = PhotoViewerFragment.newInstance(path + "/" + files[position],
                            titles[position], captions[position], captionsVisible, thumbnailLoader);
                }
            }

            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a restored or new fragment; its weak reference replaces any
            // older one, so the map tracks the current instance for each position.
            Object fr = super.instantiateItem(container, position);
            if(fr != null) {
                PhotoViewerFragment photoViewFragment = (PhotoViewerFragment) fr;
                WeakReference<Fragment> oldRef = fragments.get(position);
                if(oldRef != null) {
                    // Clean up the old fragment reference
                    oldRef.clear();
                }

                // Cache a weak reference so that we can notify the fragment when
                // captions are toggled
                fragments.put(position, new WeakReference<Fragment>(photoViewFragment));
            }

            return fr;
        }
    }

    int lastPosition = -1;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a scroll is in progress, both the page leaving and the page coming in from the
        // right get the current caption state without animation, so neither shows a stale state.
        setFragmentCaptionState(position, captionsVisible, false);
        setFragmentCaptionState(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        this.pager.d = null;
        // Once a page settles, its caption state is applied again without animation.
        setFragmentCaptionState(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery77003_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /*
     * Handles context menu selections.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int index = this.pager.getCurrentItem();
        if (index != -1) {
            // Group IDs match those used in onCreateContextMenu: 1 is wallpaper and 3 is share,
            // while 2 is consumed without any action.
            switch (menuItem.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    ensureStorageAndSetWallpaper();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent intent = createShareChooser(index);
                    if(intent != null) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
            }

            return true;
        } else {
            return super.onContextItemSelected(menuItem);
        }
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps each of the two unpinned detail styles for its pinned counterpart, so
        // UnpinnedNoImage becomes PinnedNoImage; any other style is returned unchanged.
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery77003_activity_title);

        // A saved CaptionState wins, with true when the key is absent; a fresh start uses
        // captionsEnabledByDefault.
        captionsVisible = savedInstanceState != null
                ? savedInstanceState.getBoolean("CaptionState", true)
                : captionsEnabledByDefault;

        thumbnailLoader = ThumbnailLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        this.pager = this.findViewById(R.id.pager);

        // set the pager margin (space between photos), in DIP
        this.pager.setPageMargin((int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));

        // The adapter is attached only after thumbnailLoader is set, because fragments are built
        // from it as soon as the pager has an adapter.
        this.pager.setAdapter(pagerAdapter);
        // Sends scroll and selection callbacks to this activity, which keeps caption state in step
        // across pages.
        this.pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            int pagerIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pagerIndex = extras.getInt("index_position", -1);
            }

            // -1 means no index was passed, so the pager stays on the first page; otherwise it
            // jumps to the index without animation.
            if (pagerIndex != -1){
                // Initialize pager to the selected position.
                this.pager.setCurrentItem(pagerIndex, false);
            }
        }

        // Loads the content banner into contentAdLayout; onDelayedAdLoad repeats the same call.
        AdHelper.loadBanner(this,
                findViewById(R.id.contentAdLayout),
                BannerPlacement.CONTENT);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, final View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // The group ID of each entry is what onContextItemSelected switches on, while all item IDs
        // are 0.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /*
     * Inflates the photo viewer options menu, removes disabled items and adds the share item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions toggle stays in the menu only when captions start enabled.
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Added in code in group 0 with the R.id.share ID that onOptionsItemSelected matches,
            // and pinned to the action bar.
            MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (mi != null) {
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mi.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadBanner(this,
                findViewById(R.id.contentAdLayout),
                BannerPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registerReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    /*
     * Called when a specific option menu item is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.share:
            // Shares the page shown now; a null chooser is skipped, but the item still counts as
            // handled.
            Intent shareIntent = this.createShareChooser(this.pager.getCurrentItem());
            if (shareIntent != null) {
                this.startActivity(shareIntent);
            }
            return true;

        case R.id.set_as_wallpaper:
            ensureStorageAndSetWallpaper();
            return true;

        case R.id.captions:
            // Only the visible page animates to the new state; each other live fragment the
            // adapter knows is updated at once, and positions whose weak reference was cleared are
            // skipped.
            captionsVisible = !captionsVisible;

            final int currentPosition = this.pager.getCurrentItem();
            setFragmentCaptionState(currentPosition, captionsVisible, true);

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = null;
                WeakReference<Fragment> reference = pagerAdapter.fragments.get(i);
                if (reference != null) {
                    fragment = reference.get();
                }
                PhotoViewerFragment f = (PhotoViewerFragment)fragment;
                if (i != currentPosition && f != null){
                    f.setCaptionsVisible(captionsVisible, false);
                }
            }
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * Ensures that this version of the standard onRequestPermissionsResult method dispatches
     * back to the parent.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, the storage request for the wallpaper, is handled here; just the first
        // grant result is checked, and a denial does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // User accepted access
                    setAsWallpaper(this.pager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /*
     * Called to restore a previously saved instance.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Applies the saved caption state, with true as the default, before the superclass
            // restores views.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same CaptionState key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets an asset as wallpaper. The system determines the best method to use
     *
     * @param index Index of the asset in the activity's array (0 = first).
     */
    private void setAsWallpaper(int index) {
        // From GINGERBREAD on, or when LegacyWallpaperHelper prefers the system route, the asset
        // goes through the setAsPicture chooser; otherwise it is streamed straight to
        // WallpaperManager.
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || LegacyWallpaperHelper.prefersSystemWallpaper()) {
                // On all compatible versions we can use the stock ATTACH_DATA intent
                // to choose a "Set as" app
                setAsPicture(index);
            } else {
                int errorId = R.string.failed_to_set_wallpaper;
                String file = getPhotoAssetPath(index);
                if (file != "") {
                    try {
                        // Set activity as "waiting for callback"
                        wallpaperSetPending = true;

                        // The stream is closed in finally whether or not setStream succeeds; an
                        // IOException from opening, writing or closing resets the pending flag and
                        // shows failed_to_set_wallpaper.
                        InputStream wallpaperStream = getResources().getAssets().open(file);
                        try {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        } finally {
                            wallpaperStream.close();
                        }

                        Analytics.logEvent("Photo", "Set as wallpaper", file);
                    } catch (IOException e) {
                        // Cancel activity's "waiting for callback" state
                        wallpaperSetPending = false;

                        Toast.makeText(this, errorId, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Sets an asset as picture. System chooser will be presented.
     *
     * @param index Index of the asset in the activity's array (0 = first).
     */
    private void setAsPicture(int index) {
        if (wallpaperEnabled) {
            int errorId = R.string.failed_to_set_wallpaper;
            String file = getPhotoAssetPath(index);
            if (file != "") {
                // Save asset in public directory
                Uri fileUri = saveAssetToPictures(index, wallpaperEnabled);
                // wallpaperEnabled is true inside this branch, so saveAssetToPictures used the
                // wallpaper base name and this path ends in a name such as wallpaper.jpg or
                // wallpaper1.jpg.
                File imageFile = new File(fileUri.getPath());
                // The file location becomes a MediaStore content URI, which is what the receiving
                // app is handed.
                Uri contentUri = getMediaStoreUri(this, imageFile);

                if (contentUri != null) {
                    Intent setWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
                    setWallpaper.setDataAndType(contentUri, "image/*");

                    setWallpaper.putExtra("mimeType", "image/*");
                    // Read and write grants travel with the content URI, and NEW_TASK starts the
                    // chooser in a new task.
                    setWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setWallpaper, getString(
                            R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Analytics.logEvent("Photo", "Set picture as", file);

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app can take the chooser, LegacyWallpaperHelper decides between
                        // an unavailable message and writing the asset directly through
                        // WallpaperManager, as setAsWallpaper does.
                        if (LegacyWallpaperHelper.isChooserUnavailable()) {
                            // Inform the user that this feature is not available
                            LegacyWallpaperHelper.showUnavailableMessage(this);
                        } else {
                            try {
                                if (file != "") {
                                    try {
                                        // Set activity as "waiting for callback"
                                        wallpaperSetPending = true;

                                        InputStream wallpaperStream = getResources().getAssets().open(file);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                        } finally {
                                            wallpaperStream.close();
                                        }

                                        Analytics.logEvent("Photo", "Set as wallpaper", file);
                                    } catch (IOException e2) {
                                        // Cancel activity's "waiting for callback" state
                                        wallpaperSetPending = false;

                                        Toast.makeText(this, errorId, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {

                            }
                        }
                    }
                }
            }
        }
    }
}
