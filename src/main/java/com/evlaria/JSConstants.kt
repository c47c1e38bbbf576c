/*
 * Names the JS bundle file and the external directory prefix that holds it.
 */
package com.evlaria

object JSConstants {
    const val JS_BUNDLE_NAME = "index.android.bundle"
    const val JS_BUNDLE_DIR = "js_bundle_assets"
}
