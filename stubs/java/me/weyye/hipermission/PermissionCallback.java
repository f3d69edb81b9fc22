// Stand-in for the HiPermission library (not served): what the permission request reports back.
package me.weyye.hipermission;

public interface PermissionCallback {
    /** The request dialog was dismissed without asking. */
    void onClose();

    /** Every permission was asked for (or all were already granted). */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
