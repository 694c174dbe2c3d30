// Stand-in for RxPermissions 0.12 (com.tbruyelle.rxpermissions3.RxPermissions); not the real library.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions as Observables. The answer is the grant state when subscribed
 * ({@link ContextCompat#checkSelfPermission}); permissions not yet granted are asked of the
 * system at that moment ({@link ActivityCompat#requestPermissions}), so the prompt is a device
 * matter and the next request sees what the user chose.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            for (Permission p : check(permissions)) {
                if (!p.granted) {
                    return Observable.just(false);
                }
            }
            return Observable.just(true);
        });
    }

    /**
     * Emits one Permission for all of them: granted when all are, showing a rationale when any
     * refused one should; its name joins the names with ", ".
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.defer(() -> {
            List<Permission> each = check(permissions);
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : each) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(p.name);
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
            }
            return Observable.just(new Permission(names.toString(), granted, rationale));
        });
    }

    private List<Permission> check(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("At least one permission is required");
        }
        List<Permission> result = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, name)
                    == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name);
            result.add(new Permission(name, granted, rationale));
            if (!granted) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return result;
    }
}
