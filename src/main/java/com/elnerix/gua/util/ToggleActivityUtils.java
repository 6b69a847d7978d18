/*
 * Static helpers that open each screen of the app: every method builds an explicit Intent for one
 * target Activity, attaches that screen's inputs as extras under string keys, and starts it from
 * the caller. The keys are plain strings, mostly prefixed with the target class name, so each
 * receiving screen must read exactly the same key with the matching type. Model objects travel as
 * Serializable values in a Bundle merged into the Intent, while ids, flags and paths go in as
 * primitive or String extras. Two helpers open screens for a result (request codes 0 and 3), a few
 * set custom transition animations, and the two that take a Context can add
 * FLAG_ACTIVITY_NEW_TASK. No state is kept between calls.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elnerix.gua.R;
import com.elnerix.gua.activity.AboutAppInfoActivity;
import com.elnerix.gua.activity.AccountManageActivity;
import com.elnerix.gua.activity.CareAndFollowerActivity;
import com.elnerix.gua.activity.ClipImageActivity;
import com.elnerix.gua.activity.CommonWebviewActivity;
import com.elnerix.gua.activity.CutVideoActivity;
import com.elnerix.gua.activity.DownloadVideoActivity;
import com.elnerix.gua.activity.EditTextActivity;
import com.elnerix.gua.activity.EditorVideoActivity;
import com.elnerix.gua.activity.EditorVideoCoverActivity;
import com.elnerix.gua.activity.ForceUpdateActivity;
import com.elnerix.gua.activity.GlobalHintActivity;
import com.elnerix.gua.activity.GroupBuyInfoActivity;
import com.elnerix.gua.activity.HomepageMessageActivity;
import com.elnerix.gua.activity.HomepageSearchActivity;
import com.elnerix.gua.activity.LoginActivity;
import com.elnerix.gua.activity.MainActivity;
import com.elnerix.gua.activity.MessageBlockListActivity;
import com.elnerix.gua.activity.MoneyAmountActivity;
import com.elnerix.gua.activity.MusicListActivity;
import com.elnerix.gua.activity.MusicMainActivity;
import com.elnerix.gua.activity.NativeMaterialActivity;
import com.elnerix.gua.activity.PersonalCenterActivity;
import com.elnerix.gua.activity.PreviewVideoActivity;
import com.elnerix.gua.activity.PublishLastPageActivity;
import com.elnerix.gua.activity.PublishRaceActivity;
import com.elnerix.gua.activity.RaceDetailActivity;
import com.elnerix.gua.activity.RaceListActivity;
import com.elnerix.gua.activity.RaceWebviewActivity;
import com.elnerix.gua.activity.RecommendCareActivity;
import com.elnerix.gua.activity.RecordVideoActivity;
import com.elnerix.gua.activity.RefuseRaceApplyActivity;
import com.elnerix.gua.activity.RegisterActivity;
import com.elnerix.gua.activity.RemindFriendListActivity;
import com.elnerix.gua.activity.ReportActivity;
import com.elnerix.gua.activity.RequestUserActivity;
import com.elnerix.gua.activity.ScanCodeActivity;
import com.elnerix.gua.activity.ScanSinglePhotoActivity;
import com.elnerix.gua.activity.SearchMusicActivity;
import com.elnerix.gua.activity.SelectLoginWayActivity;
import com.elnerix.gua.activity.SelectOrganizationActivity;
import com.elnerix.gua.activity.SelectRaceLabelActivity;
import com.elnerix.gua.activity.SetingActivity;
import com.elnerix.gua.activity.ShopWebviewActivity;
import com.elnerix.gua.activity.ShowAdActivity;
import com.elnerix.gua.activity.SignInActivity;
import com.elnerix.gua.activity.SignScoreDetailActivity;
import com.elnerix.gua.activity.TwoCodeActivity;
import com.elnerix.gua.activity.UpdateAccountActivity;
import com.elnerix.gua.activity.UserInfoActivity;
import com.elnerix.gua.activity.VideoAuthorityActivity;
import com.elnerix.gua.activity.VideoDetailActivity;
import com.elnerix.gua.activity.VideoListActivity;
import com.elnerix.gua.activity.WithdrawCashActivity;
import com.elnerix.gua.activity.WorksDraftActivity;
import com.elnerix.gua.activity.WorksOriginalSoundActivity;
import com.elnerix.gua.db.DraftEntity;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.VideoToken;

import java.util.ArrayList;

/**
 * 描述：打开各个Activity的工具类
 */
