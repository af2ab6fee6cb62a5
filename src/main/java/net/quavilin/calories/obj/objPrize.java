/*
 * Public-field holder for a prize's id, images, list title and is_success.
 */
package net.quavilin.calories.obj;

public class objPrize {
    public int id;
    public String img_activ;
    public String img_noactiv;
    public String title_list;
    public int is_success;
}
