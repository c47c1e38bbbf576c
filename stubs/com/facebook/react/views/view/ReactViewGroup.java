// Stand-in for React Native (host program, see README): the native view of <View>. Its border radius
// is set for all corners, or for one: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
package com.facebook.react.views.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class ReactViewGroup extends FrameLayout {
    private final float[] mCornerRadii = new float[8];

    public ReactViewGroup(Context context) {
        super(context);
    }

    public void setBorderRadius(float borderRadius) {
        for (int position = 0; position < 4; position++) {
            setBorderRadius(borderRadius, position);
        }
    }

    public void setBorderRadius(float borderRadius, int position) {
        mCornerRadii[2 * position] = borderRadius;
        mCornerRadii[2 * position + 1] = borderRadius;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(mCornerRadii.clone());
        setBackground(background);
    }
}