public class ToggleActivityUtils {

    /**
     * 主页面
     */
    public static void toMainActivity(Activity activity) {
        // No extras and no flags are added, so how an existing MainActivity instance is reused
        // depends only on the launch mode the target declares.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 作品的原声界面
     *
     * @param activity
     * @param music_id 原声id
     */
    public static void toWorksOriginalSoundActivity(Activity activity, long music_id) {
        Intent intent = new Intent(activity, WorksOriginalSoundActivity.class);
        // The id is stored as a long, so the receiver must read it with getLongExtra; reading it
        // as an int would not find a matching int value and would give the default instead.
        intent.putExtra("WorksOriginalSoundActivity.tag_music_id", music_id);
        activity.startActivity(intent);
    }

    /**
     * 消息界面
     *
     * @param activity
     */
    public static void toHomepageMessageActivity(Activity activity) {
        Intent intent = new Intent(activity, HomepageMessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开个人中心
     *
     * @param activity
     * @param user_id
     */
    public static void toPersonalCenterActivity(Activity activity, long user_id) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        // Stored as a long under a key prefixed with the target's class name; every helper here
        // follows that same pattern.
        intent.putExtra("PersonalCenterActivity.tag_user_id", user_id);
        activity.startActivity(intent);
    }

    /**
     * 打开举报界面
     *
     * @param activity
     * @param report_video_id
     * @param report_user_id
     * @param user_name
     */
    public static void toReportActivity(Activity activity, long report_video_id, long report_user_id, String user_name) {
        Intent intent = new Intent(activity, ReportActivity.class);
        // Both ids are stored as longs and the name as a String; a null name is accepted and
        // simply read back as null.
        intent.putExtra("ReportActivity.tag_report_video_id", report_video_id);
        intent.putExtra("ReportActivity.tag_report_user_id", report_user_id);
        intent.putExtra("ReportActivity.tag_report_user_name", user_name);
        activity.startActivity(intent);
    }

    /**
     * 打开黑名单列表
     *
     * @param activity
     * @param from_where
     */
    public static void toMessageBlockListActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, MessageBlockListActivity.class);
        // from_where is an int code passed through unchanged; its meaning is decided entirely by
        // MessageBlockListActivity.
        intent.putExtra("MessageBlockListActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 打开登录界面
     *
     * @param context
     * @param from_where
     */
    public static void toSelectLoginWayActivity(Context context, int from_where) {
        Intent intent = new Intent(context, SelectLoginWayActivity.class);
        // The caller may pass a non-Activity Context, and Android requires FLAG_ACTIVITY_NEW_TASK
        // when starting an Activity from one. Only from_where 1 adds the flag: for example 1 gets
        // it, while 0 or 2 do not, so any other value must come with an Activity context or
        // startActivity will fail.
        if (from_where == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The same from_where code is also passed on, so the login screen can tell where it was
        // opened from, including the new-task case.
        intent.putExtra("SelectLoginWayActivity.tag_from_where", from_where);
        context.startActivity(intent);
    }

    /**
     * 打开注册界面
     *
     * @param activity
     * @param from_where
     */
    public static void toRegisterActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // Same shape as the login helpers: one int code that the target uses to decide how to
        // behave.
        intent.putExtra("RegisterActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 打开登录界面
     *
     * @param activity
     * @param from_where
     */
    public static void toLoginActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LoginActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 和游戏赛事相关界面
     *
     * @param activity
     * @param race_id
     * @param from_where
     */
    public static void toRaceDetailActivity(Activity activity, long race_id, int from_where) {
        Intent intent = new Intent(activity, RaceDetailActivity.class);
        // Extra order does not matter because each value has its own key; race_id is a long and
        // from_where an int.
        intent.putExtra("RaceDetailActivity.tag_from_where", from_where);
        intent.putExtra("RaceDetailActivity.tag_race_id", race_id);
        activity.startActivity(intent);
    }

    /**
     * 游戏赛事列表界面
     *
     * @param activity
     * @param from_where
     */
    public static void toRaceListActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, RaceListActivity.class);
        intent.putExtra("RaceListActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 选择@好友界面
     *
     * @param activity
     * @param from_where
     */
    public static void toRemindFriendListActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, RemindFriendListActivity.class);
        // Only the origin code is sent; the selected friends come back through whatever channel
        // RemindFriendListActivity uses, since this helper does not start it for a result.
        intent.putExtra("RemindFriendListActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 选择组织界面
     *
     * @param activity
     */
    public static void toSelectOrganizationActivity(Activity activity) {
        Intent intent = new Intent(activity, SelectOrganizationActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开录制视频界面
     *
     * @param activity
     * @param model
     */
    public static void toRecordVideoActivity(Activity activity, RecordVideoModel model) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        // A Bundle holds the model as a Serializable; putExtras then merges its entries into the
        // Intent's extras.
        Bundle bundle = new Bundle();
        // The Intent is parceled when it passes through the system, so the receiver works on its
        // own deserialized copy, and changes it makes are not seen by the caller's model.
        bundle.putSerializable("RecordVideoActivity.tag_transmit_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Must come right after startActivity to take effect: the new screen slides in from the
        // bottom and the 0 leaves the outgoing screen without an animation.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 打开视频编辑界面
     *
     * @param activity
     * @param model
     */
    public static void toEditorVideoActivity(Activity activity, RecordVideoModel model) {
        Intent intent = new Intent(activity, EditorVideoActivity.class);
        Bundle bundle = new Bundle();
        // Same model type as the record screen but under a key for EditorVideoActivity, so the
        // editor reads only its own key.
        bundle.putSerializable("EditorVideoActivity.tag_transmit_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 权限设置页面
     *
     * @param activity
     * @param video_authority
     */
    public static void toVideoAuthorityActivity(Activity activity, int video_authority) {
        Intent intent = new Intent(activity, VideoAuthorityActivity.class);
        // video_authority is an int code sent unchanged for the permission screen to show or
        // change.
        intent.putExtra("VideoAuthorityActivity.tag_video_authority", video_authority);
        activity.startActivity(intent);
    }

    /**
     * 发布界面
     *
     * @param activity
     * @param model
     */
    public static void toPublishLastPageActivity(Activity activity, RecordVideoModel model) {
        Intent intent = new Intent(activity, PublishLastPageActivity.class);
        Bundle bundle = new Bundle();
        // The publish screen has two entry points; this one sends a fresh RecordVideoModel under
        // tag_transmit_data.
        bundle.putSerializable("PublishLastPageActivity.tag_transmit_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 草稿跳转发布界面
     *
     * @param activity
     * @param draftEntity
     */
    public static void toPublishLastPageActivity(Activity activity, DraftEntity draftEntity) {
        Intent intent = new Intent(activity, PublishLastPageActivity.class);
        Bundle bundle = new Bundle();
        // The draft entry point sends a DraftEntity under a different key, tag_draft_data, so
        // PublishLastPageActivity can tell the two cases apart by which key is present.
        bundle.putSerializable("PublishLastPageActivity.tag_draft_data", draftEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 选择视频封面界面
     *
     * @param activity
     * @param video_path
     */
    public static void toEditorVideoCoverActivity(Activity activity, String video_path) {
        Intent intent = new Intent(activity, EditorVideoCoverActivity.class);
        intent.putExtra("EditorVideoCoverActivity.tag_video_path", video_path);
        // Opened for a result with request code 0, so the chosen cover is delivered to the
        // caller's onActivityResult with requestCode 0; the caller must check that code to tell
        // this result from others.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 音乐列表界面
     *
     * @param activity
     * @param classify_name
     * @param classify_id
     * @param from_where
     */
    public static void toMusicListActivity(Activity activity, String classify_name, String classify_id, int from_where) {
        Intent intent = new Intent(activity, MusicListActivity.class);
        // classify_id is a String, not a number, so the receiver must read it with getStringExtra.
        intent.putExtra("MusicListActivity.tag_classify_name", classify_name);
        intent.putExtra("MusicListActivity.tag_classify_id", classify_id);
        intent.putExtra("MusicListActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 素材选择界面
     *
     * @param activity
     * @param from_where
     */
    public static void toNativeMaterialActivity(Activity activity, int from_where) {
        // Wraps a bare origin code in a new, otherwise empty RecordVideoModel so that both
        // overloads hand the material screen the same extra type.
        RecordVideoModel model = new RecordVideoModel();
        model.setFromWhere(from_where);
        // Delegating keeps the key and the start logic in one place; the target always receives a
        // model, never a raw int.
        toNativeMaterialActivity(activity, model);
    }

    /**
     * 素材和轧音选择界面
     *
     * @param activity
     * @param model
     */
    public static void toNativeMaterialActivity(Activity activity, RecordVideoModel model) {
        Intent intent = new Intent(activity, NativeMaterialActivity.class);
        Bundle bundle = new Bundle();
        // The model carries all state to the material screen, including fromWhere when it came
        // from the int overload.
        bundle.putSerializable("NativeMaterialActivity.tag_transmit_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 文字轧音编辑界面
     *
     * @param activity
     * @param file_path
     * @param model
     */
    public static void toCutVideoActivity(Activity activity, String file_path, RecordVideoModel model) {
        Intent intent = new Intent(activity, CutVideoActivity.class);
        // The file path goes in as a String extra and the model through the Bundle; putExtras
        // merges the two, and because the keys differ both survive.
        intent.putExtra("CutVideoActivity.tag_file_path", file_path);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CutVideoActivity.tag_transmit_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 发起大赛界面
     *
     * @param activity
     */
    public static void toPublishRaceActivity(Activity activity) {
        Intent intent = new Intent(activity, PublishRaceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 设置页面
     *
     * @param activity
     */
    public static void toSetingActivity(Activity activity) {
        Intent intent = new Intent(activity, SetingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 关注和粉丝列表
     *
     * @param activity
     * @param from_where
     */
    public static void toCareAndFollowerActivity(Activity activity, int from_where, long user_id) {
        Intent intent = new Intent(activity, CareAndFollowerActivity.class);
        // Both values are needed: from_where picks which list is shown and user_id says whose list
        // it is, stored as an int and a long.
        intent.putExtra("CareAndFollowerActivity.tag_from_where", from_where);
        intent.putExtra("CareAndFollowerActivity.tag_user_id", user_id);
        activity.startActivity(intent);
    }

    /**
     * 音乐主页
     *
     * @param activity
     * @param from_where
     */
    public static void toMusicMainActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, MusicMainActivity.class);
        // The key ends in a capital W ("tag_from_Where"); Bundle keys are case-sensitive, so the
        // receiver must use exactly this spelling.
        intent.putExtra("MusicMainActivity.tag_from_Where", from_where);
        activity.startActivity(intent);
        // Same bottom slide-in as the record screen, again called right after startActivity so it
        // replaces the default transition.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 搜索音乐界面
     *
     * @param activity
     * @param from_where
     */
    public static void toSearchMusicActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, SearchMusicActivity.class);
        // This key also uses the capital-W spelling and must be matched exactly by
        // SearchMusicActivity.
        intent.putExtra("SearchMusicActivity.tag_from_Where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 更新账号界面
     *
     * @param activity
     */
    public static void toUpdateAccountActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, UpdateAccountActivity.class);
        // The Javadoc lists no from_where, but the code sends it as an int under tag_from_where.
        intent.putExtra("UpdateAccountActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 账号管理界面
     *
     * @param activity
     */
    public static void toAccountManageActivity(Activity activity) {
        Intent intent = new Intent(activity, AccountManageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 通用编辑文字界面
     *
     * @param activity
     * @param from_where
     * @param show_content
     */
    public static void toEditTextActivity(Activity activity, int from_where, String show_content) {
        Intent intent = new Intent(activity, EditTextActivity.class);
        // from_where selects which field is being edited, and show_content is the starting text;
        // null is accepted and read back as null.
        intent.putExtra("EditTextActivity.tag_from_where", from_where);
        intent.putExtra("EditTextActivity.tag_show_content", show_content);
        activity.startActivity(intent);
    }

    /**
     * 个人子信息界面
     *
     * @param activity
     * @param model
     */
    public static void toUserInfoActivity(Activity activity, UserModel model) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        // The whole user model is sent as a Serializable, so the receiver gets a copy, not the
        // caller's object.
        bundle.putSerializable("UserInfoActivity.tag_user_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 单张图片的预览界面
     *
     * @param activity
     * @param photo_path
     * @param from_where
     */
    public static void toScanSinglePhotoActivity(Activity activity, String photo_path, int from_where) {
        Intent intent = new Intent(activity, ScanSinglePhotoActivity.class);
        // The photo path is a String and the origin an int; the preview is opened normally, not
        // for a result.
        intent.putExtra("ScanSinglePhotoActivity.tag_photo_path", photo_path);
        intent.putExtra("ScanSinglePhotoActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 图片剪切界面
     *
     * @param activity
     * @param photo_path
     * @param clip_type
     */
    public static void toClipImageActivity(Activity activity, String photo_path, int clip_type) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("ClipImageActivity.tag_photo_path", photo_path);
        intent.putExtra("ClipImageActivity.tag_clip_type", clip_type);
        // Opened for a result with request code 3, so the cropped image comes back to the caller's
        // onActivityResult with requestCode 3; clip_type is an int code telling the cropper which
        // shape to use.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 二维码界面
     *
     * @param activity
     * @param model
     */
    public static void toTwoCodeActivity(Activity activity, UserModel model) {
        Intent intent = new Intent(activity, TwoCodeActivity.class);
        Bundle bundle = new Bundle();
        // The QR screen and the scan screen each take the same UserModel type, each under its own
        // class-prefixed key.
        bundle.putSerializable("TwoCodeActivity.tag_user_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 扫码界面
     *
     * @param activity
     * @param model
     */
    public static void toScanCodeActivity(Activity activity, UserModel model) {
        Intent intent = new Intent(activity, ScanCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ScanCodeActivity.tag_user_data", model);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 草稿界面
     *
     * @param activity
     * @param from_where
     */
    public static void toWorksDraftActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, WorksDraftActivity.class);
        // Only an origin code is passed; the drafts themselves are loaded by WorksDraftActivity.
        intent.putExtra("WorksDraftActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 关于我们界面
     *
     * @param activity
     */
    public static void toAboutAppInfoActivity(Activity activity) {
        Intent intent = new Intent(activity, AboutAppInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 视频预览界面
     *
     * @param activity
     * @param show_video_path
     */
    public static void toPreviewVideoActivity(Activity activity, String show_video_path) {
        Intent intent = new Intent(activity, PreviewVideoActivity.class);
        intent.putExtra("PreviewVideoActivity.tag_show_video_path", show_video_path);
        activity.startActivity(intent);
        // Zoom-in for the entering preview and zoom-out for the screen being covered, both applied
        // only because this runs right after startActivity.
        activity.overridePendingTransition(R.anim.single_info_zoom_in, R.anim.single_info_zoom_out);
    }

    /**
     * 打开视频详情界面
     *
     * @param activity
     * @param video_id
     */
    public static void toVideoDetailActivity(Activity activity, long video_id) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        // video_id is a long; the detail screen gets only the id and loads the rest itself.
        intent.putExtra("VideoDetailActivity.tag_video_id", video_id);
        activity.startActivity(intent);
    }

    /**
     * webview界面。。。
     *
     * @param activity
     * @param from_where
     */
    public static void toCommonWebviewActivity(Activity activity, int from_where) {
        Intent intent = new Intent(activity, CommonWebviewActivity.class);
        // One generic web screen serves several pages; from_where alone decides which one, since
        // no URL is passed here.
        intent.putExtra("CommonWebviewActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 强制更新
     *
     * @param context
     * @param model
     * @param is_force_update
     */
    public static void toForceUpdateActivity(Context context, CommonModel model, boolean is_force_update) {
        Intent intent = new Intent(context, ForceUpdateActivity.class);
        // Always set, because the caller may pass an application or service Context; without this
        // flag startActivity from a non-Activity Context fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The update data goes in the Bundle first; putExtras merges it, and the boolean added
        // next under another key does not overwrite it.
        bundle.putSerializable("ForceUpdateActivity.tag_update_data", model);
        intent.putExtras(bundle);
        // is_force_update is read as a boolean; with false the target can treat the update as
        // optional.
        intent.putExtra("ForceUpdateActivity.tag_is_force_update", is_force_update);
        context.startActivity(intent);
    }

    /**
     * 全局弹窗界面
     *
     * @param activity
     */
    public static void toGlobalHintActivity(Activity activity) {
        Intent intent = new Intent(activity, GlobalHintActivity.class);
        activity.startActivity(intent);
        // Both animations set to 0, so the hint screen appears with no transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 下载视频界面
     *
     * @param activity
     * @param aliyun_id
     * @param videoToken
     */
    public static void toDownloadVideoActivity(Activity activity, String aliyun_id, VideoToken videoToken) {
        Intent intent = new Intent(activity, DownloadVideoActivity.class);
        Bundle bundle = new Bundle();
        // These keys are prefixed "DownloadVideoDialog" rather than the target class name, so
        // DownloadVideoActivity must read these exact strings.
        bundle.putSerializable("DownloadVideoDialog.tag_video_token", videoToken);
        intent.putExtras(bundle);
        // aliyun_id is a String added after the Bundle merge; different keys keep both values.
        intent.putExtra("DownloadVideoDialog.tag_aliyun_id", aliyun_id);
        activity.startActivity(intent);
    }

    /**
     * 选择标签界面
     *
     * @param activity
     * @param select_datas
     */
    public static void toSelectRaceLabelActivity(Activity activity, ArrayList<ClassifyModel> select_datas) {
        Intent intent = new Intent(activity, SelectRaceLabelActivity.class);
        Bundle bundle = new Bundle();
        // Builds a raw outer list whose only element is select_datas. For example, 3 selected
        // labels give an outer list of size 1 whose element 0 holds all 3, so the receiver must
        // take element 0 to get them. A null select_datas gives a one-element list holding null.
        ArrayList dataList = new ArrayList();
        dataList.add(select_datas);
        // Serialization works only if ClassifyModel is Serializable, because ArrayList serializes
        // each element it holds.
        bundle.putSerializable("SelectRaceLabelActivity.tag_select_datas", dataList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开视频列表。。。
     *
     * @param activity
     * @param related_id
     * @param current_page
     * @param current_index
     * @param from_where
     */
    public static void toVideoListActivity(Activity activity, long related_id, int current_page, int current_index, int from_where) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        // This overload identifies the list by a long related_id and also sends an origin code;
        // current_page and current_index tell the list which page and position to open at.
        intent.putExtra("VideoListActivity.tag_related_id", related_id);
        intent.putExtra("VideoListActivity.tag_current_page", current_page);
        intent.putExtra("VideoListActivity.tag_current_index", current_index);
        intent.putExtra("VideoListActivity.tag_from_where", from_where);
        activity.startActivity(intent);
    }

    /**
     * 打开视频列表。。。
     *
     * @param activity
     * @param video_key
     * @param current_page
     * @param current_index
     */
    public static void toVideoListActivity(Activity activity, String video_key, int current_page, int current_index) {
        Intent intent = new Intent(activity, VideoListActivity.class);

        // This overload uses a String classify_key instead of related_id and sends no from_where,
        // so the receiver gets its default for that key and must tell the cases apart by which
        // keys are present.
        intent.putExtra("VideoListActivity.tag_classify_key", video_key);
        intent.putExtra("VideoListActivity.tag_current_page", current_page);
        intent.putExtra("VideoListActivity.tag_current_index", current_index);
        activity.startActivity(intent);
    }

    /**
     * 打开视频列表。。。
     *
     * @param activity
     * @param single_video_data
     */
    public static void toVideoListActivity(Activity activity, VideoModel single_video_data) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        Bundle bundle = new Bundle();
        // Third way in: a single VideoModel is sent whole, with no page, index or key extras.
        bundle.putSerializable("VideoListActivity.tag_single_video_data", single_video_data);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 比赛详情界面
     *
     * @param activity
     * @param show_url
     */
    public static void toRaceWebviewActivity(Activity activity, String show_url) {
        Intent intent = new Intent(activity, RaceWebviewActivity.class);
        // show_url is passed as is; this helper does no checking of the URL, so a null or empty
        // value reaches RaceWebviewActivity unchanged.
        intent.putExtra("RaceWebviewActivity.tag_show_url", show_url);
        activity.startActivity(intent);
    }

    /**
     * 推广商城界面
     *
     * @param activity
     * @param show_url
     */
    public static void toShopWebviewActivity(Activity activity, String show_url) {
        Intent intent = new Intent(activity, ShopWebviewActivity.class);
        // Same single-URL pattern as the race web screen, under the shop screen's own key.
        intent.putExtra("ShopWebviewActivity.tag_show_url", show_url);
        activity.startActivity(intent);
    }

    /**
     * 首页搜索界面
     *
     * @param activity
     */
    public static void toHomepageSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, HomepageSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * ID查询界面
     *
     * @param activity
     */
    public static void toRequestUserActivity(Activity activity) {
        Intent intent = new Intent(activity, RequestUserActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 提现界面
     *
     * @param activity
     * @param intent
     */
    public static void toWithdrawCashActivity(Activity activity, int intent) {
        // The int parameter named intent is the origin code; it is stored under tag_from_where,
        // and the local Intent is called intent1 to avoid a name clash.
        Intent intent1 = new Intent(activity, WithdrawCashActivity.class);
        intent1.putExtra("WithdrawCashActivity.tag_from_where", intent);
        activity.startActivity(intent1);
    }

    /**
     * 余额和金币信息界面
     *
     * @param activity
     */
    public static void toMoneyAmountActivity(Activity activity) {
        Intent intent1 = new Intent(activity, MoneyAmountActivity.class);
        activity.startActivity(intent1);
    }

    /**
     * 广告点击弹窗
     *
     * @param activity
     * @param model
     * @param use_old
     */
    public static void toShowAdActivity(Activity activity, BannerModel model, boolean use_old) {
        Intent intent1 = new Intent(activity, ShowAdActivity.class);
        Bundle bundle = new Bundle();
        // The banner is sent as a Serializable in the Bundle, while use_old is added separately as
        // a boolean after the merge.
        bundle.putSerializable("ShowAdActivity.tag_banner_data", model);
        intent1.putExtras(bundle);
        // use_old is read as a boolean; its effect is decided by ShowAdActivity.
        intent1.putExtra("ShowAdActivity.tag_use_old", use_old);
        activity.startActivity(intent1);
    }

    /**
     * 金币明细界面
     *
     * @param activity
     */
    public static void toSignScoreDetailActivity(Activity activity) {
        Intent intent1 = new Intent(activity, SignScoreDetailActivity.class);
        activity.startActivity(intent1);
    }

    /**
     * 每日签到界面
     *
     * @param activity
     */
    public static void toSignInActivity(Activity activity) {
        Intent intent1 = new Intent(activity, SignInActivity.class);
        activity.startActivity(intent1);
    }

    /**
     * Starts the refusal screen with no extras, so RefuseRaceApplyActivity must get anything it
     * needs, such as which application to refuse, from somewhere other than this Intent.
     */
    public static void toRefuseRaceApplyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RefuseRaceApplyActivity.class));
    }

    /**
     * 感兴趣的人界面
     *
     * @param activity
     */
    public static void toRecommendCareActivity(Activity activity) {
        // Like the other no-argument helpers, this passes no extras and no flags, so the target
        // loads all of its own data.
        Intent intent1 = new Intent(activity, RecommendCareActivity.class);
        activity.startActivity(intent1);
    }

    /**
     * 帮忙团购宣传单界面
     *
     * @param activity
     */
    public static void toGroupBuyInfoActivity(Activity activity) {
        // Plain launch with no extras; the group-buy screen needs no input from the caller.
        Intent intent1 = new Intent(activity, GroupBuyInfoActivity.class);
        activity.startActivity(intent1);
    }
}
