/*
 * Maps one row of the data list in ObjPosts: an id and id_user, int and Boolean flags, an image
 * path, title, message, name, a dt string and a new-message count. Gson fills the private fields
 * by key; the accessors placed between field declarations have no effect on mapping. No method
 * computes anything.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostsDatum {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("id_user")
    @Expose
    private int id_user;

    public int getId_user() {
        return id_user;
    }

    /**
     * is_secret_chat is an int while is_edit_user_moderator is a boxed Boolean, so an absent
     * is_secret_chat reads as 0 but an absent is_edit_user_moderator reads as null.
     */
    @SerializedName("is_secret_chat")
    @Expose
    private int is_secret_chat;

    public int getIs_secret_chat() {
        return is_secret_chat;
    }

    public void setIs_secret_chat(int is_secret_chat) {
        this.is_secret_chat = is_secret_chat;
    }

    public Boolean getIs_edit_user_moderator() {
        return is_edit_user_moderator;
    }

    public void setIs_edit_user_moderator(Boolean is_edit_user_moderator) {
        this.is_edit_user_moderator = is_edit_user_moderator;
    }

    @SerializedName("is_edit_user_moderator")
    @Expose
    private Boolean is_edit_user_moderator;

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    @SerializedName("img_path")
    @Expose
    private String imgPath;
    /**
     * del, is_pro and enabled are int flags, not booleans; callers compare them to numbers, and an
     * absent key reads as 0.
     */
    @SerializedName("del")
    @Expose
    private int del;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("is_pro")
    @Expose
    private int isPro;
    @SerializedName("enabled")
    @Expose
    private int enabled;
    /**
     * dt is kept as raw text; no date parsing happens here.
     */
    @SerializedName("dt")
    @Expose
    private String dt;
    /**
     * col_new_msg is a primitive int, so a missing key and a real zero look the same to callers of
     * getColNewMsg.
     */
    @SerializedName("col_new_msg")
    @Expose
    private int colNewMsg;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsPro() {
        return isPro;
    }

    public void setIsPro(int isPro) {
        this.isPro = isPro;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getColNewMsg() {
        return colNewMsg;
    }

    public void setColNewMsg(int colNewMsg) {
        this.colNewMsg = colNewMsg;
    }
}
