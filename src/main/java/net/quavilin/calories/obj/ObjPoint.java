/*
 * Carries a parsed JSON reply with a nullable flag, two point counters and the same
 * error-plus-code pair as ObjLike. Gson fills fields by their keys, so the getPoint and setPoint
 * names, which drop the is prefix, change nothing in parsing.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjPoint {
    @SerializedName("is_point")
    @Expose
    private Boolean isPoint;
    /**
     * cnt_point and cnt_point_all are separate keys; nothing here relates them or checks one
     * against the other.
     */
    @SerializedName("cnt_point")
    @Expose
    private int cntPoint;
    @SerializedName("cnt_point_all")
    @Expose
    private int cntPointAll;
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

    public Boolean getPoint() {
        return isPoint;
    }
    public void setPoint(Boolean point) {
        isPoint = point;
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

}
