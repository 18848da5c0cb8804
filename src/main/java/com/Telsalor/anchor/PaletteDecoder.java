/*
 * Glide decoder that produces a Palette. decode casts the source to an InputStream and peeks at
 * one byte. A stored palette, as PaletteEncoder writes it, has its marker byte consumed and goes
 * to the wrapped palette decoder. Anything else goes to the wrapped bitmap decoder, and a palette
 * is generated from the bitmap over a fixed set of swatch targets, retried without filters if no
 * swatch is found.
 */
package com.Telsalor.anchor;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a palette either by generating it from a bitmap stream or by reading a stored palette
 * that is marked with a leading zero byte.
 */
public class PaletteDecoder implements ResourceDecoder {

    /**
     * Reads the stored palette that follows the marker byte.
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;

    /**
     * Decodes image bytes into a bitmap, which is recycled once the palette is built.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(
            ResourceDecoder<InputStream, Palette> paletteDecoder,
            ResourceDecoder<InputStream, Bitmap> bitmapDecoder)
    {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(
            InputStream stream, int width, int height) throws IOException
    {
        // Peeking needs mark and reset, and a BufferedInputStream adds that support when the
        // source lacks it.
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // peek the first byte: zero marks a stored palette, anything else an image
        stream.mark(1);
        // An empty stream reads -1, which counts as an image and goes to the bitmap decoder.
        int val = stream.read();
        boolean isBitmap = val != 0;
        // Rewinding puts back the peeked byte, so the bitmap decoder sees the whole image.
        stream.reset();

        if (isBitmap) {
            Resource<Bitmap> ref = bitmapDecoder.decode(stream, width, height);

            try {
                Palette palette = new Palette.Builder(ref.get())
                        .clearTargets()
                        .addTarget(SwatchType.VIBRANT)
                        .addTarget(SwatchType.VIBRANT_DARK)
                        .addTarget(SwatchType.VIBRANT_LIGHT)
                        .addTarget(SwatchType.MUTED)
                        .addTarget(SwatchType.MUTED_DARK)
                        .addTarget(SwatchType.MUTED_LIGHT)
                        .addTarget(SwatchType.DOMINANT)
                        .addTarget(SwatchType.DOMINANT_DARK)
                        .generate();

                // Check if the swatches were found
                if (Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
                    // generate again with the builder's filters cleared
                    Palette.Builder builder = new Palette.Builder(ref.get())
                            .clearTargets()
                            .addTarget(SwatchType.VIBRANT)
                            .addTarget(SwatchType.VIBRANT_DARK)
                            .addTarget(SwatchType.VIBRANT_LIGHT)
                            .addTarget(SwatchType.MUTED)
                            .addTarget(SwatchType.MUTED_DARK)
                            .addTarget(SwatchType.MUTED_LIGHT)
                            .addTarget(SwatchType.DOMINANT)
                            .addTarget(SwatchType.DOMINANT_DARK);
                    // Drops the builder's default color filter, so colors it would reject can
                    // still form swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }

                return new SimpleResource<>(palette);
            } finally {
                // Recycled in finally, so the bitmap is released even if palette generation
                // throws.
                ref.recycle();
            }
        } else {
            // consume the zero marker byte before the stored palette
            val = stream.read();

            if (val != 0) {
                throw new IOException("Cannot read palette magic.");
            }

            return paletteDecoder.decode(stream, width, height);
        }
    }

    @Override
    public Resource decode(Object object, int width, int height)
            throws IOException
    {
        // The raw ResourceDecoder type is used, so the source is cast, and a non-stream source
        // throws ClassCastException.
        return decodePalette((InputStream)object, width, height);
    }

    @Override
    public String getId() {
        // The simple class name serves as this decoder's id.
        return PaletteDecoder.class.getSimpleName();
    }

}
