/*
 * Public-field record for one list header; callers read and write its id, name, four doubles and
 * int fields directly.
 */
package net.quavilin.calories.obj;

/**
 * содержит каждый заголовок списка глобального
 */

public class MainListHeader {
    public int id_meals;
    public String name;
    public double kkal;
    public double b;
    public double g;
    public double u;
    public int gr;

    public int tip;


    public int count;

    public int norm_steps;
}
