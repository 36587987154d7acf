/*
 * Stand-in for U8SDK's payment plugin (the billing service is not rebuilt): every payment comes
 * back unpaid, as code 11 on the listener set on U8SDK.
 */
package com.u8.sdk.plugin;

import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class U8Pay {
    private static final String TAG = "U8Pay";
    private static final U8Pay instance = new U8Pay();

    public static U8Pay getInstance() {
        return instance;
    }

    public void pay(PayParams params) {
        Log.i(TAG, "pay " + params.getProductId() + " price=" + params.getPrice() + " order="
                + params.getOrderID() + " extension=" + params.getExtension());
        U8SDK.getInstance().getSDKListener().onResult(11, "unpaid: billing is a stand-in");
    }

    public void sendConsume(String orderId) {
        Log.i(TAG, "sendConsume " + orderId);
    }
}
