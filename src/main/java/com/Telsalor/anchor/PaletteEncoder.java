package com.Telsalor.anchor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a palette preceded by a zero marker byte.
 */
public class PaletteEncoder implements com.bumptech.glide.load.f {

    public PaletteEncoder(
            com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

    private boolean encodeResource(com.bumptech.glide.load.b.l<android.support.v7.d.b> data,
                                   OutputStream os) {
        try {
            os.write(0);
            return paletteEncoder.a(data, os);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object data, OutputStream out) {
        return encodeResource((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, out);
    }

}
