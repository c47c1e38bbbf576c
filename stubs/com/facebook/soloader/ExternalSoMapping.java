// Stand-in for SoLoader (part of the React Native host, see README): a native library mapping.
package com.facebook.soloader;

public interface ExternalSoMapping {
}
