// Stand-in for the HiPermission library (not served): explains in a dialog why the listed permissions
// are needed, asks the system for the ones not yet granted, and reports each answer to the callback.
package me.weyye.hipermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {
    private final FragmentActivity activity;
    private String title;
    private String msg;
    private List<PermissionItem> permissions;
    private int animStyle;

    private HiPermission(FragmentActivity activity) {
        this.activity = activity;
    }

    public static HiPermission create(Context context) {
        return new HiPermission((FragmentActivity) context);
    }

    public HiPermission title(String title) {
        this.title = title;
        return this;
    }

    public HiPermission msg(String msg) {
        this.msg = msg;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public HiPermission animStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    // Colours of the original's own dialog; the plain dialog here keeps the app's theme.
    public HiPermission style(int style) {
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        StringBuilder text = new StringBuilder(msg);
        for (PermissionItem item : permissions) {
            if (ContextCompat.checkSelfPermission(activity, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
                text.append("\n").append(item.name);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Request request = new Request();
                    request.items = missing;
                    request.callback = callback;
                    activity.getSupportFragmentManager().beginTransaction().add(request, "HiPermission").commit();
                })
                .setOnCancelListener(d -> callback.onClose())
                .create();
        dialog.getWindow().setWindowAnimations(animStyle);
        dialog.show();
    }

    /** A view-less fragment that asks for the permissions and receives the answers. */
    public static class Request extends Fragment {
        List<PermissionItem> items;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i).permission;
            }
            requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions[i], i);
                } else {
                    callback.onDeny(permissions[i], i);
                }
            }
            callback.onFinish();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
