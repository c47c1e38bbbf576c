/*
 * The two external storage permissions, grouped in one array so they are checked or requested
 * together.
 */
package common;

import android.Manifest;

public class Permissions {
    public static final String[] storage = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
