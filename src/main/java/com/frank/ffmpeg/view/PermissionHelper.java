/*
 * Checks each permission in c.a and returns at once when all are held. Otherwise it hands c.a and
 * an anonymous b to a g_2 built from the activity, and b's two methods pass the outcome on to
 * PermissionCallback.
 */
package com.frank.ffmpeg.view;

import android.app.Activity;
import android.content.pm.PackageManager;

import g.d.a.b;
import g.d.a.c;
import g.d.a.g_2;

import java.util.List;

/**
 * Asks for the storage permissions at start.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * @return false when the storage permissions are already held; true when they are being
     * asked for, and the callback will tell the answer
     */
    public static boolean request(Activity activity, final PermissionCallback callback) {
        boolean held = true;
        for (String permission : c.a) {
            // &= keeps held true only while every permission is granted, so a single missing one
            // makes the method carry on.
            held &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            return false;
        }
        g_2 request = g_2.e(activity);
        request.c(c.a);
        request.d(new b() {
            @Override
            public void b(List<String> granted, boolean allGranted) {
                // onGranted is called only when the flag allGranted is true.
                if (allGranted) {
                    callback.onGranted();
                }
            }

            @Override
            public void a(List<String> denied, boolean never) {
                // Any call to this method reports a denial, whatever the value of never.
                callback.onDenied();
            }
        });
        return true;
    }
}
