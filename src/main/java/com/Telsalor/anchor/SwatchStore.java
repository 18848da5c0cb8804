package com.Telsalor.anchor;

public interface SwatchStore {
    android.support.v7.d.b getSwatch(int index);
    void setSwatch(int index, android.support.v7.d.b swatch);
}
