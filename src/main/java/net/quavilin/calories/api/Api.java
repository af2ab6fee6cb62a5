/*
 * Declares the Retrofit endpoints the app uses against its main server: product paging and lookup,
 * update checks, referral and account calls, translations, payments and coupons, backups, recipe
 * generation and feedback. Each method returns an unstarted Call, and nothing is sent until the
 * caller runs execute() or enqueue(). The type parameter names the object the Retrofit instance's
 * converter builds from the response body. Every path starts with a slash, so it resolves against
 * the host of the base URL and drops any path the base URL carries. Most methods send the
 * android_id_install and token pair.
 */
package net.quavilin.calories.api;

import net.quavilin.calories.obj.ObjBackup;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.ObjFeedback;
import net.quavilin.calories.obj.ObjFile;
import net.quavilin.calories.obj.ObjProdByName;
import net.quavilin.calories.obj.ObjTranslate;
import net.quavilin.calories.obj.ObjUpdate;
import net.quavilin.calories.obj.auth.AuthHuawei;
import net.quavilin.calories.obj.cupon.ObjCuponPay;
import net.quavilin.calories.obj.objFilterSettings;
import net.quavilin.calories.obj.prodInfo.ObjProdInfo;
import net.quavilin.calories.obj.recipe.ObjImageRecipeAI;
import net.quavilin.calories.obj.recipe.ObjRecipeAI;
import net.quavilin.calories.ret.RetProdHead;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Holds no host, converter or client of its own, so the Retrofit instance that creates it decides
 * where these paths go and how replies are parsed.
 */
public interface Api {
    /**
     * Sends no install id or token, unlike most calls here. start and page are ints sent as
     * decimal text. version and lang are URL-encoded by Retrofit, and a null string is left out of
     * the URL.
     */
    @GET("/api/ca_v1/get_prod_v2.php")
    Call<RetProdHead> getProdApi(
            @Query("start") int start,
            @Query("page") int page,
            @Query("version") String version,
            @Query("lang") String  lang
    );

    /**
     * Sends four string query values, each URL-encoded by Retrofit, so the caller passes the raw
     * token and type without escaping them.
     */
    @GET("/update/calories/version.php")
    Call<ObjUpdate> getUpdateData(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token,
            @Query("lang") String  lang,
            @Query("type") String type
    );


    /**
     * Sends id_uuid and ref with the install id but no token. The reply is parsed into ObjChat0,
     * the result type that most write calls in this interface share.
     */
    @GET("/api/ca_v1/set_ref.php")
    Call<ObjChat0> setRef(

            @Query("id_uuid") String id_uuid,
            @Query("android_id_install") String android_id_install,
            @Query("ref") String ref

    );


    /**
     * Deletion is a GET, so the install id and token travel in the query string. The result comes
     * back as ObjChat0 like the other plain writes.
     */
    @GET("/api/ca_v1/delete_user.php")
    Call<ObjChat0> deleteAccount(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token
    );

    @FormUrlEncoded
    @POST("/api/ca_v1/appeal_prod.php")
    Call<ObjChat0> sendAppealProd(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("id_prod") int id_prod,
            @Field("name") String name,
            @Field("tip_online_data") String tip_online_data,
            @Field("comment") String comment
    );

    /**
     * The Java parameter id_prod is sent under the query name id, because the annotation value and
     * not the Java name sets the wire name.
     */
    @GET("/api/ca_v1/set_stat_prod.php")
    Call<ObjChat0> setStatProd(
            @Query("android_id_install") String android_id_install,
            @Query("token") String  token,
            @Query("id") int        id_prod,
            @Query("tip_online_data") String tip_online_data
    );




    /**
     * The Java name language maps to query lang and type to tip. query carries the search text and
     * filter is passed through as a string the caller builds. Both are URL-encoded.
     */
    @GET("/api/ca_v1/get_prod_by_name.php")
    Call<ObjProdByName> getProdByName(
            @Query("android_id_install")    String android_id_install,
            @Query("token")                 String  token,
            @Query("lang")                  String      language,
            @Query("tip")                   int         type,
            @Query("query")               String      query,
            @Query("filter")               String      filter

    );

    /**
     * Looks up a single product by its int id, sent as query id, and parses the reply into
     * ObjProdInfo rather than the shared ObjChat0.
     */
    @GET("/api/ca_v1/get_info_prod.php")
    Call<ObjProdInfo> getInfoProd(
            @Query("android_id_install")    String android_id_install,
            @Query("token")   String  token,
            @Query("id")                    int         idProd,
            @Query("lang")                  String      language
    );

