/*
 * Shows a gallery of bundled asset photos as square thumbnails, in a grid sized to the display,
 * and lets the user open a photo, share it or set it as wallpaper. Tapping a thumbnail sends its
 * position through onValue to a content activity. A long press opens a context menu: the group id
 * selects the action and the item id carries the position. For wallpaper, onContextItemSelected
 * first obtains storage permission, keeping the position in pendingItemId until
 * onRequestPermissionsResult. setAsWallpaper then either streams the asset into WallpaperManager
 * or copies it into the public Pictures folder and offers it through a "set as" chooser.
 * wallpaperPending is shared with a receiver, registered in onCreate and unregistered in
 * onDestroy, that confirms a direct set with a toast.
 */
package com.Telsalor.anchor;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery77003 extends AndromoActivity implements IntResultCallback {
    /**
     * Static so the static nested view holder can read it; it is computed once per class load from
     * the device capability check.
     */
    private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static final AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    //wallpaper receiver
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to PERM_REQ_WALLPAPER before a permission request; the rationale dialog's OK button
     * reads it as the request code, so its result reaches onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Adapter position waiting for the permission result, so the wallpaper action can resume on
     * the same photo once access is granted.
     */
    private int pendingItemId;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Side length in pixels of each square thumbnail; computed in onCreate and handed to the
     * adapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Selects the layout manager and whether padding decoration is added; nothing in this class
     * assigns it after initialisation.
     */
    private int layoutStyle = LIST_STYLE_GRID;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        // The field starts at -1, meaning not loaded yet, so a fresh instance reads the stored
        // index from preferences here.
        if (cachedIndex == -1) {
            cachedIndex = AppPrefs.readIndex(this);
        }
        setToolbarTitle(R.string.Gallery77003_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Aims for about a third of the shorter side, then rounds the column count up and
            // shrinks each cell to fill the width exactly. For a 1000x1500 display: min(333, 500)
            // = 333, 1000 / 333 = 3 but 3 < 3.003, so 4 columns and a size of 250. For 1080x1920:
            // 360, exactly 3 columns, size 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize)
                columnCount++;
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutStyle) {
                case LIST_STYLE_GRID:
                    layoutManager = new GridLayoutManager(Gallery77003.this, columnCount);
                    break;
                case LIST_STYLE_LIST:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed as the IntResultCallback, so a tap on any thumbnail ends up
            // in onValue with its position.
            adapter = new PhotoAdapter(this,thumbnailSize,this);
            if (layoutStyle == LIST_STYLE_GRID) {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new PaddingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad is loaded on creation and again in onDelayedAdLoad.
        AdHelper.loadAd(this, adLayout);
    }



    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by PhotoViewHolder.onCreateContextMenu; the
        // group id below selects the action.
        int index = item.getItemId();
        // An entry with no valid adapter position is left to the superclass.
        if (index == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case CONTEXT_SET_WALLPAPER_ITEM_ID:
                    // With wallpaper disabled the selection is still consumed, but nothing
                    // happens.
                    if (wallpaperEnabled) {
                        permissionRequestCode = PERM_REQ_WALLPAPER;
                        pendingItemId = index;

                        // Write access is needed because setPictureAs copies the asset into the
                        // public Pictures folder before offering it.
                        int permissionCheck = ContextCompat.checkSelfPermission(Gallery77003.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // When the system asks for an explanation, it is shown first; only OK
                            // goes on to request the permission, and Cancel leaves the request
                            // unmade.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery77003.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery77003.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                      }
                                   };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();

                            } else {
                                // The result comes back in onRequestPermissionsResult, which
                                // resumes with pendingItemId.
                                ActivityCompat.requestPermissions(Gallery77003.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERM_REQ_WALLPAPER);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    return true;
            // Group 2 is consumed without action; the context menu built in PhotoViewHolder adds
            // only groups 1 and 3.
            case 2:
                return true;
            case CONTEXT_SHARE_ITEM_ID:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String path = getPhotoPath(index);
                        if (path != "") {
                            Uri uri = Uri.parse("content://com.Telsalor.anchor.provider.FileAssetProvider/" + path);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            // The chooser lets the user pick the receiving app; if the path is
                            // empty no intent is built and nothing starts.
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    } else intent = null;
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            default:
                // If none of the above apply, call the super class.
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery77003_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Names of the activities treated as parents, read from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Context menu group ids: the menu stores the action as the group and the position as the item
     * id.
     */
    private static final int CONTEXT_SET_WALLPAPER_ITEM_ID = 1;

    private static final int CONTEXT_SHARE_ITEM_ID = 3;

    // Permission request code for setting wallpaper.
    private static final int PERM_REQ_WALLPAPER = 2;

    /**
     * Layout style values for layoutStyle.
     */
    private static final int LIST_STYLE_LIST = 0;

    private static final int LIST_STYLE_GRID = 1;

    /**
     * The name of the asset file for the requested image.
     */
    private String getPhotoPath(int position) {
        // position must be a valid index into the photo_files array, or the array access throws.
        // An empty entry yields an empty path, which callers treat as no image; an entry "a.jpg"
        // yields "Gallery77003/gallery_0/a.jpg".
        String path = "";
        String[] imageFiles = getResources().getStringArray(R.array.Gallery77003_photo_files);
        boolean image = !"".equals(imageFiles[position]);
        if (image) {
            path = "Gallery77003/gallery_0/" + imageFiles[position];
        } else {
            path = "";
        }
        return path;
    }

    private Uri copyAssetToPictures(int id, boolean forWallpaper) {
        // Get the path (without "file:///android_asset") for the current image.
        String path = getPhotoPath(id);
        File outputFile = null;
        Uri outputUri = null;
        String fileName = "image";
        String fileExtension = ".jpg";

        if (path != "") {
            Uri uri = Uri.parse(path);
            if (uri != null) {
                // For "Gallery77003/gallery_0/a.jpg" this gives "a.jpg", and the extension taken
                // from the last dot is ".jpg".
                fileName = uri.getLastPathSegment();
                fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    // A wallpaper copy keeps only the extension and takes the base name
                    // "wallpaper", so it becomes wallpaper.jpg, wallpaper1.jpg and so on; any
                    // other copy keeps the asset's own name.
                    if (forWallpaper){
                        if (fileName != null && !"".equals(fileName)) {
                            fileExtension = fileName.substring(fileName.lastIndexOf("."));
                            fileName = "wallpaper";
                        } else {
                            fileName = "wallpaper";
                            fileExtension = ".jpg";
                        }
                    }
                    else{
                        if (fileName == null || "".equals(fileName)) {
                            fileName = "image";
                            fileExtension = ".jpg";
                        }
                    }
                File outputDir;
                    // getExternalStoragePublicDirectory exists from API level 8 on; older
                    // platforms build the same Pictures path by hand.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anchor Wallpapers");
                    } else {
                        outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anchor Wallpapers");
                    }
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                String outputPath = outputDir.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFilePath(outputPath,fileName,fileExtension);
                }

                if (outputPath != null) {
                    outputUri = Uri.parse(outputPath);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                            // openFd needs the asset to be stored uncompressed in the package;
                            // otherwise it throws IOException and the catch below handles it.
                            AssetFileDescriptor afd = getResources().getAssets().openFd(path);
                            copyStream(afd, outputFile);
                            // The scan broadcast makes the new file visible in the media store and
                            // in gallery apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A partial copy is removed, so it is neither registered nor offered.
                        outputFile.delete();
                    }
                }
            }
        }
        return outputUri;
    }
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);

                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return null;
    }
    private static String uniqueFilePath(String outputPath, String fileName, String fileExtension) {
        String candidate = fileName + fileExtension;
        File file = new File(outputPath, candidate);
        int i = 0;
        while (file.exists()) {
            candidate = fileName + ++i + fileExtension;
            file = new File(outputPath, candidate);
        }
        return "file://"+outputPath + File.separator + candidate;
    }

    /**
     * Copies the asset through an 8 KB buffer. Any read, write or close failure is logged and
     * rethrown, so copyAssetToPictures can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor afd, File outputFile) throws IOException {
        // Copy the asset file into the new file.
        InputStream stream = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            stream = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            int count;
            while ((count = stream.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (out != null) {
                    // Closing the buffered output also flushes its last bytes, so a failure here
                    // still counts as a failed copy.
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * True from just before a direct WallpaperManager call until it fails or until
     * WallpaperChangeReceiver shows the success toast; the chooser path never sets it.
     */
    private boolean wallpaperPending = false;
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {

            // Older platforms without the system picker set the wallpaper directly.
            boolean useSystem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || LegacyWallpaperHelper.prefersSystemWallpaper();

            if (!useSystem) {

                // Get the path (without "file:///android_asset") for the current image.
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds it set; an IOException clears it again.
                        wallpaperPending = true;
                        InputStream image = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(image);
                        } finally {
                            // The asset stream is closed even if setStream throws.
                            image.close();
                        }
                        // Log this event to the Analytics service.
                        Analytics.logEvent("Photo", "Set as wallpaper", path);

                    } catch (IOException ex) {
                        wallpaperPending = false;
                        // Show a message to the user if wallpaper set failed.
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Use the system's default functionality when appropriate.
            } else {
                setPictureAs(index);
            }
        }
    }

    /**
     * Offers the copied image to any app that accepts ACTION_ATTACH_DATA, which is the "set as"
     * chooser. If no app handles it, it falls back to the legacy wallpaper picker or, failing
     * that, to setting the stream directly.
     */
    private void setPictureAs(int index){
        if (wallpaperEnabled) {

            // Get the path (without "file:///android_asset") for the current image.
            String path = getPhotoPath(index);
            if (path != "") {
                // This runs only inside the wallpaperEnabled check, so the copy always takes the
                // "wallpaper" base name.
                Uri fileUri = copyAssetToPictures(index, wallpaperEnabled);

                File imageFile = new File(fileUri.getPath());
                // Receiving apps get a media store content URI rather than the file path, with
                // read and write grants added to the intent.
                Uri contentUri = findOrInsertMediaUri(this, imageFile);
                if (contentUri != null) {
                    Intent setWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);

                    setWallpaper.setDataAndType(contentUri, "image/*");
                    setWallpaper.putExtra("mimeType","image/*");
                    setWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setWallpaper, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Analytics.logEvent("Photo", "Set picture as", path);
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when the chooser cannot be started; the direct-set branch below
                        // mirrors setAsWallpaper, including the wallpaperPending handling.
                        if (LegacyWallpaperHelper.canOpenWallpaperPicker()) {
                            LegacyWallpaperHelper.openWallpaperPicker(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream image = getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(image);
                                        } finally {
                                            image.close();
                                        }
                                        // Log this event to the Analytics service.
                                        Analytics.logEvent("Photo", "Set as wallpaper", path);

                                    } catch (IOException ex) {
                                        wallpaperPending = false;
                                        // Show a message to the user if wallpaper set failed.
                                        Toast.makeText(this,
                                                R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Binds one thumbnail per entry of the photo_index_files array. Positions here are the same
     * indexes later passed to getPhotoPath, onValue and the context menu.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        final Resources resources;
        int fileListId = R.array.Gallery77003_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private ThumbnailLoader thumbnailLoader;
        private int thumbnailSize;
        private IntResultCallback listener;

        public PhotoAdapter(Context context, int size, IntResultCallback listener) {
            this.inflater = LayoutInflater.from(context);
            this.thumbnailLoader = ThumbnailLoader.getInstance(context);
            this.resources = context.getResources();
            // The file list is read once, and its length is the item count.
            this.photoFiles = resources.getStringArray(fileListId);
            this.thumbnailSize = size;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                String assetPath = "Gallery77003/gallery_0/" + photoFiles[position];
                ThumbnailRequest request = new ThumbnailRequest(photoHolder.thumbnail,
                        assetPath);
                // The tag records the asset this view is waiting for. It is cleared when the
                // loader returns a drawable at once, and it stays set while the request is
                // pending.
                photoHolder.thumbnail.setTag(assetPath);
                BitmapDrawable thumbnailImage = thumbnailLoader.load(assetPath, request);
                // Show the thumbnail at once if the loader returned it.
                if (thumbnailImage != null) {
                    photoHolder.thumbnail.setImageDrawable(thumbnailImage);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated against the parent for its layout params but not attached; the
            // RecyclerView attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, listener);
        }

        /**
         * Forwards taps as adapter positions to the callback and builds the long-press menu. The
         * menu listener is attached only when wallpaper or share is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private IntResultCallback clickListener;
            ImageView thumbnail = null;

            public PhotoViewHolder(View view, int size, IntResultCallback listener) {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces each thumbnail into a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    // The position becomes each menu item's id, which onContextItemSelected reads
                    // back with getItemId.
                    int position = getAdapterPosition();
                    menu.setHeaderTitle(R.string.photo_context_menu_title);

                    // Add an item for setting the image as wallpaper.
                    if (wallpaperEnabled) {
                        menu.add(CONTEXT_SET_WALLPAPER_ITEM_ID, position, 0,
                                R.string.photo_context_menu_wallpaper);
                    }

                    if (shareEnabled) {
                        menu.add(CONTEXT_SHARE_ITEM_ID, position, 0,
                                R.string.photo_context_menu_share);
                    }
            }
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending; it is passed on unchanged.
                    int adapterPosition = getAdapterPosition();
                    clickListener.onValue(adapterPosition);
                }
            }


        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    /**
     * {@see AndromoActivity#isParentReachable()}
     */
    @Override
    protected boolean isParentReachable() {
        // Whether the parent can be reached is decided by the shared checker, using the "material"
        // key.
        return parentChecker.isReachable(this, "material");
    }
    private int lastIndex = -1;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    /**
     * -1 means not yet read; onCreate loads it from AppPrefs.
     */
    int cachedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // The superclass runs first, then the ad is loaded again into the same container used in
        // onCreate.
        super.onDelayedAdLoad();

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, adLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // The layout should contain the recycler and contentAdLayout; onCreate skips all grid
        // setup when the recycler is absent.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * An inner class, so it can read and clear this activity's wallpaperPending. Wallpaper changes
     * this activity did not start directly produce no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    @Override
    public void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        super.onDestroy();

        // Avoid receiving broadcasts when we've been destroyed.
        unregisterReceiver(wallpaperReceiver);
    }
    /**
     * Both the direct request and the rationale dialog use code PERM_REQ_WALLPAPER. A grant
     * resumes setAsWallpaper with the remembered position; a denial or an empty result does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults){
        boolean granted = false;
        switch(requestCode) {
            case PERM_REQ_WALLPAPER:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
                if (granted) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Called with the position of a tapped thumbnail. The content activity is looked up by class
     * name; CLEAR_TOP brings an existing instance forward, and "index_position" carries the
     * position. If the class cannot be found, the tap is ignored.
     */
    @Override
    public void onValue(int value) {
        Intent intent = null;

        Class contentClass = null;
        try {
            contentClass = Class.forName("com.Telsalor.anchor.Gallery77003_Content");
            intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", value);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }
}
