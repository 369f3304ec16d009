/*
 * Turns the merchant server's reply body into a DeliverOrderResponseBean; a body that is not a
 * JSON object with an integer result throws JSONException.
 */
package com.renvanex.huawei6.net;

import com.renvanex.huawei6.bean.DeliverOrderResponseBean;
import com.renvanex.netlibsdk.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货请求: a body that isn't JSON fails it.
 */
public class DeliverOrderRequest extends BaseRequest<DeliverOrderResponseBean> {
    public DeliverOrderRequest(String url) {
        super(url);
    }

    @Override
    protected DeliverOrderResponseBean parse(String body) throws JSONException {
        return new DeliverOrderResponseBean(new JSONObject(body));
    }
}
