// Stand-in for Google Fit data types (not the real SDK): no fitness data source exists here,
// so a data set holds no points.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataType {
    private final String name;
    private final List<Field> fields;

    public DataType(String name, List<Field> fields) {
        this.name = name;
        this.fields = fields == null ? new ArrayList<Field>() : new ArrayList<>(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
