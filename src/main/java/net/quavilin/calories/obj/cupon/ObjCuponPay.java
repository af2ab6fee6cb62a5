/*
 * Gson model of a server reply that bundles coupon and payment state with advertising settings.
 * Each field is bound to the JSON key in its @SerializedName. The class has an implicit
 * no-argument constructor, so Gson runs the field initializers first, and keys absent from the
 * reply keep the defaults written here. Boxed Integer fields come back null when their key is
 * missing, while primitive int fields fall back to 0 or their initializer. Getters and setters
 * only read and write the fields, with no checks or conversions.
 */
package net.quavilin.calories.obj.cupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.quavilin.calories.adsYandex;

public class ObjCuponPay {

    /**
     * This is boxed, so a reply without code yields null, and callers unboxing it must test for
     * that first.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * The current and previous coupons are parsed into separate Cupon objects from the cupon and
     * cupon_old keys.
     */
    @SerializedName("cupon")
    @Expose
    private Cupon cupon;
    @SerializedName("cupon_old")
    @Expose
    private Cupon cuponOld;


    @SerializedName("is_auth")
    @Expose
    private Integer isAuth;
    @SerializedName("id_user")
    @Expose
    private Integer idUser;
    /**
     * Nested pay object, which stays null when the key is absent.
     */
    @SerializedName("pay")
    @Expose
    private Pay pay;



    /**
     * Integer rather than int, so a missing ads key can be told apart from an explicit 0.
     */
    @SerializedName("ads")
    @Expose
    private Integer ads;






    /**
     * The banner flags are primitive ints: a missing key leaves 0, the same as a sent 0, so these
     * two cases cannot be told apart.
     */
    @SerializedName("banner_chat")
    @Expose
    private int bannerСhat;
    @SerializedName("banner_full_chat")
    @Expose
    private int bannerFulChat;
    @SerializedName("banner_list_chat")
    @Expose
    private int bannerListChat;
    @SerializedName("banner_dnevnik")
    @Expose
    private int bannerDnevnik;
    @SerializedName("banner_list_dnevnik")
    @Expose
    private int bannerListDnevnik;
    @SerializedName("banner_dnevnik_my_prod")
    @Expose
    private int banner_dnevnik_my_prod;

    @SerializedName("banner_full_dnevnik")
    @Expose
    private int bannerFullDnevnik;

    @SerializedName("ads_banner_list_chat")
    @Expose
    private int adsBannerListChat;
    /**
     * Defaults to 5 when the reply omits the key, and a value that is sent replaces it.
     */
    @SerializedName("time_pause_for_full_ads")
    @Expose
    private int time_pause_for_full_ads=5;//сколько секунд пауза для полноэкранного рекламы
    @SerializedName("ads_banner_list_dnevnik")
    @Expose
    private int adsBannerListDnevnik;

    /**
     * The three hsize fields each default to 120 and are overwritten one by one. A reply may set
     * one size and leave the others at 120.
     */
    @SerializedName("banner_chat_hsize")
    @Expose
    private int banner_chat_hsize=120;
    @SerializedName("banner_dnevnik_hsize")
    @Expose
    private int banner_dnevnik_hsize=120;
    @SerializedName("banner_dnevnik_my_prod_hsize")
    @Expose
    private int banner_dnevnik_my_prod_hsize=120;

    /**
     * Stays 60 unless the reply carries time_change_banner_ads.
     */
    @SerializedName("time_change_banner_ads")
    @Expose
    private int time_change_banner_ads=60;


    /**
     * The Yandex unit IDs start from adsYandex values read during construction, once per instance.
     * Server values replace them key by key, and keys that are not sent keep those local values.
     */
    @SerializedName("id_banner_spiski_yandex")
    @Expose
    private String id_banner_spiski_yandex= adsYandex.getSpiskiBannerYandex();
    @SerializedName("id_spiski_full_yandex")
    @Expose
    private String id_spiski_full_yandex=adsYandex.getSpiskiFullYandex();
    @SerializedName("id_full_chat_yandex")
    @Expose
    private String id_full_chat_yandex=adsYandex.getChatFullYandex();
    @SerializedName("id_chat_banner_yandex")
    @Expose
    private String id_chat_banner_yandex=adsYandex.getChatBannerYandex();
    @SerializedName("id_chat_banner_list_yandex")
    @Expose
    private String id_chat_banner_list_yandex=adsYandex.getChatBannerListYandex();

    @SerializedName("id_dnevnik_banner_list_yandex")
    @Expose
    private String id_dnevnik_banner_list_yandex=adsYandex.getDnevnikBannerListYandex();

    /**
     * show_gdpr, is_new_step_method and is_admin default to 0, so a reply lacking these keys reads
     * as 0.
     */
    @SerializedName("show_gdpr")
    @Expose
    private int show_gdpr=0;
    @SerializedName("is_new_step_method")
    @Expose
    private int is_new_step_method=0;
    /**
     * Only a getter exists for is_admin, so its value comes from deserialization or the 0 default.
     */
    @SerializedName("is_admin")
    @Expose
    private int is_admin=0;

    public int getIs_admin() {
        return is_admin;
    }

    public int getIs_new_step_method() {
        return is_new_step_method;
    }

