/*
 * Declares the Retrofit contract for the community side of the app: posts and their comment
 * threads, image and PDF uploads, votes, likes, favourites, notifications, profile edits,
 * moderation and appeals. Each method yields an unstarted Call that runs only when executed or
 * enqueued. Most reads and small state changes are GETs with @Query values in the URL, and
 * text-heavy writes are form posts. File uploads are multipart bodies whose text parts the caller
 * must wrap as RequestBody itself. Almost every call carries the install id and token pair, and
 * many share ObjChat0 as the result, so callers tell outcomes apart by its contents rather than by
 * type.
 */
package net.quavilin.calories.api_chat;

import java.util.List;

import net.quavilin.calories.obj.ObjChat;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.ObjChatImage;
import net.quavilin.calories.obj.ObjFav;
import net.quavilin.calories.obj.ObjInfoChat;
import net.quavilin.calories.obj.ObjLike;
import net.quavilin.calories.obj.ObjMeMsg;
import net.quavilin.calories.obj.ObjNotyfs;
import net.quavilin.calories.obj.ObjPoint;
import net.quavilin.calories.obj.ObjPosts;
import net.quavilin.calories.obj.ObjProdImage;
import net.quavilin.calories.obj.ObjUserPoint;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Holds no base URL. The path of each method, all starting with a slash, resolves against the host
 * of the Retrofit instance that creates this interface.
 */
public interface ChatApi {

    /**
     * Sends a session id from outside the app along with the app's own install id and token.
     * is_qr_code is an int flag sent as decimal text, not a boolean.
     */
    @GET("/api/chat_v1/auth_site_session.php")
    Call<ObjChat0> authSiteBySession(
            @Query("android_id_install")    String          android_id_install,
            @Query("token")                 String          token,
            @Query("session_id")            String          session_id,
            @Query("is_qr_code")            int             is_qr_code
    );

    @Multipart
    @POST("/api/chat_v1/upload_photo.php")
    Call<ObjChatImage> uploadImage(
            @Part("android_id_install") RequestBody  id_install,
            @Part("token") RequestBody  user_token,
            @Part("name") RequestBody        name,
            @Part("tip") RequestBody         tip,
            @Part("id_post") RequestBody     id_post,
            @Part MultipartBody.Part mp_file
    );

    /**
     * Sends idPost as id_post and an int status to set_status.php, and the result is the shared
     * ObjChat0.
     */
    @GET("/api/chat_v1/set_status.php")
    Call<ObjChat0> setAlarmChat(
            @Query("android_id_install")    String          android_id_install,
            @Query("token")                 String    token,
            @Query("id_post")               int             idPost,
            @Query("status")                int             status
    );


    /**
     * The reply is a JSON array, so the converter must build List<ObjChat> directly rather than a
     * wrapper object. Paging is by first_id, filled from the Java page_first_id, and the token is
     * named user_session on the Java side. hide_answer and fav are ints sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/get_list_chat.php")
    Call<List<ObjChat>> getChatList(

            @Field("android_id_install")         String  android_id_install,
            @Field("token")         String  user_session,
            @Field("id_post")            int     idPost,
            @Field("hide_answer")        int     hideAnswer,
            @Field("tip")                String  tip,
            @Field("first_id")           int     page_first_id,
            @Field("fav")                int     fav,
            @Field("fav_id_user")        int     fav_id_user,
            @Field("fav_search")         String  fav_search,
            @Field("lang")               String  lang
    );


    /**
     * Fetches by id_chat and parses into ObjMeMsg, the same type get_post_by_id returns, so both
     * can feed the same response handling.
     */
    @GET("/api/chat_v1/get_notyf_me_chat.php")
    Call<ObjMeMsg> get_notyf_me_chat(
            @Query("android_id_install")   String android_id_install,
            @Query("token")                String token,
            @Query("id_chat")                int  id_chat
    );


    /**
     * Takes only the install id and token and expects a JSON array that the converter turns into a
     * list of ObjNotyfs.
     */
    @GET("/api/chat_v1/get_notyf_chat.php")
    Call<List<ObjNotyfs>> get_notyfs_chat(
            @Query("android_id_install")   String android_id_install,
            @Query("token")                String token
    );

