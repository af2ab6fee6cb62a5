/*
 * Public-field record; tip starts at 0 and sel at false until set.
 */
package net.quavilin.calories.obj;

/**
 * класс приёма пищи
 */

public class Meals {
    public int id;
    public String name;
    public String time_vib;
    public String time_vib_locale;
    public int tip = 0;
    public boolean sel = false;
}
