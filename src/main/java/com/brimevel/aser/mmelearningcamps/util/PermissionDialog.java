/*
 * checkStoragePermission only reads the current grant. storagePermissionDialogShow asks the system
 * to prompt the user, and the answer goes to the given activity's permission-result callback under
 * request code 101, not to this class.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests the storage permission needed to save a screenshot before sharing it.
 */
public class PermissionDialog {
    /**
     * Callers that match the result in onRequestPermissionsResult must compare against this value.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 101;
    private Context context;

    public PermissionDialog(Context context) {
        this.context = context;
    }

    public boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void storagePermissionDialogShow(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST_CODE);
    }
}
