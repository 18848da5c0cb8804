/*
 * Wraps the palette in a PaletteSwatchMap and writes it with Java serialization, the form
 * SerializedPaletteDecoder reads back.
 */
package com.Telsalor.anchor;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a palette as a serialized object.
 */
public class SerializedPaletteEncoder implements ResourceEncoder {

    private static boolean writeSerialized(Resource<Palette> data,
                                           OutputStream os) {

        // The PaletteSwatchMap wrapper is what gets serialized, not the Palette itself.
        PaletteSwatchMap paletteSwatchMap = new PaletteSwatchMap(data.get());

        try {
            ObjectOutputStream objStream = new ObjectOutputStream(os);
            objStream.writeObject(paletteSwatchMap);
            // ObjectOutputStream buffers its output, so flushing pushes the bytes to os, which is
            // left open for the caller.
            objStream.flush();
            return true;
        } catch (IOException e) {
            // A failed write reports false instead of propagating.
            return false;
        }
    }

    @Override
    public String getId() {
        return SerializedPaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(Object data, OutputStream out) {
        return writeSerialized((Resource<Palette>) data, out);
    }

}
