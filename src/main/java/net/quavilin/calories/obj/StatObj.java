package net.quavilin.calories.obj;

/**
 * One day of the statistics history: diary sums of that date (dt, yyyy-MM-dd) and its norms.
 */
public class StatObj {
    public String dt;
    public double b, g, u;
    public double ves, ves_start;
    public double eda, sport;
    public int norma_kkal, norma_water;

    private int water;
    /**
     * Null when the day has no notes.
     */
    private String notes;

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
