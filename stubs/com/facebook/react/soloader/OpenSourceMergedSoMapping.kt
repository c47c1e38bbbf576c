// Stand-in for React Native (host program, see README): maps merged native libraries; none here.
package com.facebook.react.soloader

import com.facebook.soloader.ExternalSoMapping

object OpenSourceMergedSoMapping : ExternalSoMapping
