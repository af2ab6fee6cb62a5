/*
 * Plain Room result class, not an entity: Room fills each private field through its setter from
 * the query column whose name matches the @ColumnInfo value.
 */
package net.quavilin.calories.steps.obj;

import androidx.room.ColumnInfo;

/**
 * Room row of StepsDao.getGroupByMinutes: the readings of one minute merged into one row, which
 * StepsModel writes back under max_id.
 */
public class ObjStepsGroupByMinutes {

    /**
     * Each column name here must match an alias in the grouping query; renaming only one side
     * leaves the field at its default 0 instead of the query value.
     */
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Kept apart from id, so both values of the group reach the caller, and the merged row can be
     * stored under this one.
     */
    @ColumnInfo(name = "max_id")
    private int max_id;

    /**
     * date_long and date_sensor are long because Room reads them with a 64-bit cursor read, and an
     * int field would cut off large values.
     */
    @ColumnInfo(name = "date_long")
    private long date_long;

    @ColumnInfo(name = "distance")
    private int distance;

    @ColumnInfo(name = "max_steps_raw")
    private int max_steps_raw;

    @ColumnInfo(name = "min_steps_previous")
    private int min_steps_previous;

    @ColumnInfo(name = "steps")
    private int steps;

    @ColumnInfo(name = "date_sensor")
    private long date_sensor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMax_id() {
        return max_id;
    }

    public void setMax_id(int max_id) {
        this.max_id = max_id;
    }

    public long getDate_long() {
        return date_long;
    }

    public void setDate_long(long date_long) {
        this.date_long = date_long;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getMax_steps_raw() {
        return max_steps_raw;
    }

    public void setMax_steps_raw(int max_steps_raw) {
        this.max_steps_raw = max_steps_raw;
    }

    public int getMin_steps_previous() {
        return min_steps_previous;
    }

    public void setMin_steps_previous(int min_steps_previous) {
        this.min_steps_previous = min_steps_previous;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public long getDate_sensor() {
        return date_sensor;
    }

    public void setDate_sensor(long date_sensor) {
        this.date_sensor = date_sensor;
    }
}
