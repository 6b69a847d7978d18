/*
 * Robolectric tests of the comment dialogs on video 301's detail screen, run against the AppServer
 * store. They cover listing, sending with and without a mention, replying, deleting, rejecting
 * blank input, and keeping a draft when the activity is recreated. Each test logs in as the seeded
 * user, opens the detail screen and waits for its title before tapping. It then reaches the nested
 * dialog fragments through dialog and row, and checks each result both on screen and in the store
 * through last.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.RemindFriendListActivity;
import com.elnerix.gua.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;

/** The comment list, sending, replying, mentions and deleting. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentTest extends GuaTestBase {

    /**
     * Polls until the framework DialogFragment with this tag exists, has a view and is visible,
     * then looks it up again to return its view; the list and the input share a tag across opens,
     * so each call returns whichever dialog is current.
     */
    static View dialog(Activity a, String tag) {
        waitUntil(tag, () -> {
            DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
            return d != null && d.getView() != null && d.isVisible();
        });
        return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    static View row(RecyclerView rv, int position) {
        // Rows are bound asynchronously, so this waits for the holder; it never scrolls, so
        // position must already be among the laid-out rows.
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Store.Comment last() {
        // Returns the comment that is iterated last, or null when there are no comments; the tests
        // treat it as the newest one, which relies on the order of the store's map.
        Store.Comment c = null;
        for (Store.Comment x : AppServer.store().comments.values()) c = x;
        return c;
    }

    @Test
    public void listSendMentionReplyAndDelete() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 301L));
        waitUntil("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("宝宝第一次走路 #1"));
        detail.findViewById(R.id.comment_iv).performClick();
        View list = dialog(detail, "tag_homepage_comment_dialog_fragment");
        RecyclerView rv = list.findViewById(R.id.comment_rv);
        // Video 301 is seeded with one comment, so the list first shows that comment and a count
        // of 1.
        waitUntil("comments", () -> visibleTexts(list).contains("好可爱！"));
        assertTrue(visibleTexts(list).contains("1条评论"));

        list.findViewById(R.id.comment_tv).performClick();
        View input = dialog(detail, "tag_single_comment_dialog_fragment");
        // Sending while the box is still empty only shows a toast and posts nothing.
        input.findViewById(R.id.send_ib).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        input.findViewById(R.id.hint_user_ib).performClick();
        // The mention button starts the friend picker; picking its only friend finishes the picker
        // and puts the mention into the input.
        RemindFriendListActivity friends = openNext(RemindFriendListActivity.class);
        ListView lv = friends.findViewById(R.id.friend_lv);
        waitUntil("friends", () -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_layout).performClick();
        assertTrue(friends.isFinishing());
        waitUntil("mention shown", () -> visibleTexts(input).contains("@小树老师"));
        ((EditText) input.findViewById(R.id.comment_et)).setText("一起来玩");
        input.findViewById(R.id.send_ib).performClick();
        // Sending reloads the list dialog, so the new text and the raised count are awaited
        // together.
        waitUntil("list reloaded", () -> visibleTexts(list).contains("一起来玩") && visibleTexts(list).contains("2条评论"));
        assertEquals("一起来玩", last().content);
        // The mention is stored as an at record, and the newest one targets user 2, the friend who
        // was picked.
        assertEquals(2, AppServer.store().ats.get(AppServer.store().ats.size() - 1).targetId);

        // The new comment took row 0, so row 1 is the seeded one; tapping it reopens the input
        // under the same tag as a reply, with a hint naming that comment's author.
        row(rv, 1).findViewById(R.id.item_layout).performClick();
        View reply = dialog(detail, "tag_single_comment_dialog_fragment");
        assertEquals("回复@小树老师", ((EditText) reply.findViewById(R.id.comment_et)).getHint().toString());
        ((EditText) reply.findViewById(R.id.comment_et)).setText("谢谢");
        reply.findViewById(R.id.send_ib).performClick();
        waitUntil("reply shown", () -> visibleTexts(list).contains("谢谢"));
        assertEquals("谢谢", last().content);
        // replyId holds the id of the tapped comment, which is seeded as 501.
        assertEquals(501, last().replyId);

        // The reply now sits at row 0; a long press asks for confirmation in a custom dialog, and
        // its OK deletes the reply.
        row(rv, 0).findViewById(R.id.item_layout).performLongClick();
        dialog(detail, "tag_custom_dialog_fragment").findViewById(R.id.ok_tv).performClick();
        // Deleting only marks the comment deleted in the store, so last still returns it with the
        // flag set.
        waitUntil("deleted", () -> last().deleted && !visibleTexts(list).contains("谢谢"));
        // One seeded comment plus two sent makes three; after one is deleted, the header shows 2.
        assertTrue(visibleTexts(list).contains("2条评论"));
        // Closing the list dialog passes the count back to the counter on the detail page.
        list.findViewById(R.id.left_image).performClick();
        waitUntil("count on the page", () -> "2".equals(((TextView) detail.findViewById(R.id.comment_count_tv)).getText().toString()));
    }

    @Test
    public void emptyCommentAndRemovedMentionAreNotSent() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity detail = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 301L));
        waitUntil("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("宝宝第一次走路 #1"));
        // Here the input opens straight from the page's hint, without the list dialog.
        detail.findViewById(R.id.comment_hint_tv).performClick();
        View box = dialog(detail, "tag_single_comment_dialog_fragment");
        ((EditText) box.findViewById(R.id.comment_et)).setText("  ");
        box.findViewById(R.id.send_ib).performClick();
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.comment_et)).setText("加油");
        box.findViewById(R.id.send_ib).performClick();
        waitUntil("sent from the box", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加油", last().content);
        // The seeded comment plus this one makes 2.
        assertEquals(2, AppServer.store().comments.size());

        detail.findViewById(R.id.comment_iv).performClick();
        View list = dialog(detail, "tag_homepage_comment_dialog_fragment");
        list.findViewById(R.id.comment_tv).performClick();
        View input = dialog(detail, "tag_single_comment_dialog_fragment");
        input.findViewById(R.id.hint_user_ib).performClick();
        ListView lv = openNext(RemindFriendListActivity.class).findViewById(R.id.friend_lv);
        waitUntil("friends", () -> lv.getAdapter().getCount() == 1);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.item_layout).performClick();
        // The picked mention appears as a child of hint_user_lv, and tapping that child removes
        // it, so the comment goes out without an at record, as the empty ats list shows.
        ViewGroup mentions = input.findViewById(R.id.hint_user_lv);
        waitUntil("mention", () -> mentions.getChildCount() == 1);
        mentions.getChildAt(0).performClick();
        ((EditText) input.findViewById(R.id.comment_et)).setText("没有提醒");
        input.findViewById(R.id.send_ib).performClick();
        waitUntil("sent", () -> visibleTexts(list).contains("没有提醒"));
        assertEquals("没有提醒", last().content);
        assertTrue(AppServer.store().ats.isEmpty());
    }

    @Test
    public void typedCommentOutlivesTurningThePhone() {
        logIn("13800000001", "abc12345");
        // Built through an ActivityController rather than open, because the rotation is simulated
        // with the controller's recreate.
        ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 301L)).setup();
        VideoDetailActivity detail = screen.get();
        waitUntil("detail", () -> visibleTexts(detail.getWindow().getDecorView()).contains("宝宝第一次走路 #1"));
        detail.findViewById(R.id.comment_iv).performClick();
        dialog(detail, "tag_homepage_comment_dialog_fragment").findViewById(R.id.comment_tv).performClick();
        ((EditText) dialog(detail, "tag_single_comment_dialog_fragment").findViewById(R.id.comment_et)).setText("转过来看");
        // recreate destroys and rebuilds the activity, so screen.get() is called again and the old
        // detail is no longer used.
        screen.recreate();
        View list = dialog(screen.get(), "tag_homepage_comment_dialog_fragment");
        // The text typed into the input dialog shows up in the list dialog's comment_tv once the
        // activity has been rebuilt.
        waitUntil("the draft kept", () -> "转过来看".equals(((TextView) list.findViewById(R.id.comment_tv)).getText().toString()));
    }
}
