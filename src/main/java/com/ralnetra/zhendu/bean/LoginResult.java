package com.ralnetra.zhendu.bean;

/**
 * 登录结果: token and uid go into SharedUtils ("Token", "Id"); user is the same shape as the
 * userdata profile.
 */
public class LoginResult {

    private String token;
    private String uid;
    /**
     * Null when the response has no user object, so check it before reading the profile.
     */
    private User user;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public User getUser() {
        return user;
    }
}
