package com.renvanex.huawei6;

import com.renvanex.huawei6.bean.PurchasesBean;

/**
 * How a delivery ends; handed in by DeliverOrder's caller.
 */
public interface PayCallback {
    void onOrderCostSuccess(PurchasesBean purchasesBean);

    void onOrderCostFail(String orderNo, String message);
}
