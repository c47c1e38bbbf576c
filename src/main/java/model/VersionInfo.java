/*
 * Read-only holder of the update check's answer; it has no setters or constructor, so its fields
 * are filled directly when the answer is parsed.
 */
package model;

/**
 * The newest version the update check reports.
 */
public class VersionInfo {
    private int versionCode;
    private String downloadUrl;
    private boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
