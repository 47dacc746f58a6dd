/*
 * Stand-in for android.support.v4.content.ContextCompat (Android support library v4), which no registry here serves.
 * Only the member the project calls: whether this process holds a permission, as the framework answers it.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
