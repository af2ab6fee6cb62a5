/*
 * Holds step counts for two hours, a past one and a current one, each paired with an hour number
 * read and written through plain accessors.
 */
package net.quavilin.calories.model;

public class TwoHoursSteps {
    private int steps_past_hour = 0;
    /**
     * Hour fields start at -1, not 0, so an unset hour differs from hour 0, while step counts
     * start at 0.
     */
    private int hour_past = -1;
    private int steps_current_hour = 0;
    private int hour_current = -1;


    public int getSteps_past_hour() { return steps_past_hour; }

    public void setSteps_past_hour(int steps_past_hour) { this.steps_past_hour = steps_past_hour; }

    public int getHour_past() { return hour_past; }

    public void setHour_past(int hour_past) { this.hour_past = hour_past; }

    public int getSteps_current_hour() { return steps_current_hour; }

    public void setSteps_current_hour(int steps_current_hour) { this.steps_current_hour = steps_current_hour; }

    public int getHour_current() { return hour_current; }

    public void setHour_current(int hour_current) { this.hour_current = hour_current; }

}