    /**
     * Fetches one post by id_post and parses it into ObjMeMsg.
     */
    @GET("/api/chat_v1/get_post_by_id.php")
        Call<ObjMeMsg> get_post_by_id(
                @Query("android_id_install")   String android_id_install,
                @Query("token")                String token,
                @Query("id_post")                int  id_post
    );



    /**
     * Creates a private chat through a GET, sending only the other user's id as id_user2 beside
     * the install id and token.
     */
    @GET("/api/chat_v1/add_post_private.php")
    Call<ObjChat0> addPrivateChat(
            @Query("android_id_install")    String          android_id_install,
            @Query("token")              String          token,
            @Query("id_user2")              int             id_user2
    );

    /**
     * is_pro goes out as the text true or false, because Retrofit form-encodes a boolean by its
     * string value.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/add_post.php")
    Call<ObjChat0> addPost(
                    @Field("android_id_install") String android_id_install,
                    @Field("token") String token,
                    @Field("title") String title,
                    @Field("msg") String msg,
                    @Field("is_pro") boolean is_pro,
                    @Field("lang") String lang
    );


    /**
     * Uploads a photo together with message fields. id_parent, id_user_parent and msg_parent
     * describe the message being answered, and the same trio is sent as plain fields by the
     * text-only send methods. Every value, numbers included, must arrive as a RequestBody built by
     * the caller.
     */
    @Multipart
    @POST("/api/chat_v1/setphoto.php")
    Call<ObjChat0> setImage(
            @Part("android_id_install") RequestBody  id_install,
            @Part("token") RequestBody  user_token,
            @Part("id_post") RequestBody     id_post,
            @Part("name") RequestBody        name, // наименование файла
            @Part("tip") RequestBody         tip,
            @Part("msg") RequestBody         msg,
            @Part("id_parent") RequestBody   id_parent, // отвечаю на
            @Part("id_user_parent") RequestBody   id_user_parent,
            @Part("msg_parent") RequestBody   msg_parent,
            @Part MultipartBody.Part file
    );


    //комментарий к стате
    @FormUrlEncoded
    @POST("/api/chat_v1/add_chat.php")
    Call<ObjChat0> sendMessageChat(
            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("id_post") int id_post,
            @Field("msg") String msg,
            @Field("id_parent") int id_parent,
            @Field("id_user_parent") int id_user_parent,
            @Field("msg_parent") String msg_parent
    );


    /**
     * Passes the images as the strings img and img_min instead of file parts, so no file bytes
     * travel in this request. The other fields match the plain message send.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/add_chat_images.php")
    Call<ObjChat0> sendMessageImagesChat(
            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("id_post") int id_post,
            @Field("msg") String msg,
            @Field("id_parent") int id_parent,
            @Field("id_user_parent") int id_user_parent,
            @Field("msg_parent") String msg_parent,
            @Field("img") String img,
            @Field("img_min") String img_min
    );

    //список постов

    @FormUrlEncoded
    @POST("/api/chat_v1/get_list_posts.php")
    Call<ObjPosts> getPostsList(
            @Field                  ("android_id_install") String  android_id_install,
            @Field                  ("token") String       user_session,
            @Field                  ("push_id") String     push_id,
            @Field                  ("huawei_push_id") String     push_idHuawei,
            @Field                  ("lang") String    lang,
            @Field                  ("timezone") String     timezone,
            @Field                  ("manufacturer") String manufacturer,
            @Field                  ("phone_model") String  phone_model,
            @Field                  ("vers_android") String vers_android,
            @Field                  ("vers_app") int        vers_app
    );


        /**
         * notif is an int sent as decimal text, and the Java user_session value is sent under the
         * query name token.
         */
        @GET("/api/chat_v1/set_notif_device.php")
    Call<ObjChat0> setNotifDevice(
            @Query("android_id_install")         String  android_id_install,
            @Query("token")         String  user_session,
            @Query("notif")          int     notif
    );

