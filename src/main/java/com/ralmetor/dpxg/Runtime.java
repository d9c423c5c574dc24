/*
 * Process-wide static holders for the current user, an access token and two coordinates, read and
 * written by any screen.
 */
package com.ralmetor.dpxg;

import com.ralmetor.base.model.User;

public class Runtime {

    private static User user;

    private static String token;

    private static Double x;

    private static Double y;

    public static User getUser(){return user;}
    public static void setUser(User newUser){user=newUser;}

    /**
     * A token set here wins; while it is null, the account manager's stored token is returned
     * instead.
     */
    public static String getAccessToken(){return  token != null ? token : UserApplication.getInstance().getAccountManager().getAccessToken();}
    public static void setAccessToken(String accessToken){token =accessToken;}

    public static void setX(Double newX){x=newX;}
    public static void setY(Double newY){y=newY;}

    public static Double getX(){return x;}
    public static Double getY(){return y;}

}
