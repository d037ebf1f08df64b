/*
 * Holds the signed-in user's status strings and profile strings, read only through getters; with
 * no setters and no constructor, each field stays null unless something outside the class fills
 * it.
 */
package com.norvavel.base_location_bean.my;

/**
 * The signed-in user as the login/user-info call returns it; error "0" means success, mobile is URL-encoded Base64.
 */
public class LoginCallBackBean {

    private String error;
    private String msg;
    private String uid;
    private String username;
    private String nickname;
    private String mobile;
    private String img;

    @Override
    public String toString() {
        // Builds its text from uid, username, nickname and img only; error, msg and mobile never
        // appear in it.
        return "LoginCallBackBean{uid=" + uid + ", username=" + username + ", nickname=" + nickname + ", img=" + img + "}";
    }

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImg() {
        return img;
    }
}
