/*
 * Checks one runtime permission string on an activity and takes one of three paths: it reports an
 * error through the callback, asks the system to show the permission request, or reports success
 * through the callback.
 */
package com.a2t.a2tlib.tools.security;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.a2t.a2tlib.tools.SimpleCallback;

public class Permissions {
    public static void checkPermission(int requestCode, String permissions, Activity activity, SimpleCallback callback) {
        // A permission the user has already declined is reported as an error and is not requested again here.
        if (activity.checkSelfPermission(permissions) == PackageManager.PERMISSION_DENIED && activity.shouldShowRequestPermissionRationale(permissions)) {
            if (callback != null) callback.error("Permission Denied", new Throwable("Doesn't have permission/s " + permissions));
        } else if (activity.checkSelfPermission(permissions) != PackageManager.PERMISSION_GRANTED) {
            // The string is split on commas so several permissions can be requested together; in
            // this branch the callback is not invoked, and the outcome arrives through the
            // activity's permission-result handling under requestCode.
            String[] perms = permissions.split(",");
            Log.i("PERMISSION","Display");
            activity.requestPermissions(perms, requestCode);
        } else {
            if (callback != null) callback.done();
        }
    }
}
