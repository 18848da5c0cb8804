package com.Telsalor.anchor;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette that was written as a serialized object.
 */
public class SerializedPaletteDecoder implements com.bumptech.glide.load.e {

    private static com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeSerialized(InputStream stream) throws IOException {
        try {
            ObjectInputStream objStream = new ObjectInputStream(stream);
            PaletteSwatchMap paletteSwatchMap = (PaletteSwatchMap) objStream.readObject();
            return new c_2<>(paletteSwatchMap.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public com.bumptech.glide.load.b.l a(Object object, int width, int height)
            throws IOException
    {
        return decodeSerialized((InputStream)object);
    }

    @Override
    public String a() {
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