    /**
     * Posts a token and uid together with device details as form fields: app and OS versions,
     * model, maker, time zone and a push token named gcm_token. The reply has its own result type.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/auth_huawei.php")
    Call<AuthHuawei> authHuawei(
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("android_id_install") String android_id_install,
            @Field("vers_app") String vers_app,
            @Field("phone_model") String phone_model,
            @Field("manufacturer") String manufacturer,
            @Field("timezone") String timezone,
            @Field("vers_android") String vers_android,
            @Field("gcm_token") String gcm_token
    );

    /**
     * Needs only the install id and token, and the reply is parsed into ObjTranslate.
     */
    @GET("/api/ca_v1/get_translate.php")
    Call<ObjTranslate> getTranslate(
            @Query("android_id_install")    String android_id_install,
            @Query("token")   String  token
    );

    /**
     * The text to store rides in the query string, so long text makes the URL long. id_params goes
     * out as id and nameDB as db.
     */
    @GET("/api/ca_v1/set_translate.php")
    Call<ObjChat0> setTranslate(
            @Query("android_id_install")    String          android_id_install,
            @Query("token")                 String          token,
            @Query("text")             String      text,
            @Query("id")             int      id_params,
            @Query("db")             String      nameDB
    );

    //типа покупка
    @FormUrlEncoded
    @POST("/api/ca_v1/set_pay_marathon.php")
    Call<ObjChat0> setPay(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("JSON_PAY") String JSON_PAY
    );



    /**
     * records_json must already be JSON text built by the caller. Retrofit only form-encodes the
     * string and does no JSON conversion for this field.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/set_data_storage.php")
    Call<ObjChat0> sendDataRecords(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("records_json") String records_json
    );

    /**
     * Posts to get_user.php but parses the reply as ObjCuponPay. user_data is sent as one opaque
     * string.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/get_user.php")
    Call<ObjCuponPay> getCuponPay(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("user_data") String user_data,
            @Field("lang") String lang
    );

    /**
     * Submits a coupon string along with a device descriptor in huawei_device and a lang value,
     * and the reply is the shared ObjChat0.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/setcupon_counter.php")
    Call<ObjChat0> setCupon(

        @Field("android_id_install") String android_id_install,
        @Field("token") String token,
        @Field("cupon") String cupon,
        @Field("huawei_device") String huawei_device,
        @Field("lang") String lang
    );



    /**
     * Sends only the device descriptor in the huawei_device field, the same field name setCupon
     * also sends.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/set_huawei_watch.php")
    Call<ObjChat0> setHuaweiWatch(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("huawei_device") String huawei_device
    );


    /**
     * The lower-case response type objFilterSettings is used as written.
     */
    @GET("/api/ca_v1/get_filter_settings.php")
    Call<objFilterSettings> getFilterSettings(
            @Query("android_id_install")    String          android_id_install,
            @Query("token")     String      token,
            @Query("lang")      String      language
    );


    //набор команд
    @FormUrlEncoded
    @POST("/api/ca_v1/set_backup.php")
    Call<ObjBackup> setBackup(
            @Field("user_token") String user_token,
            @Field("cmd") String cmd,
            @Field("param_json") String param_json
    );

    /**
     * The cmd=START query is fixed in the path, so this call takes no parameters and sends no user
     * token. setBackup posts to the same script with cmd, user_token and param_json as form
     * fields, and both calls parse into ObjBackup.
     */
    @GET("/api/ca_v1/set_backup.php?cmd=START")
    Call<ObjBackup> startBackup();

    /**
     * Posts free text with the install id and token and parses the reply into ObjRecipeAI.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/get_recipe_openai.php")
    Call<ObjRecipeAI> getRecipeAI(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("text") String text
    );

    /**
     * Sends the same three fields as getRecipeAI to a different script and parses the reply into
     * ObjImageRecipeAI, so the two calls differ only in endpoint and result type.
     */
    @FormUrlEncoded
    @POST("/api/ca_v1/get_recipe_image_openai.php")
    Call<ObjImageRecipeAI> getImageRecipeAI(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("text") String text
    );


    //обратная связь
    @FormUrlEncoded
    @POST("/api/feedback.php")
    Call<ObjFeedback> sendFeedback(
            @Field("id_install") String android_id_install,
            @Field("token") String token,
            @Field("email") String email,
            @Field("subject") String subject,   //тема письма
            @Field("msg") String msg,
            @Field("type_system") int type_system,
            @Field("files_json") String json_files,
            @Field("app_name") String PROJ_TYPE_APP_NAME,
            @Field("app_version") String versionName,
            @Field("app_lang") String lang,
            @Field("app_pay") String app_pay,
            @Field("os_version") String os_version
    );


    //отправка файлов
    @Multipart
    @POST("/report/report.php")
    Call<ObjFile> sendFeedbackFile(
            @Part("login") RequestBody login,
            @Part MultipartBody.Part mp_file
    );

}
