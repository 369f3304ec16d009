package com.renvanex.huawei6.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货结果: the merchant server's answer; result 0 means delivered.
 */
public class DeliverOrderResponseBean {
    private final int result;

    public DeliverOrderResponseBean(JSONObject json) throws JSONException {
        result = json.getInt("result");
    }

    public int getResult() {
        return result;
    }
}
