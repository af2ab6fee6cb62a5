package net.quavilin.calories.steps.obj;

import androidx.room.ColumnInfo;

/**
 * Room row of StepsDao.getStepsByDayGroupHourQuery: the hour of the day (0-23) and the steps made
 * in it.
 */
public class ObjStepsByHours {

    @ColumnInfo(name = "hour")
    private int hour;

    @ColumnInfo(name = "steps")
    private int steps;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
