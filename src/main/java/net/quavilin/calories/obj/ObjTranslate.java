package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getTranslate: one text to translate, identified by the id and the table name db that
 * setTranslate sends back with the translation.
 */
public class ObjTranslate {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("db")
    @Expose
    private String db;
    @SerializedName("text")
    @Expose
    private String text;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public int getId() {
        return id;
    }

    public String getDb() {
        return db;
    }

    public String getText() {
        return text;
    }
}
