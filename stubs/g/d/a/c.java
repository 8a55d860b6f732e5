package g.d.a;

import android.Manifest;

/**
 * Stand-in for a runtime-permission library's permission groups.
 */
public final class c {
    /** Storage: read and write external storage. */
    public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
