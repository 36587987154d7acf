/*
 * Stand-in for U8SDK's init result: whether the SDK owns the exit dialog.
 */
package com.u8.sdk;

public class InitResult {
    private final boolean sdkExit;

    public InitResult(boolean sdkExit) {
        this.sdkExit = sdkExit;
    }

    public boolean isSDKExit() {
        return sdkExit;
    }
}
