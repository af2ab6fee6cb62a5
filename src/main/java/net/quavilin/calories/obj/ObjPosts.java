/*
 * Holds one JSON reply parsed by Gson: a code, a point count, three int flags, my_name and my_city
 * strings, two boolean switches, a bottom text and a list of PostsDatum rows. The list is the only
 * nested part, and each element is mapped by PostsDatum's own keys. Nothing here computes a value,
 * so callers read the flags and iterate data directly.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObjPosts {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("cnt_points")
    @Expose
    private int cntPoints;
    /**
     * is_admin, is_moderator and is_add_post are ints, not booleans, so callers compare them with
     * numbers; an absent key reads as 0.
     */
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;
    @SerializedName("is_moderator")
    @Expose
    private int isModerator;
    @SerializedName("is_add_post")
    @Expose
    private int isAddPost;
    @SerializedName("bottom_text")
    @Expose
    private String bottomText;
    @SerializedName("my_name")
    @Expose
    private String myName;

    @SerializedName("my_city")
    @Expose
    private String myCity;

    /**
     * Primitive booleans: an absent is_show_ves or is_show_rost yields false, with no way to tell
     * missing from false.
     */
    @SerializedName("is_show_ves")
    @Expose
    private boolean isShowVes;
    @SerializedName("is_show_rost")
    @Expose
    private boolean isShowRost;
    /**
     * The explicit null matches the Java default; if the reply lacks data or sends JSON null,
     * getData returns null and callers must check before iterating, while an empty JSON array
     * gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<PostsDatum> data = null;
    public int getCntPoints() {
        return cntPoints;
    }

    public void setCntPoints(int cntPoints) {
        this.cntPoints = cntPoints;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * The doubled Is comes from the field name isShowVes; Gson ignores getter names, so renaming
     * this changes no parsing.
     */
    public boolean isIsShowVes() {
        return isShowVes;
    }

    public void setIsShowVes(boolean isShowVes) {
        this.isShowVes = isShowVes;
    }

    public boolean isIsShowRost() {
        return isShowRost;
    }

    public void setIsShowRost(boolean isShowRost) {
        this.isShowRost = isShowRost;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIsAddPost() {
        return isAddPost;
    }

    public void setIsAddPost(int isAddPost) {
        this.isAddPost = isAddPost;
    }

    public int getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(int isModerator) {
        this.isModerator = isModerator;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }
    public String getMyCity() {
        return myCity;
    }

    public void setMyCity(String myCity) {
        this.myCity = myCity;
    }

    public List<PostsDatum> getData() {
        return data;
    }

    public void setData(List<PostsDatum> data) {
        this.data = data;
    }
}
