package com.Telsalor.anchor;

import androidx.palette.graphics.Target;

/**
 * The palette targets whose swatches the app picks from an image.
 */
public final class SwatchType {

    /**
     * Aliases of the library's targets. DOMINANT weighs population alone and is not exclusive, so
     * it can take a swatch another target already took. DOMINANT_DARK copies it and caps lightness
     * at 0.45.
     */
    public static final Target VIBRANT = Target.VIBRANT;
    public static final Target VIBRANT_DARK = Target.DARK_VIBRANT;
    public static final Target VIBRANT_LIGHT = Target.LIGHT_VIBRANT;
    public static final Target MUTED = Target.MUTED;
    public static final Target MUTED_DARK = Target.DARK_MUTED;
    public static final Target MUTED_LIGHT = Target.LIGHT_MUTED;

    /** The most populous swatch, whatever its colour. */
    public static final Target DOMINANT = new Target.Builder()
            .setSaturationWeight(0f)
            .setLightnessWeight(0f)
            .setPopulationWeight(1f)
            .setExclusive(false)
            .build();

    /** The most populous dark swatch. */
    public static final Target DOMINANT_DARK = new Target.Builder(DOMINANT)
            .setMaximumLightness(0.45f)
            .build();

    /** All eight, in the order the palette decoder adds them. */
    static final Target[] ALL = {
            VIBRANT, VIBRANT_DARK, VIBRANT_LIGHT, MUTED, MUTED_DARK, MUTED_LIGHT, DOMINANT, DOMINANT_DARK
    };

    private SwatchType() {
    }
}
