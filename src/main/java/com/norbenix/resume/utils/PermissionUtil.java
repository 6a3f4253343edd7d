/*
 * Reports whether a runtime permission is missing and holds an array naming the fine-location
 * permission.
 */
package com.norbenix.resume.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    public static String[] PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 判断是否缺少权限
     */
    public static boolean isLacksOfPermission(String permission, Context context) {
        // Below API 23 (M) this returns false without any check; from M on, only a result of
        // PERMISSION_DENIED counts as lacking.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
