/*
 * Reads back what SerializedPaletteEncoder writes: one Java-serialized PaletteSwatchMap, whose
 * palette field becomes the resource. There is no marker byte, and width and height are ignored.
 */
package com.Telsalor.anchor;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette that was written as a serialized object.
 */
public class SerializedPaletteDecoder implements ResourceDecoder {

    private static Resource<Palette> decodeSerialized(InputStream stream) throws IOException {
        try {
            ObjectInputStream objStream = new ObjectInputStream(stream);
            // Any read failure, or an object that is not a PaletteSwatchMap, is rethrown as an
            // IOException with the cause attached.
            PaletteSwatchMap paletteSwatchMap = (PaletteSwatchMap) objStream.readObject();
            return new SimpleResource<>(paletteSwatchMap.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public Resource decode(Object object, int width, int height)
            throws IOException
    {
        return decodeSerialized((InputStream)object);
    }

    @Override
    public String getId() {
        // The simple class name serves as this decoder's id.
        return SerializedPaletteDecoder.class.getSimpleName();
    }

}
