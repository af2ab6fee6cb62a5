/*
 * Room entity and Gson model for one row of step-counter data. Each field is exposed to JSON and
 * stored under its own name, and Room fills the object through the public getters and setters.
 */
package net.quavilin.calories.steps.db_entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Room entity for table steps_raw. Each field name is used as its column name and as its
 * Gson JSON key, so renaming only the annotations on one side breaks either the stored schema or
 * the JSON payload.
 */
@Entity(tableName = "steps_raw")
public class ObjStepsRaw {

    @Expose
    @SerializedName("date_sensor")
    @ColumnInfo(name = "date_sensor")
    private long date_sensor;

    /**
     * While this is 0 on a new object, Room treats it as unset on insert and assigns the next row
     * id.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Set to the wall-clock time in epoch milliseconds when the object is constructed; Room and
     * Gson replace it when the stored column or JSON key supplies a value.
     */
    @Expose
    @SerializedName("date")
    @ColumnInfo(name = "date")
    private long date = System.currentTimeMillis();


    @Expose
    @SerializedName("steps_raw")
    @ColumnInfo(name = "steps_raw")
    private int steps_raw;

    @Expose
    @SerializedName("steps_previous")
    @ColumnInfo(name = "steps_previous")
    private int steps_previous;

    /**
     * Starts at -1, so an object whose steps were never set differs from one set to zero.
     */
    @Expose
    @SerializedName("steps")
    @ColumnInfo(name = "steps")
    private int steps = -1;


    public long getDate_sensor() {
        return date_sensor;
    }

    public void setDate_sensor(long date_sensor) {
        this.date_sensor = date_sensor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSteps_raw() {
        return steps_raw;
    }

    public void setSteps_raw(int steps_raw) {
        this.steps_raw = steps_raw;
    }

    public int getSteps_previous() {
        return steps_previous;
    }

    public void setSteps_previous(int steps_previous) {
        this.steps_previous = steps_previous;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
