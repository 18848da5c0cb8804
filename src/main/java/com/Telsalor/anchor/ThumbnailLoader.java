/*
 * Process-wide loader of bundled asset images. load looks in an LRU memory cache; on a miss it
 * decodes on AsyncTask's thread pool and posts the result to the main thread, where it is cached
 * and handed to the request. Decoding reads the asset twice: first for its bounds, to choose a
 * power-of-two sample size, then for the pixels. The cache is written only on the main thread.
 */
package com.Telsalor.anchor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bundled images scaled down, off the main thread, and keeps them in a memory cache.
 */
public final class ThumbnailLoader {

    /** Images are decoded no larger than this on their longer side, in pixels. */
    private static final int MAX_SIZE = 512;

    /**
     * Created once by getInstance; the tests clear it by reflection to get an empty cache.
     */
    private static ThumbnailLoader instance;

    /**
     * Taken from the application context, so the singleton does not hold on to the Activity that
     * first asked for it.
     */
    private final Resources resources;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The budget is an eighth of the heap limit in bytes, capped to int range, and sizeOf counts
     * each bitmap's bytes; with a 64 MB heap, about 8 MB of bitmaps are kept, and the least
     * recently used go first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ThumbnailLoader(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    /**
     * Synchronized so that two first calls at once still make a single instance.
     */
    public static synchronized ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached image of the asset, or null after starting its decode, in which case the
     * request gets the image on the main thread when it is ready.
     */
    public BitmapDrawable load(final String assetPath, final ThumbnailRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Each miss starts its own decode; two loads of one uncached path decode it twice, and the
        // later put replaces the earlier.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable image = decode(assetPath);
                // When decoding fails nothing is posted, so the request is never called and the
                // view keeps its tag.
                if (image != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cached before delivery, so even when the request drops the image
                            // because its view was re-tagged, later loads find it.
                            cache.put(assetPath, image);
                            request.deliver(image);
                        }
                    });
                }
            }
        });
        // Null means the request will be served later, or never if the decode fails.
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            decodeAsset(assetPath, options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most 512: for 2000
            // x 1500, 2000, 1000 and 500 give a sample of 4 and about 500 x 375 pixels.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decodeAsset(assetPath, options);
            // Null when the data cannot be decoded as an image.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            Log.w("ThumbnailLoader", "Cannot read " + assetPath, e);
            return null;
        }
    }

    private Bitmap decodeAsset(String assetPath, BitmapFactory.Options options) throws IOException {
        InputStream stream = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            // In finally, so the stream is closed even when decoding throws.
            stream.close();
        }
    }
}
