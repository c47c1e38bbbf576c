// Stand-in for the YunTu ad SDK (an ad service, see README). A load with a placement id adds a placeholder splash to the
// container, presents it and closes it after about 3 s; without one it fails to load.
package com.zhkg.yuntu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhkg.yuntu.domain.YunTuError;
import com.zhkg.yuntu.listener.YunTuSdkSplashListener;
import com.zhkg.yuntu.req.SplashYunTuRequest;

public class YunTuSplash {
    static final long SHOW_MILLIS = 3000;
    private final Activity mActivity;
    private final SplashYunTuRequest mRequest;
    private final YunTuSdkSplashListener mListener;

    public YunTuSplash(Activity activity, SplashYunTuRequest request, YunTuSdkSplashListener listener) {
        mActivity = activity;
        mRequest = request;
        mListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        String placementId = mRequest.getPlacementId();
        YunTuSdk.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                mListener.onSplashAdFailToLoad(new YunTuError("40001", "placement id is empty"), placementId);
                return;
            }
            mListener.onSplashAdSuccessLoad(placementId);
            TextView splashView = new TextView(mActivity);
            splashView.setText("YunTu splash ad " + placementId);
            splashView.setTextColor(Color.WHITE);
            splashView.setBackgroundColor(0xFFEF6C00);
            splashView.setGravity(Gravity.CENTER);
            container.addView(splashView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mListener.onSplashAdSuccessPresent();
            YunTuSdk.postDelayed(() -> {
                if (!mRequest.isDisableAutoHideAd()) {
                    container.removeView(splashView);
                }
                mListener.onSplashClosed();
            }, SHOW_MILLIS);
        });
    }
}
