/*
 * Reports an app as installed when the package manager finds its package info, and as absent when
 * that lookup throws NameNotFoundException.
 */
package com.raltevik.studio.butcher;

import android.content.Context;
import android.content.pm.PackageManager;

// Tells whether an app is installed on this device.
public class CheckPackage {
    public boolean isInstall(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
