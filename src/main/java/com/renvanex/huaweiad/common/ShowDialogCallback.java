/*
 * Receives the permission dialog's outcome: okCallback on agree, cancelCallback on refuse.
 */
package com.renvanex.huaweiad.common;

/**
 * 用户权益弹窗的选择
 */
public interface ShowDialogCallback {
    void okCallback(boolean status);

    void cancelCallback();
}
