// Stand-in for React Native (host program, see README): the native view of <View>.
package com.facebook.react.views.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class ReactViewGroup extends FrameLayout {
    public ReactViewGroup(Context context) {
        super(context);
    }

    public void setBorderRadius(float borderRadius, int position) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(borderRadius);
        setBackground(background);
    }
}
