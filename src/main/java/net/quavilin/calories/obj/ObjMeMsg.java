package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message for a notification (get_notyf_me_chat, get_post_by_id): the message fields of
 * ObjNotyfs with the reply's code.
 */
public class ObjMeMsg extends ObjNotyfs {
    @SerializedName("code")
    @Expose
    private int code;

    public int getCode() {
        return code;
    }
}
