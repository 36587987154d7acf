/*
 * Stand-in for U8SDK's user plugin (the channel's sign-in service is not rebuilt). The channel
 * account comes from the system property u8.account and the channel name from u8.channel; every
 * answer goes to the listener set on U8SDK.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.UUID;

public class U8User {
    private static final String TAG = "U8User";
    private static final U8User instance = new U8User();

    public static U8User getInstance() {
        return instance;
    }

    private IU8SDKListener listener() {
        return U8SDK.getInstance().getSDKListener();
    }

    /**
     * Signs the configured account in: onLoginResult, then a verified UToken. Without an account
     * the login fails with code 5.
     */
    public void login() {
        String account = System.getProperty("u8.account", "");
        if (account.isEmpty()) {
            listener().onResult(5, "no channel account");
            return;
        }
        listener().onLoginResult("login " + account);
        listener().onAuthResult(new UToken(true, account.hashCode() & Integer.MAX_VALUE, account,
                UUID.randomUUID().toString()));
    }

    public void logout() {
        listener().onLogout();
        listener().onResult(8, "logout");
    }

    public void exit() {
        listener().ExitGamePopupWindow("Exit", "Leave the game?", "OK");
    }

    public String getChannelName() {
        return System.getProperty("u8.channel");
    }

    public void userAgree() {
        Log.i(TAG, "userAgree");
    }

    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }
}