    public void setIs_new_step_method(int is_new_step_method) {
        this.is_new_step_method = is_new_step_method;
    }

    public int getShow_gdpr() {
        return show_gdpr;
    }

    public void setShow_gdpr(int show_gdpr) {
        this.show_gdpr = show_gdpr;
    }


    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Cupon getCupon() {
        return cupon;
    }

    public void setCupon(Cupon cupon) {
        this.cupon = cupon;
    }

    public Cupon getCuponOld() {
        return cuponOld;
    }

    public void setCuponOld(Cupon cuponOld) {
        this.cuponOld = cuponOld;
    }

    public Integer getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(Integer isAuth) {
        this.isAuth = isAuth;
    }

    public Integer getIdUser() {
        return idUser;
    }

    public void setIdUser(Integer idUser) {
        this.idUser = idUser;
    }

    public Pay getPay() {
        return pay;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
    }








    /**
     * Returns null, not 0, when the reply lacked ads, and unboxing that result directly throws
     * NullPointerException.
     */
    public Integer getAds() {
        return ads;
    }

    public void setAds(Integer ads) {
        this.ads = ads;
    }



    public int getBannerСhat() {
        return bannerСhat;
    }

    public void setBannerСhat(int bannerСhat) {
        this.bannerСhat = bannerСhat;
    }

    public int getBannerFulChat() {
        return bannerFulChat;
    }

    public void setBannerFulChat(int bannerFulChat) {
        this.bannerFulChat = bannerFulChat;
    }

    public int getBannerListChat() {
        return bannerListChat;
    }

    public void setBannerListChat(int bannerListChat) {
        this.bannerListChat = bannerListChat;
    }

    public int getBannerDnevnik() {
        return bannerDnevnik;
    }

    public void setBannerDnevnik(int bannerDnevnik) {
        this.bannerDnevnik = bannerDnevnik;
    }

    public int getBannerFullDnevnik() {
        return bannerFullDnevnik;
    }

    public void setBannerFullDnevnik(int bannerFullDnevnik) {
        this.bannerFullDnevnik = bannerFullDnevnik;
    }

    public int getAdsBannerListChat() {
        return adsBannerListChat;
    }

    public void setAdsBannerListChat(int adsBannerListChat) {
        this.adsBannerListChat = adsBannerListChat;
    }

    public int getTime_pause_for_full_ads() {
        return time_pause_for_full_ads;
    }

    /**
     * The setter stores any int as given, including zero or negative values.
     */
    public void setTime_pause_for_full_ads(int time_pause_for_full_ads) {
        this.time_pause_for_full_ads = time_pause_for_full_ads;
    }

    public int getAdsBannerListDnevnik() {
        return adsBannerListDnevnik;
    }

    public void setAdsBannerListDnevnik(int adsBannerListDnevnik) {
        this.adsBannerListDnevnik = adsBannerListDnevnik;
    }

    public int getBannerListDnevnik() {
        return bannerListDnevnik;
    }

    public void setBannerListDnevnik(int bannerListDnevnik) {
        this.bannerListDnevnik = bannerListDnevnik;
    }

    public int getBanner_dnevnik_my_prod() {
        return banner_dnevnik_my_prod;
    }

    public void setBanner_dnevnik_my_prod(int banner_dnevnik_my_prod) {
        this.banner_dnevnik_my_prod = banner_dnevnik_my_prod;
    }

    public int getBanner_chat_hsize() {
        return banner_chat_hsize;
    }

    public void setBanner_chat_hsize(int banner_chat_hsize) {
        this.banner_chat_hsize = banner_chat_hsize;
    }

    public int getBanner_dnevnik_hsize() {
        return banner_dnevnik_hsize;
    }

    public void setBanner_dnevnik_hsize(int banner_dnevnik_hsize) {
        this.banner_dnevnik_hsize = banner_dnevnik_hsize;
    }

    public int getBanner_dnevnik_my_prod_hsize() {
        return banner_dnevnik_my_prod_hsize;
    }

    public void setBanner_dnevnik_my_prod_hsize(int banner_dnevnik_my_prod_hsize) {
        this.banner_dnevnik_my_prod_hsize = banner_dnevnik_my_prod_hsize;
    }

    public int getTime_change_banner_ads() {
        return time_change_banner_ads;
    }

    /**
     * Stores the value without any range handling, like the other setters here.
     */
    public void setTime_change_banner_ads(int time_change_banner_ads) {
        this.time_change_banner_ads = time_change_banner_ads;
    }

    /**
     * The six Yandex getters return the reply's unit IDs, or the adsYandex values captured at
     * construction when the reply omitted that key.
     */
    public String getSpiskiBannerYandex()
    {
        return id_banner_spiski_yandex;
    }
    public String getSpiskiFullYandex()
    {
        return id_spiski_full_yandex;
    }
    public String getChatFullYandex()
    {
        return id_full_chat_yandex;
    }
    public String getChatBannerYandex()
    {
        return id_chat_banner_yandex;
    }
    public String getChatBannerListYandex()
    {
        return id_chat_banner_list_yandex;
    }
    public String getDnevnikBannerListYandex()
    {
        return id_dnevnik_banner_list_yandex;
    }
}
