/*
 * Stand-in for U8SDK's order: the order number and its extension.
 */
package com.u8.sdk.test.order;

public class U8Order {
    private final String order;
    private final String extension;

    public U8Order(String order, String extension) {
        this.order = order;
        this.extension = extension;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }
}
