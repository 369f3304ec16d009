/*
 * Writes one info log line for each delivery request, with notify URL and order number, and one
 * for each result, with code, order number and message.
 */
package com.renvanex.huawei6.utils;

import com.renvanex.huawei6.PayCallback;
import com.renvanex.ymnsdk.util.Logger;

/**
 * 发货事件: one log line each.
 */
public class PayEeventUtils {
    public PayEeventUtils(PayCallback callback) {
    }

    public void requestCostOrderEvent(String notifyUrl, String orderNo) {
        Logger.i("发货请求 notify_url=" + notifyUrl + " order_no=" + orderNo);
    }

    public void responeCostOrderEvent(int code, String orderNo, String message) {
        Logger.i("发货结果 code=" + code + " order_no=" + orderNo + " message=" + message);
    }
}
