/*
 * Represents one product row from a JSON reply, read by Gson into fields named by their keys: ids,
 * a name, the double values b, g, u and kkal, a tip, text fields and two int flags. It is the
 * element type of ObjProdByName.data, so each list entry becomes one ObjProd. Accessors sit
 * between the fields they wrap; field order has no effect on mapping.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjProd {
    /**
     * code is a String here, unlike the int code of the reply wrappers, so a numeric JSON value is
     * kept as its text.
     */
    @SerializedName("code")
    @Expose
    private String code;

    public String getTip_data() {
        return tip_data;
    }

    public void setTip_data(String tip_data) {
        this.tip_data = tip_data;
    }

    @SerializedName("tip_data")
    @Expose
    private String tip_data;

    public int getId_online() {
        return id_online;
    }

    public void setId_online(int id_online) {
        this.id_online = id_online;
    }

    /**
     * id_online is a primitive int and id a boxed Integer, so a missing id_online reads as 0 while
     * a missing id reads as null.
     */
    @SerializedName("id_online")
    @Expose
    private int id_online;

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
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
     * tip is a boxed Integer; getTip can return null and needs a check before unboxing.
     */
    @SerializedName("tip")
    @Expose
    private Integer tip;

    /**
     * The = 0 initializers match the Java default; Gson runs them through the implicit no-arg
     * constructor, then overwrites only keys present in the JSON.
     */
    @SerializedName("is_nut")
    @Expose
    private int is_nut = 0;
    @SerializedName("is_check")
    @Expose
    private int is_check = 0;

    public int getIs_nut() {
        return is_nut;
    }

    public void setIs_nut(int is_nut) {
        this.is_nut = is_nut;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getTip() {
        return tip;
    }

    public void setTip(Integer tip) {
        this.tip = tip;
    }

}
