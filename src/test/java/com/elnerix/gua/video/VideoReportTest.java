/*
 * Robolectric tests of the report screen, reached from a user's profile menu and from a video's
 * share sheet, checked against the request fields that AppServer stores. sent taps the send
 * button, waits for the screen to finish, checks the toast and that exactly one report was stored,
 * and returns it as a map of the fields sent. Each test picks a reason first, since the send
 * button stays disabled until the input is complete.
 */
package com.elnerix.gua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnerix.gua.GuaTestBase;
import com.elnerix.gua.R;
import com.elnerix.gua.activity.PersonalCenterActivity;
import com.elnerix.gua.activity.ReportActivity;
import com.elnerix.gua.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import appserver.AppServer;

/** Reporting a user from their profile and a video from its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VideoReportTest extends GuaTestBase {

    static Map<String, Object> sent(ReportActivity r) {
        r.findViewById(R.id.report_bt).performClick();
        waitUntil("reported", r::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // Exactly one report requires that each test starts with none stored and sends only once.
        assertEquals(1, AppServer.store().reports.size());
        return AppServer.store().reports.get(0);
    }

    @Test
    public void reportUserFromProfile() {
        logIn("13800000001", "abc12345");
        shadowOf(app).clearNextStartedActivities();
        PersonalCenterActivity p = open(new Intent(app, PersonalCenterActivity.class).putExtra("PersonalCenterActivity.tag_user_id", 3L));
        waitUntil("profile", () -> "乐乐爸".equals(((TextView) p.findViewById(R.id.name_tv)).getText().toString()));
        p.findViewById(R.id.right_image).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report_tv).performClick();
        ReportActivity r = openNext(ReportActivity.class);
        // Send stays disabled until a reason is picked.
        assertFalse(r.findViewById(R.id.report_bt).isEnabled());
        r.findViewById(R.id.two_ll).performClick();
        assertTrue(r.findViewById(R.id.report_bt).isEnabled());
        Map<String, Object> report = sent(r);
        // For a user report, reportType is 2 and the business id is the user's id, 3; picking
        // two_ll gives reason type 2.
        assertEquals("2", report.get("reportType"));
        assertEquals("3", report.get("reportBusinessId"));
        assertEquals("2", report.get("reportReasonType"));
    }

    @Test
    public void reportVideoWithOwnReason() {
        logIn("13800000001", "abc12345");
        VideoDetailActivity d = open(new Intent(app, VideoDetailActivity.class).putExtra("VideoDetailActivity.tag_video_id", 303L));
        waitUntil("detail", () -> visibleTexts(d.getWindow().getDecorView()).contains("学校运动会 #3"));
        d.findViewById(R.id.share_iv).performClick();
        View reportButton = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report_button);
        assertTrue(reportButton.isShown());
        reportButton.performClick();
        ReportActivity r = openNext(ReportActivity.class);
        // The nine_ll reason also needs typed text: send stays disabled with no text or with
        // spaces only.
        r.findViewById(R.id.nine_ll).performClick();
        View send = r.findViewById(R.id.report_bt);
        assertFalse(send.isEnabled());
        type(r, R.id.content_et, "   ");
        assertFalse(send.isEnabled());
        type(r, R.id.content_et, "画面不适合孩子");
        // The counter shows the typed length over a limit of 120, so these seven characters give
        // 7/120.
        assertEquals("7/120", ((TextView) r.findViewById(R.id.text_count_tv)).getText().toString());
        assertTrue(send.isEnabled());
        Map<String, Object> report = sent(r);
        // For a video report, reportType is 1, the business id is video 303 and the reason type is
        // 0, and the typed text goes into reportReason.
        assertEquals("1", report.get("reportType"));
        assertEquals("303", report.get("reportBusinessId"));
        assertEquals("0", report.get("reportReasonType"));
        assertEquals("画面不适合孩子", report.get("reportReason"));
    }
}
