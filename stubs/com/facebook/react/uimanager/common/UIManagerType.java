// Stand-in for React Native (host program, see README): the renderer kinds.
package com.facebook.react.uimanager.common;

public @interface UIManagerType {
    int DEFAULT = 1;
    int FABRIC = 2;
}
