// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). The view of an ad: a plain placeholder, blank until drawn,
// that then names its kind and slot; a destroyed ad's view is blank again.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class PlaceholderAdView extends TextView {
    private final String mLabel;
    private final int mColor;

    PlaceholderAdView(Context context, String kind, String codeId, int color) {
        super(context);
        mLabel = kind + " ad " + codeId;
        mColor = color;
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinHeight(120);
    }

    PlaceholderAdView draw() {
        setText(mLabel);
        setBackgroundColor(mColor);
        return this;
    }

    void clear() {
        setText("");
        setBackground(null);
    }
}
