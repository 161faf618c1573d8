package com.ralnetra.zhendu.bean;

/**
 * 登录结果: token and uid go into SharedUtils ("Token", "Id"); user is the same shape as the
 * userdata profile.
 */
public class LoginResult {

    private String token;
    private String uid;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
