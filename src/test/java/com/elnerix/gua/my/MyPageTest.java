/*
 * Checks that the Me tab shows the profile and counts from the fake server. It also checks that
 * the works and likes lists load into the pager's fragments and that a locally saved draft is
 * listed. The draft is inserted before login so the drafts screen finds it.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.WorksDraftActivity;
import com.elnerix.gua.fragment.WorksListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends MyBase {

    @Test
    public void myPageShowsProfileCountsWorksLikesAndDrafts() {
        com.elnerix.gua.db.DraftEntity draft = new com.elnerix.gua.db.DraftEntity();
        draft.setDescription("草稿一");
        draft.setVideoJsonPath("/drafts/1/project.json");
        com.elnerix.gua.db.VideoDraftDB.getInstance().insert(draft);
        View me = me("13800000001");
        assertEquals("花生妈妈", text(me, R.id.name_tv));
        assertEquals("你好，我是花生妈妈", text(me, R.id.sign_tv));
        assertEquals("1", text(me, R.id.follow_count_tv));
        assertEquals("1", text(me, R.id.follower_count_tv));
        assertEquals("2", text(me, R.id.liked_count_tv));
        // The tab labels fill in later than the profile fields, so they need a wait.
        waitUntil("counts", () -> text(me, R.id.one_item_tv).equals("作品 3") && text(me, R.id.two_item_tv).equals("喜欢 1"));
        ViewPager pager = me.findViewById(R.id.works_vp);
        // Reaches the first page's fragment through the pager adapter and reads its list directly.
        RecyclerView works = ((WorksListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).worksRv;
        waitUntil("works", () -> works.getAdapter().getItemCount() == 3);
        // Clicking the likes label also moves the pager to its second page, which the check below
        // confirms.
        me.findViewById(R.id.two_item_tv).performClick();
        RecyclerView likes = ((WorksListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).worksRv;
        waitUntil("likes", () -> likes.getAdapter().getItemCount() == 1);
        assertEquals(1, pager.getCurrentItem());
        me.findViewById(R.id.right_image).performClick();
        // In the popup menu opened from the right image, this entry opens the drafts screen.
        popup(R.id.search_user_tv).performClick();
        WorksDraftActivity drafts = openNext(WorksDraftActivity.class);
        assertEquals(1, ((android.widget.ListView) drafts.findViewById(R.id.draft_lv)).getAdapter().getCount());
    }
}
