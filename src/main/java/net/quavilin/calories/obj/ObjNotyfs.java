package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message of the get_notyf_chat array. is_admin and is_moderator are 1 for true; tip 3
 * is a like and tip 4 an image. msg is compared with "", so it starts empty.
 */
public class ObjNotyfs {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("id_chat")
    @Expose
    private int idChat;
    @SerializedName("title")
    @Expose
    private String title = "";
    @SerializedName("msg")
    @Expose
    private String msg = "";
    @SerializedName("id_post")
    @Expose
    private int idPost;
    @SerializedName("post_msg")
    @Expose
    private String postMsg = "";
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;
    @SerializedName("is_moderator")
    @Expose
    private int isModerator;
    @SerializedName("tip")
    @Expose
    private int tip;

    public String getName() {
        return name;
    }

    public int getIdChat() {
        return idChat;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public int getIdPost() {
        return idPost;
    }

    public String getPostMsg() {
        return postMsg;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public int getTip() {
        return tip;
    }
}
