/*
 * Parses a purchase result JSON string and its signature into the fields needed to deliver the
 * order, and builds the parameter map sent with the delivery request. All parsing happens in the
 * constructor; the getters only return stored values.
 */
package com.renvanex.huawei6.bean;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasesBean {
    private String inAppPurchaseData;
    private String inAppSignature;
    private JSONObject jsonObject;
    private String developerPayload;
    private String productId;
    private String notify_url;
    private String orderNo;
    private String purchaseToken;

    /**
     * 支付回调结果
     */
    public PurchasesBean(String inAppPurchaseData, String inAppSignature) throws JSONException {
        this.inAppPurchaseData = inAppPurchaseData;
        this.inAppSignature = inAppSignature;
        jsonObject = new JSONObject(inAppPurchaseData);
        // optString gives an empty string for a missing key, so a missing or non-JSON
        // developerPayload makes the nested parse below throw JSONException and the bean is never
        // built.
        developerPayload = jsonObject.optString("developerPayload");
        productId = jsonObject.optString("productId");
        // developerPayload 中带有发货地址和订单号
        JSONObject jsb = new JSONObject(developerPayload);
        // notify_url and order_no come from inside the payload, not from the top-level purchase
        // data.
        notify_url = jsb.optString("notify_url");
        orderNo = jsb.optString("order_no");
        purchaseToken = jsonObject.optString("purchaseToken");
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderOn() {
        return orderNo;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public String getInAppSignature() {
        return inAppSignature;
    }

    public String getNotify_url() {
        return notify_url;
    }

    /**
     * TreeMap keeps keys sorted, so the order is always inAppPurchaseData, inAppSignature,
     * version, whatever the insertion order; version is fixed at 3.0. A new map is built on each
     * call.
     */
    public TreeMap<String, String> getTreeMap() {
        TreeMap<String, String> tree = new TreeMap<>();
        tree.put("inAppPurchaseData", getInAppPurchaseData());
        tree.put("inAppSignature", getInAppSignature());
        tree.put("version", "3.0");

        return tree;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
