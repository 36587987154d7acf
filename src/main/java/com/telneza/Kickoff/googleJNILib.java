/*
 * Declares the static native entry points through which U8Start reports to native code: login
 * outcomes, account switches, billing state, exit and anti-addiction popups, and permission
 * refusal. Its getters read channel identifiers back from the native side. This class loads no
 * library, so the native library must already be loaded before any method here is called;
 * otherwise the call throws UnsatisfiedLinkError.
 */
package com.telneza.Kickoff;

public class googleJNILib {
    public static native void onLoginFailed(String reason);

    public static native void onLoginCanceled();

    /**
     * U8Start passes the SDK user ID as UID and an empty Name.
     */
    public static native void onLoginFinish(String UID, String Name);

    public static native void onSwitchAccount();

    public static native void setBillingCenterConnected(int res);

    public static native void setSkuDetails(String ids[], String names[], String desc[], long price[]);

    public static native void ExitGamePopupWindow(String str1, String str2, String str3);

    public static native void AntiAddictionPromptWindow(String str1, String str2, String str3);

    public static native void onKeyboardClose(int iType);

    public static native void showHelpshiftNotice();

    public static native void onInputFinished(int iClose);

    public static native void saveHelpshiftActive();

    public static native void onTextEditLayout();

    public static native void onKeyboardClose();

    public static native void popoffTipsDialog();

    public static native void popupDisagree();

    public static native void setAdLoaded(boolean bLoaded);
    public static native void setAdClosed(boolean bClosed);

    public static native void onAdVideoAdRewarded(boolean bClosed, String currency, int amount, String name);

    public static native String getChannelAppid();
    public static native String getChannelAdid();
}
