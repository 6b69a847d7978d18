/*
 * Robolectric tests of an owner's actions on a video, checked against the AppServer store. They
 * toggle video 301 between private and public from the share sheet, delete it after a confirm
 * dialog, and drop video 302 from the likes tab of the Me screen. detail logs in and waits for the
 * title; shareSheet taps the share button and returns the popup that Robolectric saw last,
 * asserting that it is showing.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.fragment.WorksListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import appserver.Store;

/** The owner makes a video private or public, deletes it, removes one from the likes. */
@RunWith(RobolectricTestRunner.class)
public class VideoOwnerTest extends GuaTestBase {

    VideoDetailActivity detail(long videoId, String title) {
        logIn("13800000001", "abc12345");
        VideoDetailActivity d = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", videoId));
        waitUntil("detail", () -> visibleTexts(d.getWindow().getDecorView()).contains(title));
        return d;
    }

    static View shareSheet(VideoDetailActivity d) {
        d.findViewById(R.id.share_iv).performClick();
        PopupWindow w = shadowOf(d.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    @Test
    public void ownerMakesVideoPrivateThenPublic() {
        VideoDetailActivity d = detail(301, "宝宝第一次走路 #1");
        // In the waits below, priv is 1 for private and 0 for public.
        Store.Video v = AppServer.store().video(301);
        View label = d.findViewById(R.id.video_authority_tv);
        View sheet = shareSheet(d);
        assertTrue(visibleTexts(sheet).contains("私密"));
        sheet.findViewById(R.id.video_authority_button).performClick();
        // The store's flag and the page's label must both change before the wait ends.
        waitUntil("private", () -> v.priv == 1 && label.isShown());
        // The sheet is fetched again so that it reflects the new state; its button text flips
        // between the two labels.
        sheet = shareSheet(d);
        assertTrue(visibleTexts(sheet).contains("公开"));
        sheet.findViewById(R.id.video_authority_button).performClick();
        waitUntil("public", () -> v.priv == 0 && !label.isShown());
    }

    @Test
    public void ownerDeletesVideo() {
        VideoDetailActivity d = detail(301, "宝宝第一次走路 #1");
        shareSheet(d).findViewById(R.id.delete_button).performClick();
        // The dialog is added through the framework fragment manager after the tap, so the test
        // polls for it.
        waitUntil("dialog", () -> d.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment") != null);
        View dialog = ((DialogFragment) d.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment")).getView();
        assertTrue(visibleTexts(dialog).contains("确定删除该作品？"));
        dialog.findViewById(R.id.ok_tv).performClick();
        // A confirmed delete both marks the video deleted in the store and finishes the detail
        // screen.
        waitUntil("deleted", () -> AppServer.store().video(301).deleted && d.isFinishing());
    }

    @Test
    public void ownerRemovesVideoFromLikes() {
        logIn("13800000001", "abc12345");
        MainActivity main = open(new Intent(app, MainActivity.class));
        main.findViewById(R.id.tab_my_bt).performClick();
        // Tapping the tab adds the Me page as a fragment under MainActivity.TAG_PERSONAL_CENTER;
        // the test waits for it.
        waitUntil("Me tab", () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_PERSONAL_CENTER) != null);
        View me = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_PERSONAL_CENTER).getView();
        TextView likesTab = me.findViewById(R.id.two_item_tv);
        likesTab.performClick();
        ViewPager pager = me.findViewById(R.id.works_vp);
        // getItem(1) is the likes page, and its worksRv is read directly.
        RecyclerView likes = ((WorksListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1)).worksRv;
        // The user likes one video in the seed data; its holder must also be bound before it can
        // take a long press.
        waitUntil("likes", () -> likes.getAdapter().getItemCount() == 1 && likes.findViewHolderForAdapterPosition(0) != null);
        likes.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        waitUntil("dialog", () -> main.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment") != null);
        View dialog = ((DialogFragment) main.getFragmentManager().findFragmentByTag("tag_custom_dialog_fragment")).getView();
        assertTrue(visibleTexts(dialog).contains("确定取消喜欢该作品？"));
        dialog.findViewById(R.id.ok_tv).performClick();
        // Key 1:302 is user 1's like of video 302; the key must be gone and the grid empty.
        waitUntil("removed", () -> !AppServer.store().likes.containsKey("1:302") && likes.getAdapter().getItemCount() == 0);
        // The tab's label then shows a count of 0.
        waitUntil("count", () -> "喜欢 0".equals(likesTab.getText().toString()));
    }
}
