/*
 * Replacement for U8SDK's order client: posts the order's params as a form to the game's order
 * server and reads its JSON answer ({"order": ..., "extension": ...}) into a U8Order. The order
 * server itself is not rebuilt.
 */
package com.u8.sdk.test.order;

import android.util.Log;

import com.u8.sdk.PayParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class U8OrderUtils {
    private static final String TAG = "U8OrderUtils";

    /**
     * Returns the server's order, or null when the request fails or the answer holds no order.
     */
    public static U8Order getOrder(PayParams params, String url) {
        try {
            String form = "productId=" + encode(params.getProductId())
                    + "&productName=" + encode(params.getProductName())
                    + "&price=" + params.getPrice()
                    + "&buyNum=" + params.getBuyNum()
                    + "&roleId=" + encode(params.getRoleId())
                    + "&serverId=" + encode(params.getServerId())
                    + "&extension=" + encode(params.getExtension());
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            String order = answer.optString("order");
            return order.isEmpty() ? null : new U8Order(order, answer.optString("extension"));
        } catch (Exception e) {
            Log.e(TAG, "getOrder failed: " + e);
            return null;
        }
    }

    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
