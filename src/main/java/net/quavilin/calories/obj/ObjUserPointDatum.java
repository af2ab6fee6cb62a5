/*
 * Maps one user entry of a JSON reply: two point counters, two numeric ids, a name, an image path,
 * a city, a date_last string and a pornom number. Gson fills each field by its key, and there is
 * no logic beyond the accessors.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjUserPointDatum {
    @SerializedName("cnt_point")
    @Expose
    private int cntPoint;
    @SerializedName("cnt_point_all")
    @Expose
    private int cntPointAll;
    /**
     * id and id_id are distinct keys in distinct fields; getIdId reads id_id, not id.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id_id")
    @Expose
    private int idId;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("city")
    @Expose
    private String city;

    /**
     * date_last is kept as raw text; nothing here parses it, so any format check or conversion is
     * left to the caller.
     */
    @SerializedName("date_last")
    @Expose
    private String date_last;
    /**
     * pornom is a primitive int; an absent key reads as 0, which cannot be told apart from a real
     * 0.
     */
    @SerializedName("pornom")
    @Expose
    private int pornom;

    public String getDate_last() {
        return date_last;
    }

    public void setDate_last(String date_last) {
        this.date_last = date_last;
    }

    public int getPornom() {
        return pornom;
    }

    public void setPornom(int pornom) {
        this.pornom = pornom;
    }

    public int getCntPoint() {
        return cntPoint;
    }

    public void setCntPoint(int cntPoint) {
        this.cntPoint = cntPoint;
    }

    public int getCntPointAll() {
        return cntPointAll;
    }

    public void setCntPointAll(int cntPointAll) {
        this.cntPointAll = cntPointAll;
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

    public int getIdId() {
        return idId;
    }

    public void setIdId(int idId) {
        this.idId = idId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
