/*
 * Stand-in for U8SDK's login verification result: whether the login verified, the user IDs and the
 * token.
 */
package com.u8.sdk.verify;

public class UToken {
    private final boolean suc;
    private final int userID;
    private final String sdkUserID;
    private final String token;

    public UToken(boolean suc, int userID, String sdkUserID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }
}
