package com.elnerix.gua.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.GlobalHintActivity;
import com.elnerix.gua.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchVideoTest extends VideoBase {
    @Test
    public void mobile() {
        logIn("13800000001", "abc12345");
        shadowOf(app).clearNextStartedActivities();
        ActivityController<VideoListActivity> c = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(app, VideoListActivity.class).putExtra("VideoListActivity.tag_classify_key", "2222").putExtra("VideoListActivity.tag_current_page", 1)).setup();
        VideoListActivity list = c.get();
        RecyclerView rv = list.findViewById(R.id.single_video_rv);
        Intent hint = nextStarted(10000);
        System.out.println("HINT " + hint);
        c.pause().stop();
        GlobalHintActivity h = open(hint);
        h.findViewById(R.id.ok_tv).performClick();
        c.restart().resume();
        try {
            waitUntil("playing", () -> rv.findViewHolderForAdapterPosition(0) != null && WatchJobsTest.state(rv.findViewHolderForAdapterPosition(0)) == PlayerState.Started);
        } finally {
            System.out.println("STATE " + WatchJobsTest.state(rv.findViewHolderForAdapterPosition(0)));
        }
    }
}
