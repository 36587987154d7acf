/*
 * Stand-in for U8SDK's listener type: the callbacks through which the SDK answers the game.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {
    void onResult(int code, String msg);

    void onLoginResult(String msg);

    void onAuthResult(UToken authResult);

    void onSwitchAccount();

    void onSwitchAccount(String userId);

    void onLogout();

    void onPayResult(PayResult payResult);

    void onInitResult(InitResult initResult);

    void ExitGamePopupWindow(String string1, String string2, String string3);

    void AntiAddictionPromptWindow(String string1, String string2, String string3);
}
