// Stand-in for Google Fit data types (not the real SDK): no fitness data source exists here,
// so a data set holds no points.
package com.google.android.gms.fitness.data;

public final class Field {
    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
