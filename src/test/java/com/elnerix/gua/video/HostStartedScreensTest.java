/*
 * Opens screens straight from an Intent. OnlyPlayVideoActivity gets a VideoModel extra and is
 * checked through the player state that state() reads. RemindVideoActivity gets a user name and id
 * and is checked through its grid or its empty state. Without wifi(), the player stops in Prepared
 * and asks before playing.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.OnlyPlayVideoActivity;
import com.elnerix.gua.activity.RemindVideoActivity;
import com.elnerix.gua.activity.VideoListActivity;
import com.elnerix.gua.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** OnlyPlayVideoActivity and RemindVideoActivity: nothing in the app starts them, the host does. */
@RunWith(RobolectricTestRunner.class)
public class HostStartedScreensTest extends VideoBase {

    /**
     * Builds the smallest VideoModel the player uses: the Aliyun id, the video URL and the cover.
     * Only the id changes between cases.
     */
    OnlyPlayVideoActivity play(String aliyunId) {
        VideoModel v = new VideoModel();
        v.setVideoAliyunId(aliyunId);
        v.setVideoUrl("https://files.videoapp.example/f/video.mp4");
        v.setVideoIcon("https://files.videoapp.example/f/cover.png");
        return open(new Intent(app, OnlyPlayVideoActivity.class).putExtra(OnlyPlayVideoActivity.TAG_VIDEO_DATA, v));
    }

    @Test
    public void onlyPlayVideoPlaysAndPausesOnTap() {
        // wifi() comes before opening the screen; the mobile-data test leaves it out to get the
        // prompt.
        wifi();
        login("13800000001");
        OnlyPlayVideoActivity screen = play("seed-301");
        waitUntil("playing", () -> state(screen) == PlayerState.Started);
        // The cover hides once playback has started.
        assertEquals(View.GONE, screen.findViewById(R.id.video_cover_iv).getVisibility());
        // Taps on the surface switch between Started and Paused right away, with the play icon
        // shown while paused.
        screen.findViewById(R.id.surfaceView).performClick();
        assertEquals(PlayerState.Paused, state(screen));
        assertTrue(screen.findViewById(R.id.play_status_iv).isShown());
        screen.findViewById(R.id.surfaceView).performClick();
        assertEquals(PlayerState.Started, state(screen));
    }

    @Test
    public void onlyPlayVideoOnMobileDataAsksFirstAndReportsABadSource() {
        login("13800000001");
        OnlyPlayVideoActivity screen = play("seed-301");
        waitUntil("the hint", () -> screen.findViewById(R.id.hint_layout).isShown());
        // On mobile data the player prepares and then waits in Prepared until ok_tv is tapped.
        assertEquals(PlayerState.Prepared, state(screen));
        screen.findViewById(R.id.ok_tv).performClick();
        waitUntil("playing", () -> state(screen) == PlayerState.Started);
        // An unknown Aliyun id makes the player fail, reported by a toast that starts with error
        // code 4003.
        play("no-such-video");
        waitUntil("the error", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误码：4003"));
    }

    @Test
    public void remindVideoListsFollowedVideosAndOpensOne() {
        wifi();
        login("13800000001");
        // Opens the list for user id 2, whose rows include a text item as well as video cards.
        RemindVideoActivity screen = open(new Intent(app, RemindVideoActivity.class)
                .putExtra(RemindVideoActivity.TAG_USER_NAME, "小树老师").putExtra(RemindVideoActivity.TAG_USER_ID, 2));
        RecyclerView rv = screen.findViewById(R.id.follow_nearby_rv);
        waitItems(rv, 3);
        waitUntil("the cards", () -> visibleTexts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("花盆儿你好！", "找到你啦 #10")));
        // Card 2 opens as 周末去公园 #2, so the pager starts on the tapped video.
        tapCard(rv, 2);
        VideoListActivity list = openNext(VideoListActivity.class);
        waitUntil("the tapped video", () -> "周末去公园 #2".equals(shownTitle(list)));
    }

    @Test
    public void remindVideoWithNothingFollowedShowsTheEmptyState() {
        login("13800000004");
        // Opened with no extras by an account that follows nobody, so only the empty state shows.
        RemindVideoActivity screen = open(new Intent(app, RemindVideoActivity.class));
        waitUntil("empty state", () -> screen.findViewById(R.id.no_data_hint_layout).isShown());
        screen.findViewById(R.id.to_recommend_list_tv).performClick();
        // Here the recommend link changes nothing: the empty state stays shown.
        assertTrue(screen.findViewById(R.id.no_data_hint_layout).isShown());
    }
}
