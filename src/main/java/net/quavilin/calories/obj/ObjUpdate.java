/*
 * Holds a JSON reply with a long code and one nested ObjUpdateData under data, which is null when
 * the key is missing or JSON null.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjUpdate {
    @SerializedName("code")
    @Expose
    private long code;
    @SerializedName("data")
    @Expose
    private ObjUpdateData data;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public ObjUpdateData getData() {
        return data;
    }

    public void setData(ObjUpdateData data) {
        this.data = data;
    }
}
