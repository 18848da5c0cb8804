/*
 * Counterpart of PaletteDecoder: the leading zero it writes is what sends the decoder down its
 * stored-palette path instead of bitmap decoding.
 */
package com.Telsalor.anchor;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a palette preceded by a zero marker byte.
 */
public class PaletteEncoder implements ResourceEncoder {

    public PaletteEncoder(
            ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    /**
     * Writes the palette bytes after the marker, and its result becomes this encoder's result.
     */
    private final ResourceEncoder<Palette> paletteEncoder;

    private boolean encodeResource(Resource<Palette> data,
                                   OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.encode(data, os);
        } catch (IOException e) {
            // An IOException from either write becomes false instead of propagating.
            return false;
        }
    }

    @Override
    public String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream out) {
        return encodeResource((Resource<Palette>) data, out);
    }

}
