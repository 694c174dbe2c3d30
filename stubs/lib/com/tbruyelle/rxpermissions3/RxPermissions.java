// Stand-in for RxPermissions 0.12 (com.tbruyelle.rxpermissions3.RxPermissions); not the real library.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions as Observables. Permissions all granted ({@link ContextCompat#checkSelfPermission})
 * answer at once; otherwise the missing ones are asked of the system through the activity's result
 * registry (the prompt is the device's) and the answer comes when the user has chosen.
 */
public class RxPermissions {

    private static int sRequests;

    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return answered(permissions).map(each -> {
            for (Permission p : each) {
                if (!p.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Emits one Permission for all of them: granted when all are, showing a rationale when any
     * refused one should; its name joins the names with ", ".
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return answered(permissions).map(each -> {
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
            return new Permission(names.toString(), granted, rationale);
        });
    }

    /** The state of each permission, once the user has answered the prompt for those not yet granted. */
    private Observable<List<Permission>> answered(String... permissions) {
        return Observable.create(emitter -> {
            List<Permission> now = check(permissions);
            List<String> missing = new ArrayList<>();
            for (Permission p : now) {
                if (!p.granted) {
                    missing.add(p.name);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(now);
                emitter.onComplete();
                return;
            }
            List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
            launcher.add(mActivity.getActivityResultRegistry().register("RxPermissions#" + sRequests++,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get(0).unregister();
                        emitter.onNext(check(permissions));
                        emitter.onComplete();
                    }));
            launcher.get(0).launch(missing.toArray(new String[0]));
        });
    }

    private List<Permission> check(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("At least one permission is required");
        }
        List<Permission> result = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(mActivity, name)
                    == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name);
            result.add(new Permission(name, granted, rationale));
        }
        return result;
    }
}