    /**
     * Reads details for one post by id_post and parses them into ObjInfoChat.
     */
    @GET("/api/chat_v1/get_info_chat.php")
    Call<ObjInfoChat> getChatInfo(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_post") int id_post
    );

    // получить строку ид юзеров через , открывший сообщение
    @GET("/api/chat_v1/get_list_user_show_chat.php")
    Call<ObjUserPoint> getListUserShowChat(
            @Query("android_id_install")    String          android_id_install,
            @Query("token")                 String    token,
            @Query("id_chat")               int             idChat,
            @Query("id_post")               int             idPost
    );


    /**
     * Sends a vote with the post id, message id, the user receiving it and an int tip, and parses
     * the result into ObjPoint.
     */
    @GET("/api/chat_v1/set_point.php")
    Call<ObjPoint> setPoint(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_post") int id_post,
            @Query("id_chat") int id_chat,
            @Query("id_user_owner") int id_user_owner, // кого поставил голос
            @Query("tip") int tip
    );

    /**
     * Takes the same six parameters as setPoint but calls another script. The result is also
     * ObjPoint, so response handling is shared.
     */
    @GET("/api/chat_v1/set_point_maggi.php")
    Call<ObjPoint> setPointMaggi(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_post") int id_post,
            @Query("id_chat") int id_chat,
            @Query("id_user_owner") int id_user_owner, // кого поставил голос
            @Query("tip") int tip
    );

    /**
     * Takes the same parameter list and result type as setPoint and setPointMaggi. Only the script
     * name differs, so a caller can switch between the three without changing how it reads the
     * reply.
     */
    @GET("/api/chat_v1/set_point_sport.php")
    Call<ObjPoint> setPointSport(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_post") int id_post,
            @Query("id_chat") int id_chat,
            @Query("id_user_owner") int id_user_owner, // кого поставил голос
            @Query("tip") int tip
    );

    /**
     * The Java parameter named id_post is sent under the query name id_chat, because the
     * annotation, not the Java name, sets what the server receives.
     */
    @GET("/api/chat_v1/set_information.php")
    Call<ObjLike> setInformation(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_chat") int id_post,
            @Query("id_user_owner") int id_user_owner, // кого поставил голос
            @Query("tip") int tip
    );


    /**
     * Takes the same parameters and ObjLike result as setInformation, including id_post going out
     * as id_chat, but calls the admin script.
     */
    @GET("/api/chat_v1/set_information_admin.php")
    Call<ObjLike> setInformationAdmin(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_chat") int id_post,
            @Query("id_user_owner") int id_user_owner, // кого поставил голос
            @Query("tip") int tip
    );

    /**
     * Posts to new_name.php but also sends city and bottom_text. The two booleans is_show_ves and
     * is_show_rost are form-encoded as the text true or false.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/new_name.php")
    Call<ObjChat0> setUser(
            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("name") String name,
            @Field("city") String city,
            @Field("is_show_ves") boolean is_show_ves,
            @Field("is_show_rost") boolean is_show_rost,
            @Field("bottom_text") String bottom_text
    );

    //lists - список кому поставил
    @GET("/api/chat_v1/get_list_user_points.php")
    Call<ObjUserPoint> getListUserPoints(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_post") int id_post
    );
    /**
     * Looks up by idChat, sent as id_chat, and returns ObjUserPoint, the same type used by the
     * other user-list calls here.
     */
    @GET("/api/chat_v1/get_list_user_fav.php")
    Call<ObjUserPoint> getListUserFav(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_chat") int idChat
    );

    /**
     * Takes the same parameters and result type as getListUserFav but calls the likes script.
     */
    @GET("/api/chat_v1/get_list_user_likes.php")
    Call<ObjUserPoint> getListUserLikes(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_chat") int idChat
    );

