/*
 * Public-field record of an int id, a name and an int color.
 */
package net.quavilin.calories.obj;

public class ObemChartObject {
    public int id;
    public String name;
    public int color;
}
