/*
 * Runs a splash screen that closes itself after delayMillis, which is 3000 ms. scheduleFinish
 * posts FinishPage to the caller's Handler, whose message handling has to pass the message on to
 * msgHandled.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

// 开机广告页相关类
public class Presenter_ShowAd {
    // 跳转常量
    public static final int FinishPage = 101;
    // 广告页停留时间
    private static long delayMillis = 3000;

    private Activity activity;

    public Presenter_ShowAd(Activity activity) {
        this.activity = activity;
    }

    public void msgHandled(Message msg) {
        switch (msg.what) {
            case FinishPage:
                // Picks the next screen: the recommend screen while the saved flag reads false,
                // otherwise the main screen.
                if (!PreferencesUtils.getBoolean(activity, "save_recommend_user_info")) {
                    ToggleActivityUtils.toRecommendCareActivity(activity);
                } else {
                    ToggleActivityUtils.toMainActivity(activity);
                }
                activity.finish();
                break;
        }
    }

    public void scheduleFinish(Handler handler) {
        handler.sendEmptyMessageDelayed(FinishPage, delayMillis);
    }

}
