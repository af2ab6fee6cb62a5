/*
 * Gson model for one product entry, used as the element type of the "data" lists in ObjProd and
 * RetProdHead. Each field maps to the JSON key of the same name, so Java names such as img_url and
 * is_check keep the underscores of the wire format. Missing numeric keys leave 0 or 0.0 and
 * missing strings leave null. Accessors only read or replace fields, with no checks.
 */
package net.quavilin.calories.ret;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetProd
{

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * b, g, u and kkal are doubles, so fractional values from the JSON keep their precision.
     */
    @SerializedName("b")
    @Expose
    private double b;
    @SerializedName("g")
    @Expose
    private double g;
    @SerializedName("u")
    @Expose
    private double u;
    @SerializedName("kkal")
    @Expose
    private double kkal;
    /**
     * The snake_case name is why the accessors are getImg_url and setImg_url.
     */
    @SerializedName("img_url")
    @Expose
    private String img_url;
    /**
     * tip, del, is_check, is_nut and popular are plain ints, not booleans. Gson expects JSON
     * numbers for them and rejects true or false here.
     */
    @SerializedName("tip")
    @Expose
    private int tip;

    @SerializedName("del")
    @Expose
    private int del;

    @SerializedName("is_check")
    @Expose
    private int is_check;
    @SerializedName("is_nut")
    @Expose
    private int is_nut;
    @SerializedName("popular")
    @Expose
    private int popular;

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public int getIs_nut() {
        return is_nut;
    }

    public void setIs_nut(int is_nut) {
        this.is_nut = is_nut;
    }


    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getB() {
        return b;
    }

    public void setB(double b) {
        this.b = b;
    }

    public double getG() {
        return g;
    }

    public void setG(double g) {
        this.g = g;
    }

    public double getU() {
        return u;
    }

    public void setU(double u) {
        this.u = u;
    }

    public double getKkal() {
        return kkal;
    }

    public void setKkal(double kkal) {
        this.kkal = kkal;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getPopular() {
        return popular;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }
}
