/*
 * Stand-in for U8SDK's payment result type; the billing stand-in answers through onResult alone.
 */
package com.u8.sdk;

public class PayResult {
}
