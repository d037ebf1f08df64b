/*
 * Holds string constants for the network code: a form-urlencoded UTF-8 Content-Type header line,
 * cookie header names, and user login and logout paths.
 */
package com.libs.base_net;

public class NetConstants {

    public static final String CONTENT_TYPE = "Content-Type: application/x-www-form-urlencoded;charset=UTF-8";


    public static final String SET_COOKIE = "set-cookie";
    public static final String COOKIE = "Cookie";


    //    登录接口
    public static final String LOGIN_PATH = "user/login";
    //    登出接口
    public static final String LOGOUT_PATH = "user/logout";

}
