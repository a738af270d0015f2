/*
 * Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves.
 * It asks the platform for runtime permissions through a headless fragment of the activity, which
 * must be a FragmentActivity, and hands the platform's answer to the callback.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's details page in the system settings, where its permissions are granted. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions list is ignored here: this stub always opens the app's details page,
        // while XXPermissions opens the settings page that fits the permissions it is given.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static class PermissionFragment extends Fragment {
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after the request's activity was gone: nobody waits.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    never |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
