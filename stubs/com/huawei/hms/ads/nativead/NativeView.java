// Stand-in for the HMS Ads SDK native view: a light yellow placeholder; a click reports a click.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFF59D);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setOnClickListener(v -> nativeAd.listener.onAdClicked());
    }
}
