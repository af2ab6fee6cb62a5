/*
 * Holds a JSON reply parsed by Gson: a nullable Boolean flag, two int counters, an error text and
 * an int code. Gson writes the private fields directly through their @SerializedName keys, so the
 * getters and setters serve only the app's own code and their names do not affect parsing.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjLike {
    /**
     * Boxed Boolean, so a reply without is_like leaves it null rather than false, and unboxing it
     * then throws NullPointerException.
     */
    @SerializedName("is_like")
    @Expose
    private Boolean isLike;
    @SerializedName("cnt_lik")
    @Expose
    private int cntLik;
    @SerializedName("cnt_rat")
    @Expose
    private int cntRat;

    /**
     * If the reply has no error or code key, error stays null and code stays 0, so a missing code
     * cannot be told apart from a real 0.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("code")
    @Expose
    private int code;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public int getCntLik() {
        return cntLik;
    }

    public void setCntLik(int cntLik) {
        this.cntLik = cntLik;
    }

    public int getCntRat() {
        return cntRat;
    }

    public void setCntRat(int cntRat) {
        this.cntRat = cntRat;
    }
}
