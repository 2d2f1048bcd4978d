/*
 * Retained fragment that turns permission-request results into Rx events. Callers put a
 * PublishSubject per permission name into requests. When a result with request code 42 arrives,
 * each named permission's subject is removed and emits one PermissionResult with its grant state
 * and rationale flag, then completes.
 */
package com.ai.lib.permission;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import permission.PermissionRequester;
import permission.PermissionResult;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    public Map<String, PublishSubject<PermissionResult>> requests = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored and leave the pending subjects in place.
        if (requestCode != 42) return;

        // Rationale flags for all permissions are gathered first, before any subject emits.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = this.shouldShowRequestPermissionRationale(permissions[i]);
        }
        for (int i = 0, size = permissions.length; i < size; i++) {
            PublishSubject<PermissionResult> subject = requests.get(permissions[i]);
            // The loop stops at the first permission with no pending subject, so later permissions
            // in the same result are not delivered.
            if (subject == null) {
                Object tag = PermissionRequester.TAG;
                return;
            }
            // Removing before emitting means each subject receives at most one result.
            requests.remove(permissions[i]);
            boolean granted = grantResults[i] == PERMISSION_GRANTED;
            subject.onNext(new PermissionResult(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }

    }
}
