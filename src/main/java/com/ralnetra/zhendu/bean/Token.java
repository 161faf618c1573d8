package com.ralnetra.zhendu.bean;

/**
 * Data of the refreshtoken call: the new access token.
 */
public class Token {

    /**
     * The only field in the refresh response. No uid or other data comes with it.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
