/*
 * Exercises palette decoding and encoding, the SwatchSparseArray store and its pool, using
 * Robolectric's native graphics so bitmaps are really drawn and compressed. Test images are
 * striped PNGs made by image. decode passes them through a PaletteDecoder that pairs the
 * serialized-palette decoder with Glide's stream bitmap decoder, then unwraps the resulting
 * resource. The round-trip test encodes a decoded palette and feeds those bytes back to the same
 * decoder, which must then take the serialized-palette branch rather than decode an image.
 */
package com.Telsalor.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * BitmapPoolAdapter keeps no bitmaps, so every decode allocates a fresh one. ARGB_8888 keeps
     * full colour for the swatch extraction.
     */
    private final PaletteDecoder decoder = new PaletteDecoder(new SerializedPaletteDecoder(),
            new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));

    /** A PNG of horizontal stripes in the given colours. */
    private static byte[] image(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < colors.length; i++) {
            canvas.clipRect(0, 0, 60, 60);
            canvas.save();
            // Band i covers rows 60*i/n to 60*(i+1)/n. With five colours each band is 12 rows, so
            // the third runs from 24 to 36. Integer division leaves no gaps between bands even
            // when n does not divide 60.
            canvas.clipRect(0, 60 * i / colors.length, 60, 60 * (i + 1) / colors.length);
            canvas.drawColor(colors[i]);
            // The restore drops this band's clip, so the next band's clip is not intersected with
            // it.
            canvas.restore();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the stripe colours reach the decoder
        // unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(byte[] bytes) throws IOException {
        Resource<?> resource = decoder.decode(new ByteArrayInputStream(bytes), 60, 60);
        return (Palette) resource.get();
    }

    @Test
    public void encodedPaletteDecodesToSameSwatchesAndTargets() throws IOException {
        Palette palette = decode(image(0xFFD32F2F, 0xFF1976D2, 0xFF388E3C, 0xFF7B1FA2, 0xFF90A4AE));
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));
        // A leading zero byte marks the stream as an encoded palette. This tells it apart from PNG
        // input, whose signature begins with 0x89.
        assertEquals(0, out.toByteArray()[0]);

        Palette read = decode(out.toByteArray());
        assertEquals(palette.getSwatches(), read.getSwatches());
        // Every target in SwatchType.ALL must resolve to the same swatch after the round trip, not
        // just the swatch list.
        for (Target target : SwatchType.ALL) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void blackAndWhiteImageIsRetriedWithoutFilters() throws IOException {
        // Palette's default filter drops near-black and near-white colours, which would leave no
        // swatches. The test expects both colours back, with black chosen as muted dark.
        Palette palette = decode(image(Color.BLACK, Color.WHITE));
        assertEquals(2, palette.getSwatches().size());
        assertEquals(Color.BLACK, palette.getSwatchForTarget(SwatchType.MUTED_DARK).getRgb());
    }

    @Test
    public void markedStreamThatIsNoPaletteFails() {
        try {
            // These bytes start with the same zero byte the encoder writes but are not a palette.
            // The decoder must throw IOException rather than return something.
            decoder.decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}), 60, 60);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void glideModuleFromManifestDecodesArgb8888() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // The decode format is read by reflection and is expected to be ARGB_8888, as set by the
        // Glide module that the manifest declares.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }

    @Test
    public void storeKeepsPalettesWithinCapacityAndComparesByContent() throws IOException {
        Palette palette = decode(image(Color.RED, Color.BLUE));
        // Capacity 2 allows indices 0 and 1. The writes at -1 and 2 are expected to leave nothing
        // readable, so slot 0 stays null.
        SwatchSparseArray store = new SwatchSparseArray(2);
        store.setSwatch(-1, palette);
        store.setSwatch(2, palette);
        assertNull(store.getSwatch(0));
        store.setSwatch(1, palette);
        assertSame(palette, store.getSwatch(1));
        assertNull(store.getSwatch(0));
        assertNull(store.getSwatch(2));

        SwatchSparseArray same = new SwatchSparseArray(2);
        same.setSwatch(1, palette);
        assertEquals(store, same);
        assertEquals(store.hashCode(), same.hashCode());
        // toString prefixes the class name and lists every slot up to capacity, with empty slots
        // shown as null.
        assertEquals(SwatchSparseArray.class.getName() + "{0:null, 1:" + palette + "}", store.toString());
        same.setSwatch(0, palette);
        // Equality compares slot contents, so filling slot 0 in one store alone makes them differ.
        assertNotEquals(store, same);
    }

    @Test
    public void poolHandsOutItsCapacityAndTakesThemBackCleared() throws IOException {
        Palette palette = decode(image(Color.RED, Color.BLUE));
        SwatchSparseArrayPool pool = new SwatchSparseArrayPool(3);
        SwatchSparseArray store = (SwatchSparseArray) pool.acquire();
        store.setSwatch(2, palette);
        assertSame(palette, store.getSwatch(2));

        pool.release(store);
        // A released store is handed out again first and comes back with its slots cleared. The
        // next acquire yields a different instance.
        assertSame(store, pool.acquire());
        assertNull(store.getSwatch(2));
        assertTrue(pool.acquire() != store);
    }
}
