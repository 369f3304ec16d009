/*
 * Sends a parsed purchase to the notify URL carried in its payload so the order can be delivered.
 * It reports the outcome both to the PayCallback and as events through PayEeventUtils. orderCost
 * only forwards to request, which builds the request, sets retry options and a listener, then
 * queues it on NetlibSdk. Success or failure arrives later through the listener.
 */
package com.renvanex.huawei6.net;

import com.renvanex.huawei6.PayCallback;
import com.renvanex.huawei6.bean.DeliverOrderResponseBean;
import com.renvanex.huawei6.bean.PurchasesBean;
import com.renvanex.huawei6.utils.PayEeventUtils;
import com.renvanex.netlibsdk.BaseRequest;
import com.renvanex.netlibsdk.DefaultRetryPolicy;
import com.renvanex.netlibsdk.NetlibSdk;

import java.util.TreeMap;

public class DeliverOrder {
    private PayCallback callback;
    private PayEeventUtils utils;

    public DeliverOrder(PayCallback callback) {
        this.callback = callback;
        utils = new PayEeventUtils(callback);
    }

    public void orderCost(PurchasesBean purchasesBean, String httpMethod) {
        request(purchasesBean, httpMethod);
    }

    private void request(PurchasesBean purchasesBean, String httpMethod) {
        String notify_url = purchasesBean.getNotify_url();
        TreeMap<String, String> map = purchasesBean.getTreeMap();
        String orderNo = purchasesBean.getOrderOn();
        try {
            // The request event is logged before the request is built, so it is recorded even when
            // construction below throws.
            utils.requestCostOrderEvent(purchasesBean.getNotify_url(), orderNo);

            DeliverOrderRequest request = new DeliverOrderRequest(notify_url);
            request.addBody(httpMethod, map);
            request.setShouldRetryConnectionErrors(true);
            request.setShouldRetryServerErrors(true);
            request.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0F));
            request.setListener(new BaseRequest.Listener<DeliverOrderResponseBean>() {

                @Override
                public void onSuccess(DeliverOrderResponseBean deliverOrderResponseBean) {
                    int code = deliverOrderResponseBean.getResult();
                    // Only result 0 counts as delivered and is logged with 200. Any other code,
                    // such as 3, goes to onOrderCostFail and is logged with 201 and the message
                    // 3|发货失败.
                    if (code == 0) {
                        callback.onOrderCostSuccess(purchasesBean);
                        utils.responeCostOrderEvent(200, orderNo, code + "|" + "发货成功");
                    } else {
                        callback.onOrderCostFail(orderNo, "请求发货失败 onSuccess code== " + code);
                        utils.responeCostOrderEvent(201, orderNo, code + "|" + "发货失败");
                    }
                }

                @Override
                public void onFail(String error) {
                    utils.responeCostOrderEvent(201, orderNo, error);
                    callback.onOrderCostFail(orderNo, "请求发货失败 onFail " + error);
                }
            });

            NetlibSdk.getInstance().add(request);
        } catch (Exception e) {
            // Exceptions while building or queuing the request are reported like a network
            // failure: onOrderCostFail plus a 201 event carrying the exception message.
            e.printStackTrace();
            callback.onOrderCostFail(orderNo, "请求发货失败 Exception" + e.getMessage());
            utils.responeCostOrderEvent(201, orderNo, e.getMessage());
        }
    }

}
