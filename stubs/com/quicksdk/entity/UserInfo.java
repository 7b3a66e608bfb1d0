// Stand-in for the Quick SDK (a sign-in service, not rebuilt here): the user that a login gives.
package com.quicksdk.entity;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
