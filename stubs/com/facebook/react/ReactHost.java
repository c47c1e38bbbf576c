// Stand-in for React Native (host program, see README): the new-architecture host.
package com.facebook.react;

public interface ReactHost {
}
