/*
 * Stand-in for android.support.v4.app.ActivityCompat (Android support library v4), which no registry here serves.
 * Only the members the project calls; the Activity's own runtime-permission calls do the work.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
