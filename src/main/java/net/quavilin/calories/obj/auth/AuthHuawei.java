/*
 * Gson model for an authentication reply: each field is bound to the JSON key named in its
 * @SerializedName and marked @Expose, so it is still read when Gson is set to honor only exposed
 * fields. Getters and setters just read and write the fields. Keys missing from the reply leave
 * fields null, because every field is a boxed or object type.
 */
package net.quavilin.calories.obj.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthHuawei {

    /**
     * The field is an Integer, while setIdUser takes a primitive int, so once the setter is used
     * it can no longer be null. getIdUser still returns null before that if the reply omitted
     * id_user.
     */
    @SerializedName("id_user")
    @Expose
    private Integer idUser;
    @SerializedName("cup")
    @Expose
    private String cup;
    /**
     * Flags such as is_add_post, is_moderator, is_admin and is_auth are kept as Long, so callers
     * compare numbers rather than test booleans, and they must handle null before unboxing.
     */
    @SerializedName("is_add_post")
    @Expose
    private Long isAddPost;
    @SerializedName("is_moderator")
    @Expose
    private Long isModerator;
    @SerializedName("is_admin")
    @Expose
    private Long isAdmin;
    @SerializedName("my_name")
    @Expose
    private String myName;
    @SerializedName("img_dir")
    @Expose
    private String imgDir;
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("id_id")
    @Expose
    private Long idId;
    @SerializedName("login")
    @Expose
    private String login;
    /**
     * Parsed into a nested Device object from the device key.
     */
    @SerializedName("device")
    @Expose
    private Device device;
    @SerializedName("is_auth")
    @Expose
    private Long isAuth;
    /**
     * A Long, so a missing code reads as null rather than 0.
     */
    @SerializedName("code")
    @Expose
    private Long code;

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public String getCup() {
        return cup;
    }

    public void setCup(String cup) {
        this.cup = cup;
    }

    public Long getIsAddPost() {
        return isAddPost;
    }

    public void setIsAddPost(Long isAddPost) {
        this.isAddPost = isAddPost;
    }

    public Long getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(Long isModerator) {
        this.isModerator = isModerator;
    }

    public Long getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Long isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getImgDir() {
        return imgDir;
    }

    public void setImgDir(String imgDir) {
        this.imgDir = imgDir;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Long getIdId() {
        return idId;
    }

    public void setIdId(Long idId) {
        this.idId = idId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Long getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Long isAuth) {
        this.isAuth = isAuth;
    }

    public Long getCode() {
        return code;
    }

    public void setCode(Long code) {
        this.code = code;
    }

}
