/*
 * Pairs two step records, each made of a step count, an id and a date string, in the *_do_polnoch
 * and *_posle_polnoch field groups. Each getter and setter reads or writes exactly one field with
 * no checks.
 */
package net.quavilin.calories.model;

public class TwoDatesSteps {
    /**
     * Fields start at zero and the empty string, so a fresh instance reports zero steps and id
     * zero in both groups until setters run.
     */
    private int steps_do_polnoch = 0;
    private int id_do_polnoch = 0;
    private String date_do_polnoch = "";

    /**
     * This group mirrors the one above field by field, and setting one group never changes the
     * other.
     */
    private int steps_posle_polnoch = 0;
    private int id_posle_polnoch = 0;
    private String date_posle_polnoch = "";


    public int getSteps_do_polnoch() {
        return steps_do_polnoch;
    }

    public void setSteps_do_polnoch(int steps_do_polnoch) {
        this.steps_do_polnoch = steps_do_polnoch;
    }

    public int getId_do_polnoch() {
        return id_do_polnoch;
    }

    public void setId_do_polnoch(int id_do_polnoch) {
        this.id_do_polnoch = id_do_polnoch;
    }

    public String getDate_do_polnoch() {
        return date_do_polnoch;
    }

    public void setDate_do_polnoch(String date_do_polnoch) {
        this.date_do_polnoch = date_do_polnoch;
    }

    public int getSteps_posle_polnoch() {
        return steps_posle_polnoch;
    }

    public void setSteps_posle_polnoch(int steps_posle_polnoch) {
        this.steps_posle_polnoch = steps_posle_polnoch;
    }

    public int getId_posle_polnoch() {
        return id_posle_polnoch;
    }

    public void setId_posle_polnoch(int id_posle_polnoch) {
        this.id_posle_polnoch = id_posle_polnoch;
    }

    public String getDate_posle_polnoch() {
        return date_posle_polnoch;
    }

    public void setDate_posle_polnoch(String date_posle_polnoch) {
        this.date_posle_polnoch = date_posle_polnoch;
    }

}
