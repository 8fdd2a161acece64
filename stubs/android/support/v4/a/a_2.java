/*
 * Stand-in for the support library's ContextCompat (shortened to a_2): a(Context, String) tells
 * whether this process holds a permission.
 */
package android.support.v4.a;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