    /**
     * Replaces the text of one message chosen by id_chat. msg is sent as a form field, so long
     * text does not lengthen the URL.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/edit_chat.php")
    Call<ObjChat0> editMessageChat(
            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("id_chat") int id_chat,
            @Field("msg") String msg
    );


    /**
     * id selects the post to edit, and title, msg and is_pro mirror the fields addPost sends,
     * except lang.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/edit_post.php")
    Call<ObjChat0> editPost(
            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("id") int id,
            @Field("title") String title,
            @Field("msg") String msg,
            @Field("is_pro") boolean is_pro
    );

    /**
     * Deletes one message by id_chat through a GET, with the result in ObjChat0.
     */
    @GET("/api/chat_v1/del_chat.php")
    Call<ObjChat0> delItemChat(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token,
            @Query("id_chat") int id_chat
    );


    /**
     * Deletes a whole post by id_post through a GET, the post-level counterpart of delItemChat.
     */
    @GET("/api/chat_v1/del_post.php")
    Call<ObjChat0> delPost(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token,
            @Query("id_post") int id_post
    );

    /**
     * Marks a message by id_chat with an int tip and parses the reply into ObjFav rather than
     * ObjChat0.
     */
    @GET("/api/chat_v1/set_fav.php")
    Call<ObjFav> setFav(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token,
            @Query("id_chat") int id_chat,
            @Query("tip") int tip
    );


    /**
     * As in setInformation, the Java id_post is sent as id_chat. id_user_owner names the user
     * receiving the like, and tip is an int.
     */
    @GET("/api/chat_v1/set_like.php")
    Call<ObjLike> setLike(
            @Query("android_id_install") String ANDROID_ID_INSTALL,
            @Query("token") String user_session,
            @Query("id_chat") int id_post,
            @Query("id_user_owner") int id_user_owner, // кого поставил голос
            @Query("tip") int tip
    );


    //хотяйн денет или добавит бан
    @GET("/api/chat_v1/ban_chat.php")
    Call<ObjChat0> banUser(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token,
            @Query("id_user") int id_user,
            @Query("tip") int tip
    );

    // id_user - кого скрываеют
    @GET("/api/chat_v1/block_user.php")
    Call<ObjChat0> blockUser(
            @Query("android_id_install") String android_id_install,
            @Query("token") String token,
            @Query("id_user") int id_user,
            @Query("tip") int tip
    );


    //скачать пдф
    @GET
    @Streaming
    Call<ResponseBody> downloadPDF(@Url String fileUrl);


    /**
     * Posts a copy of the reported message as strings: the author's id and name, the text and the
     * date, plus the reporter's comment. The reply is ObjChat0.
     */
    @FormUrlEncoded
    @POST("/api/chat_v1/appeal.php")
    Call<ObjChat0> sendAppeal(

            @Field("android_id_install") String android_id_install,
            @Field("token") String token,
            @Field("id_chat") int id_chat,
            @Field("id_user") int id_user,
            @Field("user_name") String user_name,
            @Field("user_msg") String user_msg,
            @Field("date_msg") String date_msg,
            @Field("comment") String comment
    );


    /**
     * Uses the same part layout as setImage, parent fields included, but posts to set_pdf.php. The
     * caller again builds every RequestBody and a named MultipartBody.Part for the file.
     */
    @Multipart
    @POST("/api/chat_v1/set_pdf.php")
    Call<ObjChat0> setPDF(
            @Part("android_id_install") RequestBody  android_id_install,
            @Part("token") RequestBody  token,
            @Part("id_post") RequestBody     id_post,
            @Part("name") RequestBody        name, // наименование файла
            @Part("tip") RequestBody         tip,
            @Part("msg") RequestBody         msg,
            @Part("id_parent") RequestBody   id_parent, // отвечаю на
            @Part("id_user_parent") RequestBody id_user_parent,
            @Part("msg_parent") RequestBody   msg_parent,
            @Part MultipartBody.Part file
    );


    /**
     * Sends only a file part, under the prod_v1 path and with no install id or token. The
     * MultipartBody.Part must name its form field itself, and the reply is parsed into
     * ObjProdImage.
     */
    @Multipart
    @POST("/api/prod_v1/setphoto.php")
    Call<ObjProdImage> setProdImage(
            @Part MultipartBody.Part file
    );


}
