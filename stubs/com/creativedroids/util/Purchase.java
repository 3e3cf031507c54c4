// Stand-in for a store purchase (see IabHelper).
package com.creativedroids.util;

public class Purchase {
    private final String sku;

    /**
     * Takes only the SKU, with no purchase JSON or signature.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase of " + sku;
    }
}
