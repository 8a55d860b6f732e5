package g.d.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a runtime-permission library: e(activity).c(permissions).d(callback). When all are
 * held it answers at once; otherwise a headless fragment asks the system and reports its answer.
 */
public class g_2 {
    public static final String TAG = "g.d.a.g_2";
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private g_2(Activity activity) {
        this.activity = activity;
    }

    public static g_2 e(Activity activity) {
        return new g_2(activity);
    }

    public g_2 c(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void d(b callback) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.permissions = permissions;
                fragment.callback = callback;
                activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                return;
            }
        }
        callback.b(permissions, true);
    }

    public static class RequestFragment extends Fragment {
        List<String> permissions;
        b callback;

        @Override
        public void onStart() {
            super.onStart();
            if (callback != null) {
                requestPermissions(permissions.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                        || (Arrays.asList(names).contains(permission)
                        && results[Arrays.asList(names).indexOf(permission)] == PackageManager.PERMISSION_GRANTED)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            b answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                answer.b(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                answer.a(denied, never);
            }
        }
    }
}
