// Stand-in for the host SDK's plug-in base class: the host that loads the plug-ins can't be had.
package com.renvanex.ymnsdk.feature;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renvanex.ymnsdk.util.Logger;

import java.util.Arrays;

public abstract class YmnPluginWrapper {
    public interface ResultListener {
        void onResult(int code, String... params);
    }

    private Context context;
    private ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void onInit(Context context) {
        this.context = context;
    }

    public void onContextChanged(Context context) {
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public String getMetaData(String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void sendResult(int code, String... params) {
        if (resultListener != null) {
            resultListener.onResult(code, params);
        } else {
            Logger.i("sendResult " + code + " " + Arrays.toString(params));
        }
    }

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();
}
