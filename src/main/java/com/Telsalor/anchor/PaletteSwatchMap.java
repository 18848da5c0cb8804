package com.Telsalor.anchor;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A palette in serializable form: its swatches' colours and populations. Reading it back picks
 * the swatch for each {@link SwatchType} target from the same swatches, so each target gets the
 * swatch it had.
 */
public final class PaletteSwatchMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int[] colors;

    private final int[] populations;

    /**
     * Transient, so it is not written out; readObject rebuilds it from the two arrays.
     */
    public transient Palette palette;

    public PaletteSwatchMap(Palette palette) {
        this.palette = palette;
        List<Palette.Swatch> swatches = palette.getSwatches();
        // colors[i] and populations[i] belong to the same swatch. Both arrays keep the palette's
        // swatch order and length.
        colors = new int[swatches.size()];
        populations = new int[swatches.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = swatches.get(i).getRgb();
            populations[i] = swatches.get(i).getPopulation();
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<Palette.Swatch> swatches = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            swatches.add(new Palette.Swatch(colors[i], populations[i]));
        }
        // clearTargets drops the builder's default targets, so only SwatchType.ALL is scored.
        // Exclusive targets claim swatches in turn, so the set and its order must match the one
        // the palette was first made with.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (Target target : SwatchType.ALL) {
            builder.addTarget(target);
        }
        palette = builder.generate();
    }
}
