// Stand-in for the HiPermission library (not served): one permission to ask for, with the name the
// request dialog shows for it.
package me.weyye.hipermission;

public class PermissionItem {
    final String permission;
    final String name;

    // The dialog lists the names as text, so the icon is not shown.
    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
    }
}
