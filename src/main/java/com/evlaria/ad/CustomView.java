/*
 * A React Native view group holding one TextView whose text can be replaced through setText.
 */
package com.evlaria.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.views.view.ReactViewGroup;

public class CustomView extends ReactViewGroup {
    private TextView textView;

    public CustomView(Context context) {
        super(context);
        init();
    }

    /**
     * Called once from the constructor; the TextView wraps its content and shows black placeholder
     * text at size 16 until setText replaces it.
     */
    private void init() {
        textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        textView.setTextColor(Color.BLACK); // Default black color
        textView.setTextSize(16); // Default text size
        textView.setText("Default Text");
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
