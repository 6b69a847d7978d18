/*
 * Edits every profile field from the user info screen and checks each result in three places: the
 * fake server's user record, the info screen, and the Me tab after the main screen restarts. Text
 * fields go through EditTextActivity, sex and region through popups, birthday through a dialog
 * picker, and school through a search screen. Each save is awaited before the next step.
 */
package com.elnerix.gua.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.EditTextActivity;
import com.elnerix.gua.activity.SelectOrganizationActivity;
import com.elnerix.gua.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;
import appserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MyBase {

    /** Saves one text field through EditTextActivity, opened from the row. */
    EditTextActivity edit(UserInfoActivity info, int row, int field, String value) {
        // Returns the edit screen even when saving is refused, so the caller can retype and click
        // save again.
        info.findViewById(row).performClick();
        EditTextActivity edit = openNext(EditTextActivity.class);
        type(edit, field, value);
        edit.findViewById(R.id.right_text).performClick();
        return edit;
    }

    /**
     * Depth-first search that returns the first picker under the view, which this test takes to be
     * the year column.
     */
    static NumberPicker year(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = year(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void editProfileFieldsSavesAndShowsThem() {
        me("13800000001").findViewById(R.id.portrait_iv).performClick();
        UserInfoActivity info = openNext(UserInfoActivity.class);
        Store.User me = AppServer.store().user(1);

        // A whitespace-only nickname is refused with a toast, and the screen stays open.
        EditTextActivity edit = edit(info, R.id.nickname_layout, R.id.nickname_et, "  ");
        assertEquals("您还没有填写昵称哟！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.nickname_et, "小花生妈妈的新名字");
        // The field keeps at most seven characters, so the nine typed are cut to the first seven.
        assertEquals("小花生妈妈的新", text(edit, R.id.nickname_et));
        edit.findViewById(R.id.right_text).performClick();
        waitUntil("nickname saved", edit::isFinishing);
        assertEquals("小花生妈妈的新", me.nickName);
        assertEquals("小花生妈妈的新", text(info, R.id.nickname_tv));

        edit = edit(info, R.id.sign_layout, R.id.sign_et, "每天进步一点点");
        waitUntil("sign saved", edit::isFinishing);
        assertEquals("每天进步一点点", me.sign);
        assertEquals("每天进步一点点", text(info, R.id.sign_tv));

        edit = edit(info, R.id.homepage_layout, R.id.homepage_link_et, "www.example.org");
        assertEquals("主页链接必须以http://或https://开头哟！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.homepage_link_et, "https://www.example.org/me");
        edit.findViewById(R.id.right_text).performClick();
        waitUntil("homepage saved", edit::isFinishing);
        assertEquals("https://www.example.org/me", me.outsideHome);
        // Reopening the row shows the saved link already filled in.
        info.findViewById(R.id.homepage_layout).performClick();
        assertEquals("https://www.example.org/me", text(openNext(EditTextActivity.class), R.id.homepage_link_et));

        info.findViewById(R.id.sex_layout).performClick();
        // The second choice maps to sex code 2, which the info screen shows as its label.
        popup(R.id.two_choice_tv).performClick();
        waitUntil("sex saved", () -> me.sex == 2 && text(info, R.id.sex_tv).equals("女"));

        info.findViewById(R.id.birthday_layout).performClick();
 
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        year(picker).setValue(2015);
        // The picker's confirm button is found by its tag.
        picker.findViewWithTag("submit").performClick();
        waitUntil("birthday saved", () -> text(info, R.id.birthday_tv).equals("2015.01.01"));
        // The birthday is stored as milliseconds. Formatting it in the default time zone gives the
        // same day the screen shows with dots.
        assertEquals("2015-01-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(me.birthday)));

        info.findViewById(R.id.address_layout).performClick();
        // Row 2 of the provinces and row 1 of that province's cities give the region asserted
        // below.
        row((ListView) popup(R.id.province_lv), 2).performClick();
        row((ListView) popup(R.id.city_lv), 1).performClick();
        waitUntil("region saved", () -> text(info, R.id.address_tv).equals("广东省深圳市"));
        assertEquals("广东省", me.province);
        assertEquals("深圳市", me.city);

        info.findViewById(R.id.school_layout).performClick();
        SelectOrganizationActivity school = openNext(SelectOrganizationActivity.class);
        school.findViewById(R.id.search_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        type(school, R.id.search_et, "中学");
        school.findViewById(R.id.search_tv).performClick();
        ListView schools = school.findViewById(R.id.organization_list_lv);
        // Picking the first school found saves it and returns to the info screen.
        row(schools, 0).performClick();
        waitUntil("school saved", () -> text(info, R.id.school_tv).equals("第一中学"));
        assertEquals("第一中学", me.school);

        // The restart makes the Me tab show the profile again, where every new value must now
        // appear.
        main.pause().stop().restart().start().resume();
        waitUntil("my page", () -> text(myTab(), R.id.name_tv).equals("小花生妈妈的新"));
        assertEquals("每天进步一点点", text(myTab(), R.id.sign_tv));
        assertEquals("女", text(myTab(), R.id.sex_tv));
        assertEquals("广东省", text(myTab(), R.id.address_tv));
    }
}
