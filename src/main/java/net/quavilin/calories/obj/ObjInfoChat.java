/*
 * Gson target for a JSON reply holding user and notification counts, a new-item count, two
 * favorites flags, a status code and an error string. Every numeric field is a primitive int, so
 * keys missing from the JSON leave 0, while error stays null. Accessors copy values in and out
 * with no checks.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjInfoChat {

    @SerializedName("cnt_users")
    @Expose
    private int cntUsers;

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("notyf_users")
    @Expose
    private int notyfUsers;
    @SerializedName("notyf_enabled")
    @Expose
    private int notyfEnabled;
    @SerializedName("count_new")
    @Expose
    private int countNew;

    /**
     * isFavorites and isFavoritesAdmin are ints rather than booleans, so callers compare them
     * numerically, and this class never relates one to the other.
     */
    @SerializedName("is_favorites")
    @Expose
    private int isFavorites;

    @SerializedName("is_favorites_admin")
    @Expose
    private int isFavoritesAdmin;


    public int getIsFavoritesAdmin() {
        return isFavoritesAdmin;
    }

    public void setIsFavoritesAdmin(int isFavoritesAdmin) {
        this.isFavoritesAdmin = isFavoritesAdmin;
    }
    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public int getCntUsers() {
        return cntUsers;
    }

    public void setCntUsers(int cntUsers) {
        this.cntUsers = cntUsers;
    }

    public int getNotyfUsers() {
        return notyfUsers;
    }

    public void setNotyfUsers(int notyfUsers) {
        this.notyfUsers = notyfUsers;
    }

    public int getNotyfEnabled() {
        return notyfEnabled;
    }

    public void setNotyfEnabled(int notyfEnabled) {
        this.notyfEnabled = notyfEnabled;
    }

    public int getCountNew() {
        return countNew;
    }

    public void setCountNew(int countNew) {
        this.countNew = countNew;
    }


    /**
     * error is declared after the accessors above and is read by getError; a reply with both code
     * and error keys fills both fields independently.
     */
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * @return The error
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
