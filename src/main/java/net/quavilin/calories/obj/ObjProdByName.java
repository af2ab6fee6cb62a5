/*
 * Wraps a JSON reply into a code, a count_prod number and a list of ObjProd rows. Both numbers are
 * boxed Integer, so an absent key gives null, and countProd is never checked against the size of
 * data.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjProdByName {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("count_prod")
    @Expose
    private Integer countProd;
    @SerializedName("data")
    @Expose
    private List<ObjProd> data = null;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCountProd() {
        return countProd;
    }

    public void setCountProd(Integer countProd) {
        this.countProd = countProd;
    }

    public List<ObjProd> getData() {
        return data;
    }

    public void setData(List<ObjProd> data) {
        this.data = data;
    }
}
