/*
 * Shows a full-screen launch advert with a skip label that counts down the seconds. The advert
 * image comes from the banner passed in the Intent or, when TAG_USE_OLD is set, from the saved
 * advert data and a stored local image path. A static presenter receives the messages sent to
 * msgHandler. Pending FinishPage messages are removed whenever the page is left by a tap or
 * destroyed. Tapping skip or the image first opens the recommend page or the main page, and the
 * image can then also open the advert's target.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.presenter.Presenter_ShowAd;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

/**
 * 开屏广告
 */
public class ShowAdActivity extends BaseActivity {

    /**
     * Length of the skip countdown in ms; with 1000 ms ticks the label counts down 3s, 2s, 1s.
     */
    private static final long countdownDuration = 3000L;
    public static final String TAG_BANNER_DATA = "ShowAdActivity.tag_banner_data";
    public static final String TAG_USE_OLD = "ShowAdActivity.tag_use_old";

    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.skip_tv)
    TextView skipTv;
    private MSGHandler msgHandler = new MSGHandler();
    /**
     * Static so the static MSGHandler can reach it; MSGHandler drops messages while it is null.
     */
    private static Presenter_ShowAd presenter;
    private CountDownTimer countDownTimer;
    private BannerModel bannerData;
    //是否用旧广告数据
    private boolean useOldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_show_ad);
        ButterKnife.bind(this);

        setupAdPage();
    }

    /**
     * 设置广告页面
     */
    private void setupAdPage() {
        Intent intent = getIntent();
        // getExtras() must be non-null, so the Intent has to carry extras even when TAG_USE_OLD
        // replaces the banner below.
        bannerData = (BannerModel) intent.getExtras().getSerializable(TAG_BANNER_DATA);
        useOldData = intent.getBooleanExtra(TAG_USE_OLD,false);


        if(useOldData){
            // The saved data replaces the Intent's banner. The image is read from the local path
            // stored under save_ad_local_path_info, and an empty path leaves the image unset.
            bannerData = SaveModelToSPUtil.getScreenAdData();
            String screenAdLocalPath = PreferencesUtils.getString(this,"save_ad_local_path_info");
            if(!StringUtils.isEmpty(screenAdLocalPath)){
                ImageShowUtils.showBitmapResource(this, adImage,screenAdLocalPath , R.color.color_ffcc00);
            }
        }else{
            // For new data, the image is the one under key image01 of the banner's image map, so
            // bannerData must be non-null here.
            String imageUrl = bannerData.getAdImages().get("image01");
            if (!StringUtils.isEmpty(imageUrl))
                ImageShowUtils.showBitmapResource(this, adImage, imageUrl, R.color.color_ffcc00);
        }





        countDownTimer = new CountDownTimer(countdownDuration, 1000L) {

            public void onTick(long l) {
                if (skipTv != null) {
                    // The long sum runs before the text is appended, so 2999 ms remaining gives
                    // 2999/1000 + 1 = 3 and the label reads 3s 跳过.
                    skipTv.setText(String.valueOf(l / 1000 + 1 + "s 跳过"));
                }
            }

            public void onFinish() {

            }

        };
        countDownTimer.start();

        // The presenter is static and created when none exists; it is cleared when this page is
        // destroyed.
        if (presenter == null) {
            presenter = new Presenter_ShowAd(this);
        }
        presenter.scheduleFinish(msgHandler);

        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps flagged by PageRelatedUtil.isFastClick are ignored, so a quick double tap
                // cannot start the next page twice.
                if (!PageRelatedUtil.isFastClick()) {
                    if (!PreferencesUtils.getBoolean(ShowAdActivity.this, "save_recommend_user_info")) {
                        ToggleActivityUtils.toRecommendCareActivity(ShowAdActivity.this);
                    } else {
                        ToggleActivityUtils.toMainActivity(ShowAdActivity.this);
                    }
                    // The pending FinishPage message and the countdown are stopped before finishing, so
                    // neither acts after leaving.
                    msgHandler.removeMessages(Presenter_ShowAd.FinishPage);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            }
        });
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no banner, an image tap does nothing and the countdown carries on.
                if (bannerData != null) {
                    if (!PreferencesUtils.getBoolean(ShowAdActivity.this, "save_recommend_user_info")) {
                        ToggleActivityUtils.toRecommendCareActivity(ShowAdActivity.this);
                    } else {
                        ToggleActivityUtils.toMainActivity(ShowAdActivity.this);
                    }
                    // The advert target is started after that page, so it opens above it. Type 1
                    // opens an outside URL, type 2 a race detail and type 3 a video detail. Types
                    // 2 and 3 parse the business id with Long.parseLong, which throws on a
                    // non-numeric id. Other types open nothing more.
                    switch (bannerData.getAbType()) {
                        case 1:
                            ToggleActivityUtils.toRaceWebviewActivity(ShowAdActivity.this, bannerData.getAbOutsiteUrl());
                            break;
                        case 2:
                            ToggleActivityUtils.toRaceDetailActivity(ShowAdActivity.this, Long.parseLong(bannerData.getAbBusinessId()),
                                    2);
                            break;
                        case 3:
                            ToggleActivityUtils.toVideoDetailActivity(ShowAdActivity.this, Long.parseLong(bannerData.getAbBusinessId()));
                            break;
                    }
                    msgHandler.removeMessages(Presenter_ShowAd.FinishPage);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the static presenter means MSGHandler drops any messages that still arrive,
        // instead of passing them to a presenter made for this page.
        super.onDestroy();
        msgHandler.removeMessages(Presenter_ShowAd.FinishPage);
        presenter = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Static, so it holds no reference to the activity; it passes each message to the static
     * presenter when one exists.
     */
    public static class MSGHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (presenter != null) {
                presenter.msgHandled(msg);
            }
        }
    }
}
