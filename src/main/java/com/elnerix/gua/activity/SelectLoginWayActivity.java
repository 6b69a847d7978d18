/*
 * Shows a full-screen looping background video behind the login choices and routes each choice:
 * register, password login, code login, or WEIXIN authorization through UMShareAPI. onCreate makes
 * the window full-screen before setting the layout, binds views and registers with EventBus.
 * initData then creates the share API and Presenter_LoginAndRegister, and after that setListeners
 * wires the clicks and starts the video. A completed authorization hands the returned tokens and
 * ids to presenter.thirdPartyLogin, while an error or cancel hides the progress bar and shows a
 * toast. A SelectLoginWayEveBus event closes the page, and a fromWhere of 1 blocks the back
 * button.
 */
package com.elnerix.gua.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.eventbus.SelectLoginWayEveBus;
import com.elnerix.gua.presenter.Presenter_LoginAndRegister;
import com.elnerix.gua.presenter.mvpinterface.Inter_LoginAndRegister;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.VideoFullScreen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLoginWayActivity extends BaseActivity implements View.OnClickListener, Inter_LoginAndRegister {

    /**
     * Intent extra key read in initData; when absent the value defaults to 0.
     */
    public static final String TAG_FROM_WHERE = "SelectLoginWayActivity.tag_from_where";

    @BindView(R.id.video_view)
    VideoFullScreen videoView;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.phone_code_login_tv)
    TextView phoneCodeLoginTv;
    @BindView(R.id.weixin_login_layout)
    FrameLayout weixinLoginLayout;
    @BindView(R.id.code_login_layout)
    FrameLayout codeLoginLayout;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    /**
     * Static, so the values are shared across instances and rewritten on every initVideo.
     */
    private static int screenWidth = 0, screenHeight = 0;
    private Presenter_LoginAndRegister presenter;
    private int fromWhere;//1 重新登陆，什么都做不了，只能返回home页
    private UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRelatedUtil.fullScreen(this);//全屏
        setContentView(R.layout.activity_select_login_way);
        ButterKnife.bind(this);
        // Balanced by the unregister in onDestroy; needed for onEventClosePage to receive events.
        EventBus.getDefault().register(this);
        initData();
        setListeners();
    }

    private void initData() {
        fromWhere = getIntent().getIntExtra(TAG_FROM_WHERE, 0);
        // Kept for the WEIXIN click; onActivityResult fetches the instance again through
        // UMShareAPI.get.
        shareApi = UMShareAPI.get(this);
        if(presenter==null)
            presenter = new Presenter_LoginAndRegister(this, this);
    }

    private void setListeners() {
        registerTv.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        codeLoginLayout.setOnClickListener(this);
        phoneCodeLoginTv.setOnClickListener(this);

        // Video setup runs from here, so it starts only after the views are bound and the data is
        // initialised.
        initVideo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_tv://注册
                ToggleActivityUtils.toRegisterActivity(this, 1);
                break;
            case R.id.phone_code_login_tv://密码登陆
                // toLoginActivity serves both login entries, with 1 passed for this password entry
                // and 2 for the code entry below.
                ToggleActivityUtils.toLoginActivity(this, 1);
                break;
            case R.id.weixin_login_layout://微信登陆
                // Starts authorization; results arrive later through authListener, fed by the
                // result that onActivityResult forwards to UMShareAPI.
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.code_login_layout://验证码登陆
                ToggleActivityUtils.toLoginActivity(this, 2);
                break;
        }
    }

    //初始化视频
    private void initVideo() {
        // The window size is read once and reused both for the layout params and for the surface's
        // fixed size.
        screenWidth = PageRelatedUtil.getWindowsWidth(this);
        screenHeight = PageRelatedUtil.getWindowsHeight(this);
        //设置视频尺寸，使其全屏
        setVideoSize(screenWidth, screenHeight);
        //设置动态视频尺寸
        videoView.getHolder().setFixedSize(screenWidth, screenHeight);
        //从assets复制视频到缓存目录，失败时隐藏视频
        String uri = copyVideoFromAssets(this);
        // An empty path is the failure signal from copyVideoFromAssets, and in that case the video
        // view is hidden.
        if (!uri.equals("")) {
            videoView.setVideoPath(uri);
            // Playback starts and looping is turned on only once the player is prepared, so the
            // video repeats for as long as it plays.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
        } else {
            videoView.setVisibility(View.GONE);
        }
    }

    //设置视频尺寸
    private void setVideoSize(int screenWidth, int screenHeight) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoRl.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        videoView.setLayoutParams(params);
    }

    private String copyVideoFromAssets(Context context) {
        // Stays "" on failure, which initVideo treats as no video.
        String path = "";
        try {
            String videoName = "video.mp4";
            path = context.getExternalCacheDir() + "/" + videoName;
            InputStream is = getResources().getAssets().open(videoName);
            FileOutputStream fos = new FileOutputStream(path);
            // Copies in 1024-byte chunks until read returns -1 at the end, so a 2500-byte asset
            // takes reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            path = "";
        }
        return path;
    }

    /**
     * Shows the progress bar when authorization starts, logs in on completion, and on error or
     * cancel hides the bar and shows a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressBar();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only WEIXIN, QQ and SINA get a toast here, and any other platform skips straight to
            // the login call.
            switch (share_media) {
                case WEIXIN:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "微信授权成功了");
                    break;
                case QQ:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "QQ授权成功了");
                    break;
                case SINA:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "微博授权成功了");
                    break;
            }
            // Each value is read by key from the returned map, a key absent from it yields null,
            // and all five are passed on to thirdPartyLogin with the platform.
            String union_id = map.get("unionid");
            String token = map.get("access_token");
            String openid = map.get("openid");
            String uid = map.get("uid");
            String name = map.get("name");//用户名

            presenter.thirdPartyLogin(token, openid, uid, name, union_id, share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideProgressBar();
            switch (share_media) {
                case WEIXIN:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "微信授权失败了");
                    break;
                case QQ:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "QQ授权失败了");
                    break;
                case SINA:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "微博授权失败了");
                    break;
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideProgressBar();
            switch (share_media) {
                case WEIXIN:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "微信授权取消了");
                    break;
                case QQ:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "QQ授权取消了");
                    break;
                case SINA:
                    ToastUtils.showInCenter(SelectLoginWayActivity.this, "微博授权取消了");
                    break;
            }
        }
    };

    @Override
    public void hintNotRegister() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so it can finish an authorization started
        // by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //收到关闭事件后关闭该页面
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventClosePage(SelectLoginWayEveBus eveBus) {
        // Runs on the poster's thread, and any SelectLoginWayEveBus posted while this page is
        // registered finishes it.
        finish();
    }

    @Override
    public void showProgressBar() {
        // The null check lets calls made before binding or after the views are cleared pass
        // without failing.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // A fromWhere of 1 makes back presses do nothing; any other value, including the default
        // 0, keeps the normal back handling.
        if(fromWhere!=1)
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in onCreate, so no close events reach the destroyed
        // page.
        EventBus.getDefault().unregister(this);
    }
}
