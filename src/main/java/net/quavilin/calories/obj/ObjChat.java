/*
 * Maps one JSON object about a chat entry and its author to Java fields through Gson, with each
 * key bound by @SerializedName and marked by @Expose. After Gson fills an instance, callers read
 * it through getters and may change it through setters. Nothing here validates or derives values,
 * so every accessor returns exactly what was parsed or last set. Three unannotated fields sit
 * alongside the parsed data and change only through their own accessors. Flags come in two shapes,
 * primitive int and Boolean wrapper, so the check a caller needs differs by field.
 */
package net.quavilin.calories.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObjChat {

    /**
     * is_ban arrives as a JSON number into a primitive int, so a missing key leaves 0; check it
     * numerically, not as a boolean.
     */
    @SerializedName("is_ban")
    @Expose
    private int isBan;

    /**
     * superVes, thisVes and the later ves are kept as strings, so any numeric use needs parsing by
     * the caller, and each is null when its key is absent.
     */
    @SerializedName("super_ves")
    @Expose
    private String superVes;
    @SerializedName("this_ves")
    @Expose
    private String thisVes;
    /**
     * deviceInfo, versionApp, appInfo and osInfo are plain strings that pass through their getters
     * and setters with no formatting.
     */
    @SerializedName("device_info")
    @Expose
    private String deviceInfo;
    @SerializedName("version_app")
    @Expose
    private String versionApp;
    @SerializedName("app_info")
    @Expose
    private String appInfo;
    @SerializedName("os_info")
    @Expose
    private String osInfo;

    /**
     * Each point group pairs a count, a second count with the _all suffix and a Boolean flag; both
     * counts default to 0, but the flag stays null when its key is missing.
     */
    @SerializedName("cnt_point")
    @Expose
    private int cntPoint;
    @SerializedName("cnt_point_all")
    @Expose
    private int cntPointAll;
    /**
     * Boolean wrappers such as isPoint return null, not false, for a missing key, so code that
     * unboxes the getter result into a boolean throws NullPointerException in that case.
     */
    @SerializedName("is_point")
    @Expose
    private Boolean isPoint;

    /**
     * This group repeats the three-field layout above under its own key prefix, and the sport
     * group further down does the same.
     */
    @SerializedName("cnt_point_maggi")
    @Expose
    private int cntPointMaggi;
    @SerializedName("cnt_point_maggi_all")
    @Expose
    private int cntPointMaggiAll;
    @SerializedName("is_point_maggi")
    @Expose
    private Boolean isPointMaggi;

    @SerializedName("rost")
    @Expose
    private int rost;
    @SerializedName("is_maraphon")
    @Expose
    private int is_maraphon;
    /**
     * isShowVes and isShowRost are primitive booleans, so an absent key reads as false; their
     * getters carry an extra Is, as isIsShowVes and isIsShowRost.
     */
    @SerializedName("is_show_ves")
    @Expose
    private boolean isShowVes;
    @SerializedName("is_show_rost")
    @Expose
    private boolean isShowRost;
    /**
     * These two pay flags and isPay below are ints, so absent keys read as 0.
     */
    @SerializedName("is_pay_maggi")
    @Expose
    private int isPayMaggi;
    @SerializedName("is_pay_sch")
    @Expose
    private int isPaySch;

    @SerializedName("cnt_point_sport")
    @Expose
    private int cntPointSport;
    @SerializedName("cnt_point_sport_all")
    @Expose
    private int cntPointSportAll;
    @SerializedName("is_point_sport")
    @Expose
    private Boolean isPointSport;

    /**
     * idDevice is an Integer, so getIdDevice returns null when the key is absent, and unboxing
     * that result into an int throws.
     */
    @SerializedName("id_device")
    @Expose
    private Integer idDevice;
    @SerializedName("ext_file")
    @Expose
    private String ext_file;
    @SerializedName("is_private_chat")
    @Expose
    private Boolean isPrivateChat;

    private boolean isHideShow = false;

    private boolean isSelected = false;

    /**
     * nativeAd is typed Object, so any value can be stored; it starts null and is returned
     * unchanged by getNativeAd, and the caller must cast it back to the type it stored.
     */
    private Object nativeAd;

    /**
     * imgChatJson and imgChatMinJson are kept as received strings, and this class does not parse
     * their contents.
     */
    @SerializedName("img_chat_json")
    @Expose
    private String imgChatJson;
    @SerializedName("img_chat_min_json")
    @Expose
    private String imgChatMinJson;


    /**
     * is_ads and paySku have initializers; Gson builds the object through its no-argument
     * constructor, so they keep 0 and the empty string when their keys are absent.
     */
    @SerializedName("is_ads")
    @Expose
    private int is_ads = 0;

    @SerializedName("pay_sku")
    @Expose
    private String paySku = "";

    public String getImgChatJson() {
        return imgChatJson;
    }

    public void setImgChatJson(String imgChatJson) {
        this.imgChatJson = imgChatJson;
    }

    public String getImgChatMinJson() {
        return imgChatMinJson;
    }

    public void setImgChatMinJson(String imgChatMinJson) {
        this.imgChatMinJson = imgChatMinJson;
    }

    /**
     * These accessors read fields declared just below them, which Java allows because a method may
     * use a field declared later in the class.
     */
    public int getIsFavoritesAdmin() {
        return isFavoritesAdmin;
    }

    public void setIsFavoritesAdmin(int isFavoritesAdmin) {
        this.isFavoritesAdmin = isFavoritesAdmin;
    }

    public int getIsInfoFavorites() {
        return isInfoFavorites;
    }

    public void setIsInfoFavorites(int isInfoFavorites) {
        this.isInfoFavorites = isInfoFavorites;
    }

    @SerializedName("is_favorites_admin")
    @Expose
    private int isFavoritesAdmin;


    @SerializedName("is_info_favorites")
    @Expose
    private int isInfoFavorites;


    /**
     * id and idUser are separate ints from the id and id_user keys; both read 0 when absent, so 0
     * cannot tell a missing id from a real id of zero.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("id_id")
    @Expose
    private String idId;
    @SerializedName("is_moderator")
    @Expose
    private int isModerator;
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;
    @SerializedName("day")
    @Expose
    private int day;
    @SerializedName("is_pay")
    @Expose
    private int isPay;
    @SerializedName("ves")
    @Expose
    private String ves;
    @SerializedName("age")
    @Expose
    private int age;
    /**
     * imgPath, imageHash, img, imgChat and imgChatMin are independent strings, and setting one
     * never updates another.
     */
    @SerializedName("img_path")
    @Expose
    private String imgPath;
    @SerializedName("image_hash")
    @Expose
    private String imageHash;
    @SerializedName("tip")
    @Expose
    private int tip;
    @SerializedName("img")
    @Expose
    private String img;
    @SerializedName("dt")
    @Expose
    private String dt;

    @SerializedName("id_parent")
    @Expose
    private int idParent;

    @SerializedName("msg_parent")
    @Expose
    private String msgParent;

    @SerializedName("name_parent")
    @Expose
    private String nameParent;

    @SerializedName("id_user_parent")
    @Expose
    private int idUserParent;

    @SerializedName("is_edit")
    @Expose
    private Boolean isEdit;

    @SerializedName("is_favorite")
    @Expose
    private Boolean isFavorite;

    @SerializedName("cnt_favorite")
    @Expose
    private int cntFavorite;

    @SerializedName("cnt_rating")
    @Expose
    private int cntRating;

    @SerializedName("img_chat")
    @Expose
    private String imgChat;
    @SerializedName("img_chat_min")
    @Expose
    private String imgChatMin;

    @SerializedName("is_owner")
    @Expose
    private Boolean isOwner;


    /**
     * thisMonth and lastMonth are ints from this_month and last_month, and this class enforces no
     * relation between them.
     */
    @SerializedName("this_month")
    @Expose
    private int thisMonth;
    @SerializedName("last_month")
    @Expose
    private int lastMonth;

    @SerializedName("id_user")
    @Expose
    private int idUser;


    @SerializedName("is_like")
    @Expose
    private Boolean isLike;

    @SerializedName("id_order_month")
    @Expose
    private int id_order_month;


    @SerializedName("cnt_like")
    @Expose
    private int cntLike;


    /**
     * The accessors for isHideShow use the bean boolean form, isHideShow and setHideShow, unlike
     * getIsSelected below, which keeps a get prefix on a boolean.
     */
    public boolean isHideShow() {
        return isHideShow;
    }

    public void setHideShow(boolean hideShow) {
        isHideShow = hideShow;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getIs_ads() {
        return is_ads;
    }

    public void setIs_ads(int is_ads) {
        this.is_ads = is_ads;
    }

    public String getExt_file() {
        return ext_file;
    }

    public void setExt_file(String ext_file) {
        this.ext_file = ext_file;
    }

    /**
     * getPrivateChat returns the Boolean wrapper, so it yields null when is_private_chat was
     * missing; test it with Boolean.TRUE.equals rather than by unboxing.
     */
    public Boolean getPrivateChat() {
        return isPrivateChat;
    }

    public void setPrivateChat(Boolean privateChat) {
        isPrivateChat = privateChat;
    }


    public Integer getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getOsInfo() {
        return osInfo;
    }

    public void setOsInfo(String osInfo) {
        this.osInfo = osInfo;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public Boolean getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(Boolean point) {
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

    public Boolean getIsPointMaggi() {
        return isPointMaggi;
    }

    public void setIsPointMaggi(Boolean pointMaggi) {
        isPointMaggi = pointMaggi;
    }

    public int getCntPointMaggi() {
        return cntPointMaggi;
    }

    public void setCntPointMaggi(int cntPointMaggi) {
        this.cntPointMaggi = cntPointMaggi;
    }

    public int getCntPointMaggiAll() {
        return cntPointMaggiAll;
    }

    public void setCntPointMaggiAll(int cntPointMaggiAll) {
        this.cntPointMaggiAll = cntPointMaggiAll;
    }

    /**
     * getCntReply reads cntReply, which is declared near the end of the class together with its
     * cnt_reply key.
     */
    public int getCntReply() {
        return cntReply;
    }

    public void setCntReply(int cntReply) {
        this.cntReply = cntReply;
    }

    public int getRost() {
        return rost;
    }

    public void setRost(int rost) {
        this.rost = rost;
    }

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

    public int getIsPaySch() {
        return isPaySch;
    }

    public void setIsPaySch(int isPaySch) {
        this.isPaySch = isPaySch;
    }

    public int getIsPayMaggi() {
        return isPayMaggi;
    }

    public void setIsPayMaggi(int isPayMaggi) {
        this.isPayMaggi = isPayMaggi;
    }

    public int getIdUserParent() {
        return idUserParent;
    }

    public void setIdUserParent(int idUserParent) {
        this.idUserParent = idUserParent;
    }

    /**
     * The four parent fields come from keys ending in _parent; when those keys are absent,
     * idParent and idUserParent read 0 and the two strings read null.
     */
    public int getIdParent() {
        return idParent;
    }

    public void setIdParent(int idParent) {
        this.idParent = idParent;
    }

    public String getMsgParent() {
        return msgParent;
    }

    public void setMsgParent(String msgParent) {
        this.msgParent = msgParent;
    }

    public String getNameParent() {
        return nameParent;
    }

    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }

    public Boolean getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
    }



    /**
     * isFavorite and cntFavorite are independent, so setting one does not update the other, and a
     * caller changing the flag must adjust the count itself.
     */
    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getCntFavorite() {
        return cntFavorite;
    }

    public void setCntFavorite(int cntFavorite) {
        this.cntFavorite = cntFavorite;
    }

    public int getCntRating() {
        return cntRating;
    }

    public void setCntRating(int cntRating) {
        this.cntRating = cntRating;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdId() {
        return idId;
    }

    public void setIdId(String idId) {
        this.idId = idId;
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getVes() {
        return ves;
    }

    public void setVes(String ves) {
        this.ves = ves;
    }

    public String getSuperVes() {
        return superVes;
    }

    public void setSuperVes(String superVes) {
        this.superVes = superVes;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getThisVes() {
        return thisVes;
    }

    public void setThisVes(String thisVes) {
        this.thisVes = thisVes;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    /**
     * tip is a plain int copied from the tip key with no range check, and nothing in this class
     * gives its values any meaning.
     */
    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public String getImgChat() {
        return imgChat;
    }

    public void setImgChat(String imgChat) {
        this.imgChat = imgChat;
    }

    public String getImgChatMin() {
        return imgChatMin;
    }

    public void setImgChatMin(String imgChatMin) {
        this.imgChatMin = imgChatMin;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public Boolean getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public int getThisMonth() {
        return thisMonth;
    }

    public void setThisMonth(int thisMonth) {
        this.thisMonth = thisMonth;
    }

    public int getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(int lastMonth) {
        this.lastMonth = lastMonth;
    }

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    /**
     * isLike and cntLike, like the favorite pair, change only through their own setters, and this
     * class never keeps them in step.
     */
    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public int getCntLike() {
        return cntLike;
    }

    public void setCntLike(int cntLike) {
        this.cntLike = cntLike;
    }

    public Boolean getIsPointSport() {
        return isPointSport;
    }

    public void setIsPointSport(Boolean pointSport) {
        isPointSport = pointSport;
    }

    public int getCntPointSport() {
        return cntPointSport;
    }

    public void setCntPointSport(int cntPointSport) {
        this.cntPointSport = cntPointSport;
    }

    public int getCntPointSportAll() {
        return cntPointSportAll;
    }

    public void setCntPointSportAll(int cntPointSportAll) {
        this.cntPointSportAll = cntPointSportAll;
    }

    /**
     * Snake_case fields such as is_maraphon, ext_file, is_ads and id_order_month keep that
     * spelling in their accessor names, as in getIs_maraphon.
     */
    public int getIs_maraphon() {
        return is_maraphon;
    }

    public void setIs_maraphon(int is_maraphon) {
        this.is_maraphon = is_maraphon;
    }

    /**
     * cntReply and buttonPay are primitive ints, so both read 0 when their key is absent.
     */
    @SerializedName("cnt_reply")
    @Expose
    private int cntReply;

    @SerializedName("button_pay")
    @Expose
    private int buttonPay;

    public int getButtonPay() {
        return buttonPay;
    }

    public void setButtonPay(int buttonPay) {
        this.buttonPay = buttonPay;
    }

    public String getPaySku() {
        return paySku;
    }

    public void setPaySku(String paySku) {
        this.paySku = paySku;
    }


    /**
     * id_order_month is a primitive int, so getId_order_month returns 0 when the id_order_month
     * key was absent from the JSON.
     */
    public int getId_order_month() {
        return id_order_month;
    }

    public void setId_order_month(int id_order_month) {
        this.id_order_month = id_order_month;
    }
}
