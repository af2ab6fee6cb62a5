// Stand-in for Google Fit data types (not the real SDK): no fitness data source exists here,
// so a data set holds no points.
package com.google.android.gms.fitness.data;

public final class DataPoint {
    private final DataType dataType;

    public DataPoint(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
