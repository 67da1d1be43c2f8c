/*
 * Reads the package name, ApplicationInfo and PackageInfo once, in the constructor. If a lookup
 * throws, the stack trace is printed and the fields not yet set stay null. The name and version
 * getters then read those cached fields. getUid keeps its identifier in the shared settings.
 */
package com.brarevio.internal.util.info;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brarevio.internal.core.SPXContext;

import java.util.UUID;

public class AppInfo {

    private SPXContext _context;
    private ApplicationInfo _appInfo;
    private String _packageName;
    private PackageInfo _pkgInfo;

    /**
     * Provides a per-install uid stored in the settings and basic application info.
     */
    public AppInfo(SPXContext context) {
        _context = context;

        // Set before the try so that getPkgName is never null, even when the lookups throw.
        _packageName = "";
        try {
            PackageManager packageManager = _context.getAppContext().getPackageManager();
            _packageName = _context.getAppContext().getPackageName();
            _appInfo = packageManager.getApplicationInfo(_packageName, 0);
            _pkgInfo = packageManager.getPackageInfo(_packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getUid() {
        String uid = _context.getSettings().getString("app_info.uid", null);

        // The first call creates a random UUID and stores it; later calls read the same value
        // back. apply() writes in the background.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = _context.getSettings().edit();
            editor.putString("app_info.uid", uid);
            editor.apply();
        }

        return uid;
    }

    public String getPkgName() {
        return _packageName;
    }

    public String getAppName() {
        PackageManager packageManager = _context.getAppContext().getPackageManager();
        // This relies on _appInfo from the constructor being non-null.
        return packageManager.getApplicationLabel(_appInfo).toString();
    }

    public String getAppVersionName() {
        return _pkgInfo.versionName;
    }

    @Override
    public String toString() {
        // Builds the text by calling the name and version getters, so it depends on the same
        // cached lookups.
        String desc = "AppInfo: \n" +
                "          appPkg: " + getPkgName() + "\n" +
                "         appName: " + getAppName() + "\n" +
                "  appVersionName: " + getAppVersionName() + "\n";

        return desc;
    }

}
