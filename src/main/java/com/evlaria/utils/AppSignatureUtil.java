/*
 * Reads the signing certificates of the running package from PackageManager, choosing the API by
 * SDK level, and turns each one into a SHA-1 fingerprint string in the order the system returns
 * them.
 */
package com.evlaria.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * SHA-1 fingerprints of the app's signing certificates, as upper-case hex pairs joined by ':'.
 */
public class AppSignatureUtil {

    public static List<String> getAppSignatureSHA1(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        Signature[] signatures;
        // From Android 9 the signing info API is used; older levels use the deprecated signatures
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            // No signing info gives null and so an empty list. With several signers the current
            // APK signers are used; with one signer the certificate history is used, which can
            // hold more than one entry.
            signatures = info.signingInfo == null ? null
                    : info.signingInfo.hasMultipleSigners() ? info.signingInfo.getApkContentsSigners()
                    : info.signingInfo.getSigningCertificateHistory();
        } else {
            signatures = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        }
        List<String> result = new ArrayList<>();
        if (signatures == null) {
            return result;
        }
        for (Signature signature : signatures) {
            // A new digest for each certificate, so no state carries over between entries.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A colon goes before every pair but the first: 20 digest bytes give 20 pairs and
                // 19 colons, 59 characters in all.
                if (hex.length() > 0) hex.append(':');
                // %02X pads to two digits and prints a negative byte as its unsigned value, so
                // 0x0A gives "0A" and -1 gives "FF".
                hex.append(String.format("%02X", b));
            }
            result.add(hex.toString());
        }
        return result;
    }
}
