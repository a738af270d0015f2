/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves:
 * the answer to a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when one of them may not be asked for again. */
    void onDenied(List<String> permissions, boolean never);
}
