/*
 * Shows the consent dialog from a layout whose ids ResourceHelper finds at run time, so
 * initResourceR must have run before construction. Agree and refuse each dismiss the dialog before
 * telling the callback; setCallback must come before any click, since the click handlers call the
 * callback without a null check.
 */
package com.renvanex.huaweiad.ui;

import android.app.Activity;
import android.app.Dialog;

import com.renvanex.huaweiad.ResourceHelper;
import com.renvanex.huaweiad.common.ShowDialogCallback;

/**
 * 用户权益弹窗: agree or refuse, either closes it.
 */
public class ShowPermissionDialog extends Dialog {
    private ShowDialogCallback callback;

    public ShowPermissionDialog(Activity activity) {
        super(activity);
        setContentView(ResourceHelper.layoutPermissionDialog);
        findViewById(ResourceHelper.idAgree).setOnClickListener(v -> {
            dismiss();
            callback.okCallback(true);
        });
        findViewById(ResourceHelper.idRefuse).setOnClickListener(v -> {
            dismiss();
            callback.cancelCallback();
        });
    }

    public void setCallback(ShowDialogCallback callback) {
        this.callback = callback;
    }
}
