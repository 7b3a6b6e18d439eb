package me.weyye.hipermission;

// Stand-in for HiPermission: only the members the app calls. Granted permissions pass; a missing
// one cannot be asked for here, so it is reported as the real library reports a refusal.

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class HiPermission {
    private final Context context;
    private List<PermissionItem> checkPermissions;
    /**
     * Colour and style are stored but never used, as no dialog is shown, unlike the library.
     */
    private int filterColor = 0;
    private int styleResId = -1;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        checkPermissions = permissionItems;
        return this;
    }

    public HiPermission filterColor(int color) {
        filterColor = color;
        return this;
    }

    public HiPermission style(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike the library, never requests the permission; it only reports the current grant state.
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (checkPermission(permission)) {
            callback.onGuarantee(permission, 0);
        } else {
            callback.onDeny(permission, 0);
        }
    }

    public void checkMutiPermission(PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        boolean allGranted = true;
        for (int i = 0; checkPermissions != null && i < checkPermissions.size(); i++) {
            String permission = checkPermissions.get(i).Permission;
            if (!checkPermission(permission)) {
                allGranted = false;
                callback.onDeny(permission, i);
            }
        }
        if (allGranted) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }
}
