/*
 * Runs the game's launch activity on top of Kickoff and connects it to U8SDK. onCreate stores the
 * singleton s_inst and the application context, can hold back SDK start-up until READ_PHONE_STATE
 * is granted, and then calls initU8SDK. initU8SDK registers a listener whose callbacks move to the
 * UI or SDK main thread and are passed on to native code through googleJNILib. Every lifecycle
 * callback reaches U8SDK before the superclass. The static entry points (login, logout, purchase,
 * extra data, exit) all go through s_inst, so onCreate must run before any of them. A purchase
 * goes from BuyPack to OrderTask on a background thread, then to onGotOrder and finally to
 * U8Pay.pay.
 */
package com.telneza.Kickoff;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telneza.SampleApp.ResourceAgent;
import com.telneza.SimpleGame.GL2JNIActivity;
import com.telneza.fm.R;
import com.proto.security.SecurityApi;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.test.order.U8Order;
import com.u8.sdk.test.order.U8OrderUtils;
import com.u8.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class U8Start extends Kickoff{
    /**
     * Set to true on the UI thread when the SDK reports a switch to a given user. While it is
     * true, the next successful auth result skips onLoginFinish, and that same result sets it back
     * to false.
     */
    boolean m_onSwitchAccount = false;

    /**
     * Set in onCreate and read by every static method, so calling any of them before onCreate
     * dereferences null.
     */
    private static U8Start s_inst;

    private static final String TAG = U8Start.class.getSimpleName();

    private Context appContext;

    /**
     * Request code used by initPermissionOfCallPhone. onRequestPermissionsResult has no case for
     * it, so its result goes to U8SDK through the default branch.
     */
    private static final int PERMISSION_REQUEST = 1001;
    /**
     * Request code of the storage request made by onShowHelpshiftWindow. Its result either opens
     * HelpShiftSDK.showConversation or calls googleJNILib.popupDisagree.
     */
    private static final int READ_REQUEST = 1002;

    /**
     * Checked entry by entry by initPermissionOfCallPhone. With the array empty as declared, that
     * method finds nothing missing and makes no request.
     */
    public static String permissions[] = {
    };
    /**
     * Cleared and refilled on each initPermissionOfCallPhone call with only the entries not yet
     * granted.
     */
    public static List<String> permissionsList = new ArrayList<String>();


    /**
     * Copied from InitResult.isSDKExit() when the SDK reports initialization. It stays false if
     * that result is null.
     */
    private boolean useSDKExit = false;

    /**
     * Price of the latest BuyPack call, shared with the SDK callbacks. It is 9999 until the first
     * purchase.
     */
    static int mProductPrice = 9999;
    /**
     * Order number written by the last onGotOrder: either the server's order or the timestamp
     * fallback.
     */
    static String mOrder = null;
    static String mProductName = "";
    static String mProductID = "";

    public static Context getAppContext() {
        return s_inst.appContext;
    }
    /**
     * Reads the name from U8User on every call, so it depends on initU8SDK having already run.
     */
    public static String getDomesticChannelName() {
        String ChannelName = U8User.getInstance().getChannelName();
        Log.i(TAG, "get channel name is "+ ChannelName);
        return ChannelName;
    }

    /**
     * Collects the permissions entries not yet granted to activity and asks for all of them in one
     * request under PERMISSION_REQUEST. When every entry is already granted, nothing is requested.
     */
    public static void initPermissionOfCallPhone(Activity activity) {
        permissionsList.clear();
        for (String permission : permissions) {
            //判断是否拥有权限
            if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                Log.i(TAG, "init permission 2");
            }
            Log.i(TAG, "init permission 3");
        }
        if (!permissionsList.isEmpty()) {
            //请求权限方法
            ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[0]), PERMISSION_REQUEST);
            Log.i(TAG, "init permission 4");
        }
    }

    public static void initFyberAd(){}

    /**
     * Only logs on the UI thread and requests no permission.
     */
    public static void initPermission() {
        s_inst.runOnUiThread(new Runnable() {
            public void run() {
                Log.i(TAG, "init permission");
            }
        });
    }


    /**
     * Results under request code 1 fall through to the second switch in
     * onRequestPermissionsResult. There, initU8SDK starts once READ_PHONE_STATE is granted.
     */
    final private int MY_PERMISSIONS_REQUEST_READ_PHONESTATE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // These two must be set first, because ResourceAgent.init and every static helper read
        // them.
        s_inst = this;
        appContext = getApplicationContext();

        ResourceAgent.init(appContext);

        //init u8sdk
        Log.i(TAG, "init U8SDK");

        // READ_PHONE_STATE is checked here only for one specific package name, and only on Android
        // M or later. Every other package and older versions go straight to initU8SDK.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && appContext.getPackageName().equals("com.telneza.fm.baidu")) {
            Log.i(TAG, "This is the baidu APK");

            //check permission
            if (!checkPermissionAndRequest(new String[]{Manifest.permission.READ_PHONE_STATE})) {
                // Returning here skips initU8SDK. If a grant later arrives under
                // MY_PERMISSIONS_REQUEST_READ_PHONESTATE, onRequestPermissionsResult starts the
                // SDK instead.
                return;
            }
        }
        else{
            Log.i(TAG, "This is the other U8 APK "+appContext.getPackageName()+", Android SDK version is "+Build.VERSION.SDK_INT);
        }

        // An exception during SDK start-up is logged and swallowed, so the activity still finishes
        // creating.
        try {
            Log.i(TAG, "now can init U8SDK");
            initU8SDK();
        } catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }

    /**
     * Sends a client_start event with step, first_open and, when error is non-null, reason.
     * Nothing is sent while TASDK.getLevel() is 0 or below.
     */
    private static void trackTA(String step, String error)
    {
        if (TASDK.getLevel() > 0) {
            Map<String, String> extras = new ArrayMap<String, String>();

            extras.put("step", step);
            extras.put("first_open", TASDK.getFirstOpen());

            if (error != null) {
                extras.put("reason", error);
            }

            TASDK.trackEvent("client_start", extras);
        }
    }

    /**
     * Reports text_editor_init on success, or text_editor_failed with the exception message. The
     * exception is never rethrown.
     */
    private static void createTextEditor()
    {
        try {
            setupTextEditor();
            trackTA("text_editor_init", null);
        }
        catch (Exception ex) {
            trackTA("text_editor_failed", ex.getMessage());
        }
    }

    /**
     * Runs one start-up step by number: 6 sets up the text editor, 7 calls
     * DataTracking.trackAdWordsStart and 8 calls HelpShiftSDK.initHelpshift. Every call, whatever
     * the step, also posts SecurityApi installation and TASDK.init to the UI thread after the
     * step's own action. For example, initSDK(7) posts the tracking call and then the common
     * block, while initSDK(3) posts only the common block.
     */
    public static void initSDK(int step)
    {
        Log.i(TAG, "TimeTrack: initSDK at step " + step);

        Runnable action = null;
        switch (step) {
            case 6:
                action = new Runnable() {
                    @Override
                    public void run() {
                        createTextEditor();
                    }
                };

                break;

            case 7:
                action = new Runnable() {
                    @Override
                    public void run() {
                        DataTracking.trackAdWordsStart();
                    }
                };

                break;

            case 8:
                action = new Runnable() {
                    @Override
                    public void run() {
                        HelpShiftSDK.initHelpshift();
                    }
                };

                break;

            default:
                action = null;

                break;
        }

        if (action != null) {
            s_inst.runOnUiThread(action);
        }

        // Posted on every call, so SecurityApi.installation and TASDK.init run once per initSDK
        // call, not once per process.
        s_inst.runOnUiThread(new Runnable() {
            public void run() {
                SecurityApi.getInstance().installation(U8Start.getAppContext(), "YOUR_SECURITY_APP_KEY");

                TASDK.init(U8Start.getAppContext());
            }
        });
    }

    /**
     * Tells U8User the user agreed, then checks and requests the permissions array on s_inst.
     */
    public static void onUserAgree() {
        U8User.getInstance().userAgree();

        Log.e(TAG, "ysdk request permission");
        initPermissionOfCallPhone(s_inst);
    }

    /**
     * Opens the HelpShiftSDK window directly when external-storage read access is already granted.
     * Otherwise it requests permission under READ_REQUEST and leaves the outcome to
     * onRequestPermissionsResult.
     */
    public static void onShowHelpshiftWindow() {
        Log.e(TAG, "onshow");

        if (ContextCompat.checkSelfPermission(getAppContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(s_inst,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_REQUEST);
            Log.e(TAG, "request permissions");
        } else {
            HelpShiftSDK.showHelpshiftWindow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "after permission confirm");
        Log.e(TAG, "requestcode is " + requestCode);

        // The first switch routes by request code. Code 1 breaks out to the second switch,
        // READ_REQUEST is answered here, and every other code, PERMISSION_REQUEST included, is
        // handed to U8SDK.
        switch(requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONESTATE:
                break;

            case READ_REQUEST:
                Log.e(TAG, "request read");
                // An empty grantResults, which is what a cancelled dialog gives, counts as refusal
                // and leads to popupDisagree.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    HelpShiftSDK.showConversation();
                } else
                    googleJNILib.popupDisagree();
                return;

            default:
                U8SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }

        switch(requestCode){
            case MY_PERMISSIONS_REQUEST_READ_PHONESTATE: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.d(TAG, "REQUEST_READ_PHONESTATE cancelled " + grantResults.length);
                    // After a grant, this first asks for coarse and fine location and then starts
                    // the SDK that onCreate held back.
                    s_inst.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPermissionAndRequest( new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION,
                                     Manifest.permission.ACCESS_FINE_LOCATION});
                        }
                    });
                    try {
                        initU8SDK();
                    } catch (Exception e) {
                        Log.e(TAG, "onRequestPermissionsResult: ", e);
                    }
                } else {
                    Log.d(TAG, "REQUEST_READ_PHONESTATE not cancelled" + grantResults.length);
                    // After a refusal or cancel, READ_PHONE_STATE is asked for again, so initU8SDK
                    // does not run until it is granted.
                    checkPermissionAndRequest(new String[]{Manifest.permission.READ_PHONE_STATE});
                }
                return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "on u8start activityresult");
        // U8SDK receives the result before the superclass does.
        U8SDK.getInstance().onActivityResult(requestCode , resultCode , data);
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onStart() {
              U8SDK.getInstance().onStart();
        super.onStart();

        // Tells native code, on every start, that the billing center is not connected (0).
        googleJNILib.setBillingCenterConnected(0);
    }

    @Override
    public void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent){
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    /**
     * Tears down U8SDK on the UI thread. For one specific package it then closes the whole task
     * with finishAffinity; all other packages leave through GL2JNIActivity.quitGame.
     */
    public static void quitGameDomestic(){
        s_inst.runOnUiThread(new Runnable() {
                                  public void run() {
                                      U8SDK.getInstance().onDestroy();
                                      if (GL2JNIActivity.getAndroidPackageName().equalsIgnoreCase("com.telneza.fm.huawei")) {
                                          s_inst.finishAffinity();
                                      }
                                      else {GL2JNIActivity.quitGame();}

                                  }
                              }
        );
    }

    /**
     * Hands the exit flow to U8User on the UI thread.
     */
    static void ExitBySDK() {
        s_inst.runOnUiThread(new Runnable() {
            public void run() {
                Log.e(TAG, "exit");
                U8User.getInstance().exit();
            }
        });
    }

    static String GetPackageName() {
        return GL2JNIActivity.getAndroidPackageName();
    }

    /**
     * True when the running package name matches one of the fixed channel package names, ignoring
     * case, or the package name read from string resources.
     */
    static boolean isUseSDKExit() {
        String packageName = GetPackageName();
        return packageName.equalsIgnoreCase("com.telneza.fm.qihoo") ||
                packageName.equalsIgnoreCase("com.telneza.fm.uc") ||
                packageName.equalsIgnoreCase("com.telneza.fm.nearme.gamecenter") ||
                packageName.equalsIgnoreCase("com.telneza.fm.baidu") ||
                packageName.equalsIgnoreCase("com.telneza.fm.lenovo") ||
                packageName.equalsIgnoreCase(getAppContext().getString(R.string.vivo_package_name)) ||
                packageName.equalsIgnoreCase("com.telneza.fm.am") ||
                packageName.equalsIgnoreCase("com.telneza.fm.mi") ||
                packageName.equalsIgnoreCase("com.telneza.fm.tt");
    }

    /**
     * Initializes U8SDK with this activity, calls its onCreate, installs the listener and finally
     * locks the activity to portrait. It runs from onCreate or from the permission result, after
     * s_inst is set.
     */
    private void initU8SDK(){
        Log.d(TAG, "initU8SDK");

        U8SDK.getInstance().init(this);

        U8SDK.getInstance().onCreate();

        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            // User ID from the last successful auth result, read by the background task that
            // onAuthResult starts.
            int ucUserid = 0;
            // Starts true. It is set to true again by each successful auth outside an account
            // switch, and cleared once the background task has been launched.
            boolean isLoginSuccess = true;

            @Override
            public void onResult(int code, final String msg) {
                Log.i(TAG, "onResult " + msg + " code: " + code);
                // Codes are handled on the SDK main thread. Only 5 and 36 reach native code and 8
                // reaches U8Analytics; the payment codes 11, 33 and 10 only log, and codes not
                // listed do nothing.
                U8SDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            case 5:
                                // 登录失败
                                googleJNILib.onLoginFailed(msg);
                                break;
                            case 36:
                                // 取消登录
                                googleJNILib.onLoginCanceled();
                                break;
                            case 8:
                                // 注销成功
                                U8Analytics.getInstance().logout();
                                break;
                            case 11:
                                // 支付失败
                                Log.e(TAG, "pay fail");
                                break;
                            case 33:
                                // 支付取消
                                Log.e(TAG, "pay cancel");
                                break;
                            case 10:
                                // 支付成功
                                Log.e(TAG, "pay success");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onLoginResult(String msg) {
                // 登录结果
                Log.i(TAG, "onLoginResult is " + msg);

                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onAuthResult(final UToken authResult) {
                // Token验证结果
                Log.i(TAG, "onAuthResult token is " + authResult.getToken());

                // On success, native code gets onLoginFinish with the SDK user ID and an empty
                // name, unless an account switch is pending. Either way the user ID is stored and
                // the switch flag cleared. On failure native code gets onLoginFailed.
                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (authResult.isSuc()) {
                            if (!m_onSwitchAccount) {
                                Log.i(TAG, "onAuthResult m_onSwitchAccount " + m_onSwitchAccount );
                                googleJNILib.onLoginFinish(authResult.getSdkUserID(), "");
                                isLoginSuccess = true;
                            }
                            ucUserid = authResult.getUserID();

                            m_onSwitchAccount = false;
                        } else {
                            Log.i(TAG, "try to onAuthResult failed to get token");
                            googleJNILib.onLoginFailed("failed to get token");
                        }
                    }
                });

                // The flag is read outside the posted runnable, so its value depends on whether
                // that runnable has already run on the UI thread.
                if (isLoginSuccess) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            int userid = ucUserid;

                            return null;
                        }
                    }.execute();

                    isLoginSuccess = false;
                }
            }

            @Override
            public void onSwitchAccount() {
                Log.i(TAG, "onSwitchAccount");

                // Notifies native code without setting m_onSwitchAccount, so the next successful
                // auth still calls onLoginFinish.
                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        googleJNILib.onSwitchAccount();
                    }
                });
            }

            @Override
            public void onSwitchAccount(String userId) {
                Log.i(TAG, "onSwitchAccount " + userId);

                // Sets the switch flag before notifying native code, so the following successful
                // auth does not report the login a second time.
                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_onSwitchAccount = true;
                        googleJNILib.onSwitchAccount();
                    }
                });
            }

            @Override
            public void onLogout() {
                // 注消结果
                Log.i(TAG, "onLogout");

                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onPayResult(PayResult payResult) {
                // 支付结果
                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onInitResult(InitResult initResult) {
                Log.i(TAG, "onInitResult " + initResult);

                if (initResult != null) {
                    // Lets the SDK decide through isSDKExit whether it owns the exit dialog.
                    useSDKExit = initResult.isSDKExit();
                }
            }

            @Override
            public void ExitGamePopupWindow(final String string1, final String string2, final String string3) {
                Log.i(TAG, "ExitGamePopupWindow " + string1 + " " + string2 + " " + string3);
                // Shows the native exit popup with the three SDK strings and then logs the user
                // out through U8Logout.
                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "u8start ExitGamePopupWindow");
                        googleJNILib.ExitGamePopupWindow(string1,string2,string3);
                        U8Logout();
                    }
                });
            }

            @Override
            public void AntiAddictionPromptWindow(final String string1, final String string2, final String string3){
                U8Start.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "u8start AntiAddictionPromptWindow");
                        googleJNILib.AntiAddictionPromptWindow(string1,string2,string3);
                    }
                });
            }
        });
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Login starts on the SDK main thread. Its outcome returns through onAuthResult or through
     * onResult codes 5 and 36.
     */
    public static void loginU8(){
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "u8start loginu8");
                U8User.getInstance().login();
            }
        });
    }

    public static void U8Logout(){
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().logout();
                Log.i(TAG, "u8start logoutu8");
            }
        });
    }

    /**
     * Stores the product in the static fields and fills PayParams with one unit at ProductPrice
     * plus fixed role and server values. It then starts an OrderTask that fetches an order from
     * orderurl. It returns true as soon as the task is queued, before any order or payment result
     * exists.
     */
    private static boolean BuyPack(String ProductID, int ProductPrice, final String ProductName,
            String ProductDesc, String roleID, final String orderurl) {
        mProductPrice = ProductPrice;
        mProductName = ProductName;
        mProductID = ProductID;

        Log.d(TAG, "[buyPack] orderUrl is " + orderurl);

        final PayParams itemParams = new PayParams();
        itemParams.setBuyNum(1);
        itemParams.setCoinNum(0);

        // The extension is the fixed text new for the package named in string resources and the
        // current epoch milliseconds for every other package. onGotOrder later overwrites it with
        // the order's extension.
        if (GetPackageName().equalsIgnoreCase(getAppContext().getString(R.string.vivo_package_name))){
            itemParams.setExtension("new");
        } else {
            itemParams.setExtension("" + System.currentTimeMillis());
        }

        itemParams.setPrice(ProductPrice);
        itemParams.setProductId(ProductID);
        itemParams.setProductName(ProductName);
        itemParams.setProductDesc(ProductDesc);
        itemParams.setRoleId(roleID);
        itemParams.setRoleLevel(1);
        itemParams.setRoleName("player");
        itemParams.setServerId("1");
        itemParams.setServerName("fm");
        itemParams.setVip("vip0");

        Log.i(TAG, "extension: " +  itemParams.getExtension());

        // OrderTask is an inner class, so it is built through s_inst, and the post puts
        // AsyncTask.execute on the UI thread.
        s_inst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                s_inst.new OrderTask(orderurl).execute(itemParams);
            }
        });

        return true;
    }

    /**
     * Only orderid is passed to U8Pay.sendConsume.
     */
    static void sendConsumeMsg(String orderid,String extension){
        Log.i(TAG, "sendConsume Message");
        U8Pay.getInstance().sendConsume(orderid);
    }

    /**
     * Fetches an order from orderUrl with U8OrderUtils.getOrder off the UI thread. It then hands
     * the params and the possibly null order to onGotOrder.
     */
    class OrderTask extends AsyncTask<PayParams, Void, U8Order> {
        private PayParams payParams;
        private String orderUrl;

        OrderTask(String url) {
            orderUrl = url;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected U8Order doInBackground(PayParams... params) {
            // Kept in a field because onPostExecute receives only the order but must pass the same
            // params on.
            payParams = params[0];
            Log.d(TAG, "doInBackground");
            return U8OrderUtils.getOrder(payParams, orderUrl);
        }

        @Override
        protected void onPostExecute(U8Order order) {
            Log.d(TAG, "after getOrder");
            onGotOrder(payParams, order);
        }
    }

    /**
     * On the SDK main thread, copies the order number and extension into itemParams and starts
     * payment with U8Pay.pay. The payment result later arrives through the listener's onResult.
     */
    public static void onGotOrder(final PayParams itemParams, final U8Order order) {
        Log.i(TAG, "Get Order Success");
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8Order theOrder = order;
                // A null order becomes one whose number is the current epoch milliseconds as a
                // decimal string and whose extension is empty, so payment still proceeds.
                if(null == theOrder){
                    // 获取订单号失败则生产一个随机订单号用于调试
                    theOrder = new U8Order(""+ System.currentTimeMillis(),"");
                    Log.i(TAG, "获取订单号失败，随机生成测试订单号");
                }

                if(null != theOrder){
                    mOrder = theOrder.getOrder();

                    Log.i(TAG, "订单号:"+theOrder.getOrder());
                    itemParams.setOrderID(theOrder.getOrder());
                    Log.i(TAG, "Extension:"+theOrder.getExtension());
                    itemParams.setExtension(theOrder.getExtension());
                }
                U8Pay.getInstance().pay(itemParams);
            }
        });
    }

    /**
     * Turns roleLevel into its decimal string and delegates to the instance method on s_inst.
     */
    public static void submitGameExtraData(int extraType, String roleID, int createID, int roleLevel, String roleName){

        s_inst.submitExtraData(extraType, roleID, createID, String.valueOf(roleLevel), roleName);
    }

    /**
     * Posts a UserExtraData of type 3 to U8User on the UI thread. extraType goes in the money
     * field, createID becomes the role creation time, and the server is fixed to 1 and fm.
     */
    public void submitExtraData(final int extraType, final String roleID, final int createID, final String roleLevel, final String roleName){
        U8Start.this.runOnUiThread(new Runnable() {
            public void run() {
                UserExtraData extraData = new UserExtraData();

                extraData.setDataType(3);
                extraData.setMoneyNum(extraType);
                extraData.setRoleID(roleID);
                extraData.setRoleCTime(createID);
                extraData.setRoleLevel(roleLevel);
                extraData.setRoleName(roleName);
                extraData.setServerID(1);
                extraData.setServerName("fm");

                U8User.getInstance().submitExtraData(extraData);

            }
        });

        // Runs at once, not inside the post. A roleLevel that is not a decimal integer string
        // makes parseInt throw NumberFormatException here.
        s_inst.mlevel = Integer.parseInt(roleLevel);
        s_inst.mRoleName = roleName;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static U8Start getInstance() {
        return s_inst;
    }

    /**
     * Level and role name from the last submitExtraData call.
     */
    int mlevel = 0;

    String  mRoleName = null;
}
