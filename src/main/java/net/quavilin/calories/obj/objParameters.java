/*
 * Holds a set of body measurement entries, each made of an id that starts at -1 and a value that
 * starts at zero. An is_valid flag starts false and changes only when code assigns the public
 * field.
 */
package net.quavilin.calories.obj;

public class objParameters {
    public int id_ves=-1;
    public double value_ves=0.00;

    public int      id_sheya=-1;
    public double   value_sheya=0;

    public int      id_grud=-1;
    public double   value_grud=0.00;

    public int      id_ruka=-1;
    public double   value_ruka=0.00;

    public int      id_zapyastie=-1;
    public double   value_zapyastie=0.00;

    public int      id_talia=-1;
    public double   value_talia=0.00;

    public int      id_givot=-1;
    public double   value_givot=0.00;

    public int      id_bedro=-1;
    public double   value_bedro=0.00;

    public int      id_noga_verh=-1;
    public double   value_noga_verh=0.00;

    public int      id_noga_ikra=-1;
    public double   value_noga_ikra=0.00;


    public boolean is_valid=false;
}
