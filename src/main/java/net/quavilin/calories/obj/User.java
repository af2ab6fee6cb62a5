/*
 * Plain holder of a user's ids, role flags, login, token and avatar or chat image paths, read and
 * written through public fields.
 */
package net.quavilin.calories.obj;

public class User {
    public int mId;
    public int mIs_moderator=0;
    public int mIs_admin=0;
    public String mid_user="";

    public int mTip=1;

    public String img_chat_min="";
    public String img_chat="";


    public int id;
    public String login;
    public String name;
    public String token;
    public Boolean is_owner;
    public String avatar_img_path="";
    public String avatar_image_hash="";
}
