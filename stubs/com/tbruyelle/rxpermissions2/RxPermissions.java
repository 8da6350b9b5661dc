// Stand-in for RxPermissions (served only as an AAR): granted permissions are answered at
// once, the others after asking the system, through a headless fragment that receives its answer.
package com.tbruyelle.rxpermissions2;

import android.app.*;
import android.content.pm.PackageManager;
import io.reactivex.*;
import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> ask = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    emitter.onNext(new Permission(permission, true));
                } else {
                    ask.add(permission);
                }
            }
            // A call with no permissions at all also completes empty here, where the library
            // throws IllegalArgumentException.
            if (ask.isEmpty()) {
                emitter.onComplete();
                return;
            }
            // A fresh fragment per request, removed once answered; the library keeps one tagged
            // fragment and reuses it.
            AskFragment fragment = new AskFragment();
            fragment.emitter = emitter;
            activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
            fragment.requestPermissions(ask.toArray(new String[0]), 42);
        });
    }

    public static class AskFragment extends Fragment {

        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                emitter.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
