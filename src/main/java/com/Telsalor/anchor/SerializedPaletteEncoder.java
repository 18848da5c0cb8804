package com.Telsalor.anchor;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a palette as a serialized object.
 */
public class SerializedPaletteEncoder implements com.bumptech.glide.load.f {

    private static boolean writeSerialized(com.bumptech.glide.load.b.l<android.support.v7.d.b> data,
                                           OutputStream os) {

        PaletteSwatchMap paletteSwatchMap = new PaletteSwatchMap(data.a());

        try {
            ObjectOutputStream objStream = new ObjectOutputStream(os);
            objStream.writeObject(paletteSwatchMap);
            objStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String a() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(Object data, OutputStream out) {
        return writeSerialized((com.bumptech.glide.load.b.l<android.support.v7.d.b>) data, out);
    }

}
