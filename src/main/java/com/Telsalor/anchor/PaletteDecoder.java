package com.Telsalor.anchor;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes a palette either by generating it from a bitmap stream or by reading a stored palette
 * that is marked with a leading zero byte.
 */
public class PaletteDecoder implements com.bumptech.glide.load.e {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;

    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteDecoder(
            com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder)
    {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(
            InputStream stream, int width, int height) throws IOException
    {
        if (!stream.markSupported()) {
            stream = new BufferedInputStream(stream);
        }
        if (!stream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // peek the first byte: zero marks a stored palette, anything else an image
        stream.mark(1);
        int val = stream.read();
        boolean isBitmap = val != 0;
        stream.reset();

        if (isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> ref = bitmapDecoder.a(stream, width, height);

            try {
                android.support.v7.d.b palette = new android.support.v7.d.b.a(ref.a())
                        .a()
                        .a(SwatchType.VIBRANT)
                        .a(SwatchType.VIBRANT_DARK)
                        .a(SwatchType.VIBRANT_LIGHT)
                        .a(SwatchType.MUTED)
                        .a(SwatchType.MUTED_DARK)
                        .a(SwatchType.MUTED_LIGHT)
                        .a(SwatchType.DOMINANT)
                        .a(SwatchType.DOMINANT_DARK)
                        .b();

                // Check if the swatches were found
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // generate again with the builder's list cleared
                    android.support.v7.d.b.a builder = new android.support.v7.d.b.a(ref.a())
                            .a()
                            .a(SwatchType.VIBRANT)
                            .a(SwatchType.VIBRANT_DARK)
                            .a(SwatchType.VIBRANT_LIGHT)
                            .a(SwatchType.MUTED)
                            .a(SwatchType.MUTED_DARK)
                            .a(SwatchType.MUTED_LIGHT)
                            .a(SwatchType.DOMINANT)
                            .a(SwatchType.DOMINANT_DARK);
                    builder.a.clear();
                    palette = builder.b();
                }

                return new c_2<>(palette);
            } finally {
                ref.c();
            }
        } else {
            // consume the zero marker byte before the stored palette
            val = stream.read();

            if (val != 0) {
                throw new IOException("Cannot read palette magic.");
            }

            return paletteDecoder.a(stream, width, height);
        }
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object object, int width, int height)
            throws IOException
    {
        return decodePalette((InputStream)object, width, height);
    }

    @Override
    public String a() {
        return PaletteDecoder.class.getSimpleName();
    }

}
