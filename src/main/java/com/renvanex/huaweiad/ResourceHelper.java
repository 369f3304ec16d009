package com.renvanex.huaweiad;

import android.content.Context;
import android.content.res.Resources;

/**
 * Merged into a host app, the plug-in's resource ids are known only at run time.
 */
public class ResourceHelper {
    public static int layoutPermissionDialog;
    public static int idAgree;
    public static int idRefuse;

    public static void initResourceR(Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        layoutPermissionDialog = resources.getIdentifier("huaweiad_permission_dialog", "layout", packageName);
        idAgree = resources.getIdentifier("huaweiad_agree", "id", packageName);
        idRefuse = resources.getIdentifier("huaweiad_refuse", "id", packageName);
    }
}
