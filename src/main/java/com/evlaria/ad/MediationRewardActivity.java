/*
 * Hosts a rewarded video ad in its own Activity. onCreate picks the slot ID, builds both listeners
 * and starts the load, and the cached callback then shows the ad on this Activity. Results reach
 * JavaScript through the static MediationRewardModule.sendRewardDataToRN, which invokes a one-shot
 * callback, so once one report is delivered later ones are dropped until a new callback is
 * registered. The Activity finishes itself on load failure, on close or when no ad is available,
 * and onDestroy releases the ad's mediation resources.
 */
package com.evlaria.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.evlaria.R;

public class MediationRewardActivity extends Activity {

    /**
     * Consulted only when no codeId extra arrives, to choose between the test and production slot
     * ID resources.
     */
    private boolean isTestAD = false;
    private String mMediaId;

    private TTRewardVideoAd mTTRewardVideoAd;
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 从Intent中获取codeId参数
        Intent intent = getIntent();
        String codeId = intent.getStringExtra("codeId");
        
        // 如果传入了codeId，使用传入的ID，否则使用默认的
        if (codeId != null && !codeId.isEmpty()) {
            mMediaId = codeId;
        } else {
            // 根据isTestAD选择使用测试ID或生产ID
            mMediaId = getResources().getString(isTestAD ? R.string.reward_media_id_test : R.string.reward_media_id);
        }
        
        // The listeners must exist before loading, because loadRewardVideoAd hands
        // mRewardVideoListener straight to the SDK; reversing these two calls would pass it null.
        initListeners();
        loadRewardVideoAd();
    }

    private AdSlot buildRewardAdSlot() {
        // Unlike the module-only flow, this mediation slot sets no mute or volume options.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .build();

        return new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)
                .setMediationAdSlot(mediationAdSlot)
                .build();
    }

    private void loadRewardVideoAd() {
        //step3:creat a standard AdNative
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        //step4:create the reward request parameters， then request advertisements
        ttAdNative.loadRewardVideoAd(buildRewardAdSlot(), mRewardVideoListener);
    }

    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String tip = "reward load fail: errCode: " + code + ", errMsg: " + message;
                Log.i("TMe_Demo", tip);
                
                // 加载失败，传递失败原因给 RN
                Bundle extraInfo = new Bundle();
                extraInfo.putString("reason", "广告加载失败");
                // Reports -13 with the load-failure reason and then finishes, since there is no ad
                // to show.
                MediationRewardModule.sendRewardDataToRN(true, -13, extraInfo, null);
                
                // 广告加载失败，直接关闭 Activity
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("TMe_Demo", "reward load success");
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("TMe_Demo", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("TMe_Demo", "reward cached success 2");
                // Showing starts only once the ad is cached; onRewardVideoAdLoad just stores it.
                mTTRewardVideoAd = ad;
                showRewardVideoAd();
            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("TMe_Demo", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("TMe_Demo", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("TMe_Demo", "reward close");
                // Closing the ad ends the Activity, which leads to onDestroy and its mediation
                // cleanup.
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.i("TMe_Demo", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("TMe_Demo", "reward onVideoError");
                
                // 发生错误，传递错误信息给 RN
                Bundle extraInfo = new Bundle();
                extraInfo.putString("reason", "广告加载失败");
                MediationRewardModule.sendRewardDataToRN(true, -13, extraInfo, null);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                Log.i("TMe_Demo", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("TMe_Demo", "reward onRewardArrived");
                
                // 获取 ecpmInfo
                if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
                    MediationAdEcpmInfo showEcpm = mTTRewardVideoAd.getMediationManager().getShowEcpm();
                    
                    // 在控制台输出 extraInfo 的内容
                    if (extraInfo != null) {
                        Log.i("TMe_Demo", "extraInfo contents: " + extraInfo.toString());
                        // 遍历所有键值对逐项输出
                        for (String key : extraInfo.keySet()) {
                            Object value = extraInfo.get(key);
                            Log.i("TMe_Demo", "Key: " + key + ", Value: " + (value != null ? value.toString() : "null"));
                        }
                    } else {
                        Log.i("TMe_Demo", "extraInfo is null");
                    }
                    
                    MediationRewardModule.sendRewardDataToRN(isRewardValid, rewardType, extraInfo, showEcpm);
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.i("TMe_Demo", "reward onSkippedVideo");
                MediationAdEcpmInfo showEcpm = mTTRewardVideoAd.getMediationManager()
                        .getShowEcpm();
                
                // 跳过视频，传递 -12 和 ecpmInfo 给 RN
                Bundle extraInfo = new Bundle();
                extraInfo.putString("reason", "用户点击跳过");
                // Sends -12 with the skip reason and the shown ad's ecpm; this is dropped if the
                // callback was already consumed by an earlier report.
                MediationRewardModule.sendRewardDataToRN(true, -12, extraInfo, showEcpm);
            }
        };
    }

    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("TMe_Demo", "广告未加载完成或加载失败");
            finish();
            return;
        }
        // Attaches the listener built in initListeners before showing, so its callbacks report
        // through the module and finish this Activity.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放mediation内部资源
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }


}
