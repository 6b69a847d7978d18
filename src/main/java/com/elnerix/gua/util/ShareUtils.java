/*
 * Builds web-link shares through the social share library and shows the share sheet, which sends
 * each button either to a share or to a video action. shareOption creates the popup with a click
 * listener that dispatches on the button id and then dismisses the popup; the five platform
 * buttons go through share, which maps the model's fields onto setContentShow. The other buttons
 * open the report or download screens, show a delete dialog, or post an event that changes a
 * video's visibility. Toasts about the share result come only from the share callback.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.elnerix.gua.R;
import com.elnerix.gua.model.ShareModel;
import com.elnerix.gua.model.eventbus.UpdateVideoAuthEveBus;
import com.elnerix.gua.widget.SharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方分享
 */
public class ShareUtils {

    /**
     * Shares url as a web page with title, text and, when given, a thumbnail image.
     * appUrl, when given, is added to the text for platforms that show text with the link.
     */
    public static void setContentShow(final Activity activity, String title, String text, String url, String image, String appUrl, SHARE_MEDIA platform) {
        // The link card carries the title and the text; a thumbnail is added only when an image
        // URL is present.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        if (!StringUtils.isEmpty(image)) {
            web.setThumb(new UMImage(activity, image));
        }
        ShareAction action = new ShareAction(activity).setPlatform(platform).withMedia(web);
        if (!StringUtils.isEmpty(appUrl)) {
            // For example, text "hi" with appUrl "u" gives the plain text "hi u".
            action.withText(text + " " + appUrl);
        }
        // The outcome is reported as a toast from onResult, onError or onCancel; onStart does
        // nothing.
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showInCenter(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showInCenter(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showInCenter(activity, "分享已取消");
            }
        }).share();
    }

    /**
     * Shows the share sheet at the bottom of anchor. model.fromWhere picks the sheet (1 share only,
     * 2 a video with its owner or report options); model.fromWherePage tags the delete dialog and
     * the authority event, so only the screen that opened the sheet acts on them.
     */
    public static void shareOption(View anchor, final Activity activity, final ShareModel model) {
        // A one-element array lets the anonymous listener reach the popup. The popup is assigned
        // only after the listener has been created as its constructor argument, and a local
        // variable cannot be used inside its own initializer.
        final SharePopupWindow[] window = new SharePopupWindow[1];
        window[0] = new SharePopupWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.WX_button:
                        share(activity, model, SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.WX_circle_button:
                        share(activity, model, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.QQ_button:
                        share(activity, model, SHARE_MEDIA.QQ);
                        break;
                    case R.id.QQ_space_button:
                        share(activity, model, SHARE_MEDIA.QZONE);
                        break;
                    case R.id.WB_button:
                        share(activity, model, SHARE_MEDIA.SINA);
                        break;
                    case R.id.report_button:
                        ToggleActivityUtils.toReportActivity(activity, model.getVideoId(), model.getUserId(), model.getUserName());
                        break;
                    case R.id.save_native_button:
                        // The download screen gets the model's video id and token for the
                        // download.
                        ToggleActivityUtils.toDownloadVideoActivity(activity, model.getVideoAliyunId(), model.getVideoToken());
                        break;
                    case R.id.delete_button:
                        // The dialog is shown through the activity's platform fragment manager
                        // under a fixed tag.
                        CustomDialog.newInstance(model.getVideoId(), model.getFromWherePage())
                                .show(activity.getFragmentManager(), "tag_custom_dialog_fragment");
                        break;
                    case R.id.video_authority_button:
                        // 0 is public and 1 private; the button switches to the other one.
                        EventBus.getDefault().post(new UpdateVideoAuthEveBus(model.getVideoId(), model.getAuth() == 0 ? 1 : 0, model.getFromWherePage()));
                        break;
                    default:
                        break;
                }
                // Every click, including unknown ids, closes the popup after its action has
                // started.
                window[0].dismiss();
            }
        }, model.getUserId(), model.getAuth(), model.getFromWhere());
        window[0].showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static void share(Activity activity, ShareModel model, SHARE_MEDIA platform) {
        // downloadUrl becomes appUrl, so it is appended to the text only when it is non-empty.
        setContentShow(activity, model.getTitle(), model.getContent(), model.getUrl(), model.getImageUrl(), model.getDownloadUrl(), platform);
    }
}
