// Stand-in for the CSJ (Pangle) ad SDK (an ad service, see README). The view of an ad: a plain placeholder that names its kind and
// slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

class PlaceholderAdView extends TextView {
    PlaceholderAdView(Context context, String kind, String codeId, int color) {
        super(context);
        setText(kind + " ad " + codeId);
        setTextColor(Color.WHITE);
        setBackgroundColor(color);
        setGravity(Gravity.CENTER);
        setMinHeight(120);
    }
}
