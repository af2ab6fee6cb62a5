package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step reading of the data storage worker: the local time "dd.MM.yyyy HH:mm", an extra data
 * text and the step counter value (-1 when the read failed). The buffered list is kept and sent as
 * JSON (records_json).
 */
public class DataRecord {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("steps")
    @Expose
    private int steps;

    public DataRecord(String date, String data, int steps) {
        this.date = date;
        this.data = data;
        this.steps = steps;
    }
}
