/*
 * Shows a full-screen launch screen and leaves the timing to a presenter. onCreate starts the
 * presenter's schedule with a handler, and each message the handler receives goes back to that
 * presenter. onDestroy drops queued messages and clears the presenter, so late messages are
 * ignored.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.presenter.Presenter_Launcher;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.widget.VideoFullScreen;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoFullScreen videoView;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity.
     */
    private MSGHandler handler = new MSGHandler();
    /**
     * Static, so the static MSGHandler reaches it; created when none exists and cleared when this
     * activity is destroyed.
     */
    private static Presenter_Launcher presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        scheduleLaunch();
    }

    private void scheduleLaunch(){
        //不为空，就不new 新的了啊
        if(presenter == null){
            presenter = new Presenter_Launcher(this);
        }
        presenter.scheduleLaunch(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message for this handler, so nothing
        // scheduled earlier fires after destroy.
        handler.removeCallbacksAndMessages(null);
        presenter = null;
    }

    /**
     * Static, so it holds no reference to the activity; it reaches the presenter only through the
     * static field, checking it for null.
     */
    public static class MSGHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(presenter != null) {
                presenter.msgHandled(msg);
            }
        }
    }
}
