package model;

/**
 * The body of the update check: this app's version code and package.
 */
public class VersionRequest {
    private final int versionCode;
    private final String packageName;

    public VersionRequest(int versionCode, String packageName) {
        this.versionCode = versionCode;
        this.packageName = packageName;
    }
}
