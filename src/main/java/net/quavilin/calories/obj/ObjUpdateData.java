/*
 * Read-only Gson model whose fields come from the reply and leave only through getters, in three
 * groups: the version fields, the once-per-id_open note, and the once-per-id_msg message with its
 * url_msg.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The data part of the version reply: the newest version, a note shown once per id_open and a
 * message shown once per id_msg. The texts are compared with "", so they start empty.
 */
public class ObjUpdateData {
    @SerializedName("code_version")
    @Expose
    private int codeVersion;
    /**
     * Gson builds this object with the implicit no-argument constructor, so these "" initializers
     * survive only when the key is absent from the reply; an explicit JSON null replaces them with
     * null.
     */
    @SerializedName("name_version")
    @Expose
    private String nameVersion = "";
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("note")
    @Expose
    private String note = "";
    @SerializedName("url")
    @Expose
    private String url = "";
    /**
     * A missing id_open or id_msg reads as 0, as does a missing code_version.
     */
    @SerializedName("id_open")
    @Expose
    private int idOpen;
    @SerializedName("title_open")
    @Expose
    private String title_open = "";
    @SerializedName("note_open")
    @Expose
    private String note_open = "";
    @SerializedName("id_msg")
    @Expose
    private int idMsg;
    @SerializedName("title_msg")
    @Expose
    private String title_msg = "";
    @SerializedName("note_msg")
    @Expose
    private String note_msg = "";
    /**
     * url_msg belongs with the message texts and is separate from the version url.
     */
    @SerializedName("url_msg")
    @Expose
    private String url_msg = "";

    public int getCodeVersion() {
        return codeVersion;
    }

    public String getNameVersion() {
        return nameVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }

    public int getIdOpen() {
        return idOpen;
    }

    public String getTitle_open() {
        return title_open;
    }

    public String getNote_open() {
        return note_open;
    }

    public int getIdMsg() {
        return idMsg;
    }

    public String getTitle_msg() {
        return title_msg;
    }

    public String getNote_msg() {
        return note_msg;
    }

    public String getUrl_msg() {
        return url_msg;
    }
}
