// Stand-in for React Native (host program, see README): the application that holds the host.
package com.facebook.react

interface ReactApplication {
    val reactNativeHost: ReactNativeHost

    val reactHost: ReactHost?
}
