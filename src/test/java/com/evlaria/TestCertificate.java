/*
 * Installs a fixed certificate as the app package's signature in Robolectric's package manager, so
 * code reading the app's signing data finds it; call signApp after the application exists and
 * before that code runs.
 */
package com.evlaria;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Signs the app's package with a locally made certificate (a self-signed EC key). */
public class TestCertificate {
    /**
     * The value the app's SHA-1 signature lookup is expected to return once signApp has run;
     * AdsTest compares against it.
     */
    public static final String SHA1 = "FB:E5:60:F6:18:F6:C5:64:C0:4A:BB:15:29:D2:87:B0:99:E0:78:D3";
    /**
     * Certificate bytes in Base64, decoded with Base64.DEFAULT before being wrapped in a
     * Signature.
     */
    private static final String DER = "MIIBQjCB6aADAgECAggTxY6Uxfze3jAKBggqhkjOPQQDAjAVMRMwEQYDVQQDEwpMb2NhbCBUZXN0MCAXDTI2MTIxNzE2NTA0OFoYDzIxMjYxMTIzMTY1MDQ4WjAVMRMwEQYDVQQDEwpMb2NhbCBUZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEZMBHxVBXhqxrRiqRUUoFC3STLkH5SyjmfzsIN+nn039XTRLa0fDIiKJRh5Qfpq5HJw5T1rtkj/Q1hH6qfUXV86MhMB8wHQYDVR0OBBYEFDuJ4mdgbnga0dZTbaRQ5YQoeLj6MAoGCCqGSM49BAMCA0gAMEUCIQDJa55fW3hIrs9+6IZHcWV5gmMfrqnmKRH9hEXFZK1qiwIgNYfxKxp9v3yTbAkZLHMpWYhpEnkU9fqkgA7SiqCDho8=";

    public static void signApp() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Both the older signatures array and signingInfo get the same certificate, so a reader of
        // either field sees it.
        info.signatures = new Signature[]{new Signature(Base64.decode(DER, Base64.DEFAULT))};
        info.signingInfo = new SigningInfo();
        // A new SigningInfo holds no signers until its shadow is given the array.
        shadowOf(info.signingInfo).setSignatures(info.signatures);
    }
}
