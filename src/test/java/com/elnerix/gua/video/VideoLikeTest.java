/*
 * Drives a like and an unlike on a video detail page, checking the on-screen counter, the button
 * state and the in-process server store after each tap.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.like.LikeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class VideoLikeTest extends GuaTestBase {

    @Test
    public void likeOnDetailPage() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 301L));
        TextView count = detail.findViewById(R.id.like_count_tv);
        // Tapping before the counter shows the loaded value of 2 would let the later "3" check
        // race the initial load.
        waitUntil("detail", () -> "2".equals(count.getText().toString()));
        LikeButton like = detail.findViewById(R.id.like_status_iv);
        like.performClick();
        // Waiting on the store key rather than on the view means the like request has reached the
        // server before the counter is read.
        waitUntil("like sent", () -> AppServer.store().likes.containsKey("1:301"));
        assertEquals("3", count.getText().toString());
        assertEquals(3, AppServer.store().likeCount(301));
        assertTrue(like.isLiked());

        // a second tap takes the like back on the server too
        like.performClick();
        // Removal of the same key shows the server saw the unlike.
        waitUntil("unlike sent", () -> !AppServer.store().likes.containsKey("1:301"));
        assertEquals("2", count.getText().toString());
        assertFalse(like.isLiked());
    }
}
