// Stand-in for React Native (host program, see README): the activity of a React root. It shows a
// plain root view named after the main component, makes the host build its context and tells it
// the current activity; as in React Native, a destroyed activity stops being the current one.
package com.facebook.react;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends AppCompatActivity {
    protected abstract String getMainComponentName();

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplication()).getReactNativeHost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootView = new FrameLayout(this);
        TextView label = new TextView(this);
        label.setText(getMainComponentName());
        rootView.addView(label);
        setContentView(rootView);
        getReactNativeHost().getReactContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactNativeHost().getReactContext().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        ReactApplicationContext context = getReactNativeHost().getReactContext();
        if (context.getCurrentActivity() == this) {
            context.setCurrentActivity(null);
        }
        super.onDestroy();
    }
}
