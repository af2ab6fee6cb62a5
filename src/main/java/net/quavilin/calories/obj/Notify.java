/*
 * Public-field record; h, m, one and tip start at 0, and days_week starts empty.
 */
package net.quavilin.calories.obj;

public class Notify {
    public int id;
    public String name;
    public int active;

    public int h = 0;
    public int m = 0;
    public String days_week = "";
    public int one = 0;
    public int tip = 0;


}
