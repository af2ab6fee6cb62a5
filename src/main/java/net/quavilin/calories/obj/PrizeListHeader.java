/*
 * Pairs an int count with a name in public mutable fields, with no JSON annotations.
 */
package net.quavilin.calories.obj;

public class PrizeListHeader {
    public PrizeListHeader() {}
    public int count;
    public String name;


}
