/*
 * Gson target for a small JSON reply holding a code, a favorite count with its flag, and an error
 * string; each field is bound by @SerializedName and returned unchanged by its getter.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjFav {

    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    @SerializedName("cnt_fav")
    @Expose
    private int cntFav;
    /**
     * isFav is a Boolean wrapper, so getIsFav returns null when is_fav is missing; in the same
     * case code stays 0 and error stays null.
     */
    @SerializedName("is_fav")
    @Expose
    private Boolean isFav;

    public Boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(Boolean isFav) {
        this.isFav = isFav;
    }

    public int getCntFav() {
        return cntFav;
    }

    public void setCntFav(int cntFav) {
        this.cntFav = cntFav;
    }

    @SerializedName("error")
    @Expose
    private String error;
    /**
     * @return The error
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
