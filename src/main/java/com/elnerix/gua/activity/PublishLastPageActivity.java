/*
 * Lets the user finish a recorded or drafted video: it composes the source into one MP4 in the
 * cache, grabs a cover, and collects a description, a privacy level and up to five mentioned users
 * before publishing or saving a draft. onCreate binds views and registers with EventBus, then
 * initData starts the Aliyun compose; the compose callback fills in the cover and hides the
 * progress overlay. Publishing hands a PublishVideoModel to the presenter, which reports back
 * through the Inter_PublishLastPage methods. Privacy and mention changes arrive as EventBus events
 * from other screens, and onDestroy releases the composer and unregisters.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.vod.common.utils.FileUtils;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.duanqu.qupai.adaptive.NativeAdaptiveUtil;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.CustomTextAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.db.DraftEntity;
import com.elnerix.gua.db.VideoDraftDB;
import com.elnerix.gua.model.PublishVideoModel;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.PublishPageDialogEveBus;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.RemindUserEveBus;
import com.elnerix.gua.model.eventbus.VideoAuthEveBus;
import com.elnerix.gua.presenter.Presenter_PublishLastPage;
import com.elnerix.gua.presenter.mvpinterface.Inter_PublishLastPage;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.CustomDialog3;
import com.elnerix.gua.util.CustomTextListView;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.customvideomanage.ComposeFactory;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布视频页
 */

public class PublishLastPageActivity extends BaseActivity implements View.OnClickListener, Inter_PublishLastPage {

    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.save_draft_text)
    TextView saveDraftText;
    @BindView(R.id.cover_rl)
    RelativeLayout coverRl;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.des_count_tv)
    TextView desCountTv;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.video_scan_auth_iv)
    ImageView videoScanAuthIv;
    @BindView(R.id.video_scan_auth_tv)
    TextView videoScanAuthTv;
    @BindView(R.id.scan_auth_layout)
    RelativeLayout scanAuthLayout;
    @BindView(R.id.hint_user_layout)
    RelativeLayout hintUserLayout;
    @BindView(R.id.publish_fl)
    FrameLayout publishFl;
    @BindView(R.id.edit_cover_layout)
    FrameLayout editCoverLayout;
    @BindView(R.id.compose_status_tv)
    TextView composeStatusTv;
    @BindView(R.id.publish_progress)
    DonutProgress publishProgress;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    /**
     * Full-screen overlay that shows compose and upload progress; while it is visible,
     * onBackPressed does nothing.
     */
    @BindView(R.id.compose_progress_rl)
    RelativeLayout composeProgressRl;
    @BindView(R.id.video_description_et)
    EditText videoDescriptionEt;
    @BindView(R.id.hint_user_lv)
    CustomTextListView hintUserLv;
    @BindView(R.id.hint_user_fl)
    FrameLayout hintUserFl;

    /**
     * Created once in initData; it runs the publish request and calls back into the view methods
     * further down.
     */
    private Presenter_PublishLastPage presenter;
    /**
     * Shared instance from ComposeFactory; init must run before compose, and onDestroy releases
     * it.
     */
    private AliyunICompose composer;

    // 合成后的视频路径
    private String outputPath = StorageUtils.getCacheDirectory(GuaApplication.getContext()).getAbsolutePath()
            + File.separator + "output_compose_video.mp4";
    /**
     * Extra key for a fresh RecordVideoModel; initData reads it first and uses the draft key only
     * when it is absent.
     */
    public static final String TAG_TRANSMIT_DATA = "PublishLastPageActivity.tag_transmit_data";
    public static final String TAG_DRAFT_DATA = "PublishLastPageActivity.tag_draft_data";
    private RecordVideoModel recordVideo;
    /**
     * 0 means public and 1 means private, as refreshScanAuthView reads it; it is copied into both
     * the publish model and the saved draft.
     */
    private int privateStatus;
    /**
     * Not reassigned anywhere in this class, so every publish sends MORE as the share platform.
     */
    private SHARE_MEDIA sharePlatform = SHARE_MEDIA.MORE;
    private CustomTextAdapter hintUserAdapter;
    /**
     * hintUserNames and hintUserIds are parallel lists: index i in one matches index i in the
     * other, so every add and remove must touch both.
     */
    private List<String> hintUserNames;
    private List<Long> hintUserIds;
    /**
     * Non-null only when the screen was opened from a saved draft; saveDraft reads its id to
     * update that row instead of inserting a new one.
     */
    private DraftEntity draftEntity;     // 草稿数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake so that a long compose or upload is not interrupted by the device
        // sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_publish_last_page);

        // Views must be bound before initData runs, because initData writes to several of them.
        ButterKnife.bind(this);
        Eyes.setStatusBarColor2(this, getResources().getColor(R.color.color000000_100), getResources().getColor(R.color.color_cccccc));
        // Registration comes before initData so that events such as privacy or mention changes are
        // not missed; onDestroy undoes it.
        EventBus.getDefault().register(this);

        initData();
        bindListeners();
    }

    private void initData() {
        Intent intent = getIntent();
        // Both extras are read from getExtras, so the starting intent must carry a Bundle even
        // when only one of the two keys is set.
        recordVideo = (RecordVideoModel) intent.getExtras().getSerializable(TAG_TRANSMIT_DATA);
        draftEntity = (DraftEntity) intent.getExtras().getSerializable(TAG_DRAFT_DATA);
        if (presenter == null) {
            presenter = new Presenter_PublishLastPage(this, this);
        }
        hintUserNames = new LinkedList<>();
        hintUserIds = new LinkedList<>();
        // Spacing between the mention chips; the list starts empty and is filled only from a draft
        // or from RemindUserEveBus events.
        hintUserLv.setDividerHeight(20);
        hintUserLv.setDividerWidth(20);
        hintUserAdapter = new CustomTextAdapter(this, 1);
        hintUserLv.setAdapter(hintUserAdapter);
        composer = ComposeFactory.INSTANCE.getInstance();
        composer.init(this);

        if (recordVideo != null) {
            // A non-zero return means the compose could not start, so the screen closes at once;
            // on success, progress and the result arrive later through composeCallback.
            if (composer.compose(recordVideo.getVideoPath(), outputPath, composeCallback) != 0) {
                finish();
            } else {
                // A video tied to a race id (non-zero) hides the privacy control, so privateStatus
                // stays at its default of 0 for it.
                if (recordVideo.getRaceId() != 0L) {
                    scanAuthLayout.setVisibility(View.GONE);
                } else {
                    scanAuthLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (draftEntity != null) {
            // Registers this device model with the native adaptive decoder and encoder lists
            // before composing a draft project, passing 0 as the decoder level and the SDK version
            // as the encoder level.
            String[] models = { Build.MODEL };
            int[] decodeLevels = { 0 };
            NativeAdaptiveUtil.decoderAdaptiveList(models,decodeLevels);
            int[] encodeLevels = { Build.VERSION.SDK_INT};
            NativeAdaptiveUtil.encoderAdaptiveList(models,encodeLevels);
            if (composer.compose(draftEntity.getVideoJsonPath(), outputPath, composeCallback) != 0) {
                finish();
            } else {
                if (!StringUtils.isEmpty(draftEntity.getDescription())) {
                    videoDescriptionEt.setText(draftEntity.getDescription());
                    // Matches the counter format of the TextWatcher; for example, a 12-character
                    // description shows "12/50".
                    desCountTv.setText(draftEntity.getDescription().length() + "/50");
                }
                privateStatus = draftEntity.getPrivateStatus();
                // Applies the restored privacy to the label and icon and to whether the mention
                // row is shown.
                refreshScanAuthView();
                // Ids and names are stored as comma-joined strings (see saveDraft), so splitting
                // both restores the parallel lists by position, and a name that contains a comma
                // would put the two lists out of step.
                if (!StringUtils.isEmpty(draftEntity.getHintUserIds()) && !StringUtils.isEmpty(draftEntity.getHintUserNames())) {
                    String[] hintIds = draftEntity.getHintUserIds().split(",");
                    for (String id : hintIds) {
                        hintUserIds.add(Long.parseLong(id));
                    }
                    String[] hintNames = draftEntity.getHintUserNames().split(",");
                    for (String name : hintNames) {
                        hintUserNames.add(name);
                    }
                    hintUserFl.setVisibility(View.VISIBLE);
                    hintUserAdapter.fillData(hintUserNames);
                }
                // Rebuilds recordVideo from the draft so that publish and saveDraft can treat both
                // entry paths the same; isDraft true makes saveDraft update this draft rather than
                // insert a new one.
                recordVideo = new RecordVideoModel();
                recordVideo.setMusicId(draftEntity.getMusicId());
                recordVideo.setDraft(true);
                recordVideo.setMusicName(draftEntity.getMusicName());
                recordVideo.setFromWhereResource(draftEntity.getFromWhere());
                recordVideo.setVideoDuration(draftEntity.getVideoDuration());
                // The video path is the draft's project JSON, so a later saveDraft copies that
                // JSON again into a new directory.
                recordVideo.setVideoPath(draftEntity.getVideoJsonPath());
                recordVideo.setDraftId(draftEntity.getDraftId());
                recordVideo.setCoverPath(draftEntity.getCoverPath());
            }
        }
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        saveDraftText.setOnClickListener(this);
        coverRl.setOnClickListener(this);
        hintUserLayout.setOnClickListener(this);
        scanAuthLayout.setOnClickListener(this);
        publishFl.setOnClickListener(this);
        editCoverLayout.setOnClickListener(this);
        // Setting even a null listener makes the overlay clickable, so it swallows taps meant for
        // the controls underneath while progress is shown.
        composeProgressRl.setOnClickListener(null);
        videoDescriptionEt.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the latest text so afterTextChanged can show its length; the watcher only
                // counts characters and does not cut the text at 50.
                lastText = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                desCountTv.setText(lastText.length() + "/50");
            }
        });
        hintUserLv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap removes the chip at that position from both parallel lists and redraws the
                // adapter; the long-press handler below does the same.
                hintUserNames.remove(position);
                hintUserIds.remove(position);
                hintUserAdapter.fillData(hintUserNames);
                // Hides the whole mention row once the last chip is gone.
                if (hintUserNames.size() == 0) {
                    hintUserFl.setVisibility(View.GONE);
                }
            }
        });
        hintUserLv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                hintUserNames.remove(position);
                hintUserIds.remove(position);
                hintUserAdapter.fillData(hintUserNames);
                if (hintUserNames.size() == 0) {
                    hintUserFl.setVisibility(View.GONE);
                }
                // Returning true consumes the long press so no click also fires for the same
                // touch.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                onBackPressed();
                break;
            case R.id.cover_rl:
                // Preview and cover editing both work on the composed output file, so they only
                // make sense after onComposeCompleted.
                ToggleActivityUtils.toPreviewVideoActivity(PublishLastPageActivity.this, outputPath);
                break;
            case R.id.edit_cover_layout:
                ToggleActivityUtils.toEditorVideoCoverActivity(PublishLastPageActivity.this, outputPath);
                break;
            case R.id.scan_auth_layout:
                ToggleActivityUtils.toVideoAuthorityActivity(PublishLastPageActivity.this, privateStatus);
                break;
            case R.id.hint_user_layout:
                // Allows at most five mentions; the friend list is opened with 2, which
                // onEventHintUser checks as fromWhere before accepting a picked user.
                if (hintUserNames != null && hintUserNames.size() < 5) {
                    ToggleActivityUtils.toRemindFriendListActivity(PublishLastPageActivity.this, 2);
                } else {
                    ToastUtils.showToastImage(PublishLastPageActivity.this, "最多@5位", R.mipmap.toast_warning_icon);
                }
                break;
            case R.id.save_draft_text: // 保存草稿
                saveDraft();
                // The screen closes even if saveDraft hit an IOException and saved nothing.
                finish();
                break;
            case R.id.publish_fl: // 点击发布
                // Disables the button so repeated taps cannot start several uploads;
                // hideProgressBar is what enables it again.
                publishFl.setEnabled(false);
                PublishVideoModel publishVideo = new PublishVideoModel();
                publishVideo.setNativeVideoPath(outputPath);
                // Uses whatever cover path is current: the thumbnail saved after composing, or the
                // path returned by the cover editor.
                publishVideo.setNativeCoverPath(recordVideo.getCoverPath());
                publishVideo.setVideoDesc(videoDescriptionEt.getText().toString().trim());
                publishVideo.setVideoPrivate(privateStatus);
                publishVideo.setRaceId(recordVideo.getRaceId());
                publishVideo.setAudioId(recordVideo.getMusicId());
                publishVideo.setFollowVideo(recordVideo.isFollowVideo());  // 是否为跟拍视频
                String ids = "";
                // Joins the ids with commas and cuts the trailing one, so [3, 7] becomes "3,7" and
                // no mentions gives an empty string.
                if (hintUserIds != null && hintUserIds.size() > 0) {
                    for (Long id : hintUserIds) {
                        ids += (id + ",");
                    }
                    ids = ids.substring(0, ids.length() - 1);
                }
                publishVideo.setShareUserId(ids);
                publishVideo.setSharePlatform(sharePlatform);
                publishVideo.setDraft(recordVideo.isDraft());
                publishVideo.setDraftId(recordVideo.getDraftId());
                // The presenter first fetches an STS token and then uploads; progress and results
                // come back through the Inter_PublishLastPage methods below.
                presenter.getSTSToken(publishVideo, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // The current time in milliseconds names both a fresh directory and the cover file, so
        // each save writes a separate copy and does not overwrite earlier drafts.
        String unique_id = String.valueOf(System.currentTimeMillis());
        String dir = TGCache.getHBCacheDirThisType(TGCache.DirType.PRODUCT) + File.separator + unique_id + File.separator;
        File coverFile = new File(dir + unique_id + ".jpg");  // 封面
        File videoJsonFile = new File(dir + "project.json");  // 视频

        try {
            // Both files are copied before any database write, so a failed copy leaves the
            // database unchanged and skips the success toast and navigation.
            FileUtils.copyFile(new File(recordVideo.getCoverPath()), coverFile);
            FileUtils.copyFile(new File(recordVideo.getVideoPath()), videoJsonFile);

            DraftEntity draft = new DraftEntity();
            draft.setDescription(videoDescriptionEt.getText().toString().trim());
            draft.setMusicName(recordVideo.getMusicName());
            draft.setMusicId(recordVideo.getMusicId());
            draft.setPrivateStatus(privateStatus);
            draft.setCoverPath(coverFile.getPath());
            draft.setFromWhere(recordVideo.getFromWhereResource());
            draft.setVideoDuration(recordVideo.getVideoDuration());
            draft.setVideoJsonPath(videoJsonFile.getPath());
            // Ids and names are joined with commas in list order so that initData can split them
            // back into matching parallel lists.
            if (hintUserIds != null && hintUserIds.size() > 0) {
                String ids = "";
                for (Long id : hintUserIds) {
                    ids = ids + id + ",";
                }
                ids = ids.substring(0, ids.length() - 1);
                draft.setHintUserIds(ids);
            }
            if (hintUserNames != null && hintUserNames.size() > 0) {
                String names = "";
                for (String str : hintUserNames) {
                    names = names + str + ",";
                }
                names = names.substring(0, names.length() - 1);
                draft.setHintUserNames(names);
            }
            draft.setCreateDate(System.currentTimeMillis());

            // isDraft is set only when recordVideo was rebuilt from draftEntity, so draftEntity is
            // non-null here and its id picks the row to update.
            if (recordVideo.isDraft()) {
                draft.setDraftId(draftEntity.getDraftId());
                VideoDraftDB.getInstance().updateEntity(draft);
            } else {
                VideoDraftDB.getInstance().insert(draft);
            }

            // Posts a finish event with 0 and FOURSQUARE; this class does not subscribe to it, so
            // other screens act on it, and then the draft list is opened.
            EventBus.getDefault().post(new PublishVideoFinishEveBus(0, SHARE_MEDIA.FOURSQUARE));
            ToastUtils.showToastImage(this, "保存成功", R.mipmap.toast_success_icon);
            ToggleActivityUtils.toWorksDraftActivity(PublishLastPageActivity.this, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventChangeVideoAuth(VideoAuthEveBus eveBus) {
        // POSTING runs this on the poster's thread; the null check on scanAuthLayout skips the
        // update when the views are not bound.
        if (eveBus != null && scanAuthLayout != null) { // 修改权限
            privateStatus = eveBus.authority;
            refreshScanAuthView();
        }
    }

    private void refreshScanAuthView() {
        // Public videos show the mention row. Private videos hide it and also clear any chosen
        // mentions, so a private publish sends no share user ids. Any other value leaves the view
        // as it is.
        if (privateStatus == 0) {  // 公开
            videoScanAuthTv.setText("公开");
            videoScanAuthIv.setImageResource(R.mipmap.video_scan_auth_all2);
            hintUserLayout.setVisibility(View.VISIBLE);
        } else if (privateStatus == 1) {  // 私密
            videoScanAuthTv.setText("私密");
            videoScanAuthIv.setImageResource(R.mipmap.video_scan_auth_self2);
            hintUserLayout.setVisibility(View.GONE);
            if (hintUserIds != null && hintUserIds.size() > 0) {
                hintUserIds.clear();
                hintUserNames.clear();
                hintUserFl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The compose engine calls these methods off the main thread, which is why each UI change goes
     * through runOnUiThread.
     */
    private final AliyunIComposeCallBack composeCallback = new AliyunIComposeCallBack() {
        @Override
        public void onComposeError(int errorCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the overlay is hidden and the counter is reset, but the cover and
                    // cover path are left as they were.
                    progressTv.setText("0");
                    composeProgressRl.setVisibility(View.GONE);
                    ToastUtils.showToastImage(PublishLastPageActivity.this, "合成失败", R.mipmap.toast_failure_icon);
                }
            });
        }
        @Override
        public void onComposeProgress(final int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressTv.setText(i + "%");
                }
            });
        }
        @Override
        public void onComposeCompleted() {
            // 合成后，需要获取新视频的封面
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // Frame extraction and scaling run on the callback thread; only saving the file and
            // updating views are posted to the UI thread.
            mmr.setDataSource(outputPath);
            Bitmap bitmap = mmr.getFrameAtTime(0);
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
            // Scales the longer side to 240 dp. For example, a 1080x1920 frame at density 3 gives
            // size 720 and scale 2.67, so the thumbnail is about 405x720; a frame smaller than 720
            // pixels is enlarged instead.
            float scale = w > h ? w / size : h / size;
            // scaleBitmap recycles its input, so only thumb may be used after this line, and the
            // unscaled frame is kept only when the scale is exactly 1.
            final Bitmap thumb = scale != 1.0f ? scaleBitmap(bitmap, scale) : bitmap;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Saves the thumbnail under the fixed name thumbnail.jpeg; if no path comes
                    // back, the cover path keeps its previous value.
                    String path = PhotoUtil.saveBitmapToSD(PublishLastPageActivity.this, "thumbnail.jpeg", thumb);
                    if (!StringUtils.isEmpty(path)) {
                        recordVideo.setCoverPath(path); // 给封面路径赋值
                    }
                    ToastUtils.showToastImage(PublishLastPageActivity.this, "合成成功", R.mipmap.toast_success_icon);
                    composeProgressRl.setVisibility(View.GONE);
                    progressTv.setText("0");
                    coverIv.setImageBitmap(thumb);
                }
            });
        }
    };

    private static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        Matrix m = new Matrix();
        // Scales by the inverse of the ratio, so a ratio of 2 halves each side. Both callers pass
        // a ratio other than 1 and then use only the returned bitmap, because the source is
        // recycled.
        m.setScale(1 / ratio, 1 / ratio);
        Bitmap target = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, false);
        origin.recycle();
        return target;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress overlay is visible, and super is never called, so
        // this screen only closes through the dialogs, save draft or publish flow.
        if (composeProgressRl != null && composeProgressRl.getVisibility() == View.GONE) {
            // Drafts get one dialog (CustomDialog3 type 2) and fresh recordings another
            // (CustomDialog with 0L and 13); a draft-related choice comes back as
            // PublishPageDialogEveBus.
            if (recordVideo != null && recordVideo.isDraft()) {
                FragmentManager fmManager = getFragmentManager();
                CustomDialog3 dialog = CustomDialog3.newInstance(2);
                dialog.show(fmManager, "tag_custom_dialog_three_fragment");
            } else {
                FragmentManager fmManager = getFragmentManager();
                CustomDialog dialog = CustomDialog.newInstance(0L, 13);
                dialog.show(fmManager, "tag_custom_dialog_fragment");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the cover editor's result; the new cover is decoded in the background
        // while its path is stored at once for publish and saveDraft.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // 编辑视频封面页返回的结果
            String videoCoverPath = data.getStringExtra("EditorVideoCoverActivity.tag_video_cover");
            CusAsyncTask cusAsyncTask = new CusAsyncTask(this);
            cusAsyncTask.execute(new String[]{videoCoverPath});
            if (recordVideo != null) {
                recordVideo.setCoverPath(videoCoverPath);
            }
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending decode does not
     * keep a closed activity in memory.
     */
    static class CusAsyncTask extends AsyncTask {
        private WeakReference<PublishLastPageActivity> activityRef;
        private float coverSize;

        CusAsyncTask(PublishLastPageActivity compatActivity) {
            activityRef = new WeakReference<PublishLastPageActivity>(compatActivity);
            // Uses the same 240 dp target as the compose thumbnail, cut to whole pixels.
            coverSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, compatActivity.getResources().getDisplayMetrics());
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeCover((String[]) params);
        }
        @Override
        protected void onPostExecute(Object cover) {
            showCover((Bitmap) cover);
        }

        /**
         * Returns null when the path is empty or the file does not exist, and showCover then
         * leaves the current cover in place.
         */
        protected Bitmap decodeCover(String... params) {
            String path = params[0];
            Bitmap output = null;
            if (!TextUtils.isEmpty(path)) {
                File coverFile = new File(path);
                if (coverFile.exists()) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The first pass reads only the dimensions, which are used to work out a ratio
                    // that fits the longer side into coverSize, in the same way as
                    // onComposeCompleted.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opt);
                    float origWidth = opt.outWidth;
                    float origHeight = opt.outHeight;
                    float ratio;
                    if (origWidth > origHeight) {
                        ratio = origWidth / coverSize;
                    } else {
                        ratio = origHeight / coverSize;
                    }
                    boolean targetNewBitmap = ratio != 1.0f;
                    opt.inJustDecodeBounds = false;
                    // The second pass decodes at full resolution, because no inSampleSize is set;
                    // scaleBitmap then shrinks or enlarges the result and recycles the full-size
                    // bitmap.
                    Bitmap origBitmap = BitmapFactory.decodeFile(path, opt);
                    if (targetNewBitmap) {
                        output = scaleBitmap(origBitmap, ratio);
                    } else {
                        output = origBitmap;
                    }
                }
            }
            return output;
        }

        protected void showCover(Bitmap cover) {
            super.onPostExecute(cover);
            // Skips the update when decoding gave nothing or the activity has already been
            // collected.
            if (cover != null && activityRef != null && activityRef.get() != null) {
                activityRef.get().coverIv.setImageBitmap(cover);
            }
        }
    }

    @Override
    public void showProgressBar() {
        if (composeProgressRl != null) {
            composeProgressRl.setVisibility(View.VISIBLE);
            // Switches the overlay label to uploading; the overlay now also blocks back presses
            // and taps until hideProgressBar runs.
            composeStatusTv.setText("上传中...");
        }
    }

    @Override
    public void hideProgressBar() {
        // May be called from a background thread by the presenter, so the UI work is posted; it
        // also enables the publish button again after a finished or failed upload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (publishFl != null) {
                    publishFl.setEnabled(true);
                }
                if (composeProgressRl != null) {
                    composeProgressRl.setVisibility(View.GONE);
                    progressTv.setText("0");
                }
            }
        });
    }

    @Override
    public void showToast(final String msg, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 1 is a plain centered toast, 2 uses the service-error icon and 3 the
                // warning icon; any other type shows nothing.
                switch (type) {
                    case 1:
                        ToastUtils.showInCenter(PublishLastPageActivity.this, msg);
                        break;
                    case 2:
                        ToastUtils.showToastImage(PublishLastPageActivity.this, msg, R.mipmap.toast_service_error_icon);
                        break;
                    case 3:
                        ToastUtils.showToastImage(PublishLastPageActivity.this, msg, R.mipmap.toast_warning_icon);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void showProgressRate(final long rate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressTv != null) {
                    // The rate is shown as given, for example 42 becomes "42%"; the same label
                    // shows compose progress before this.
                    progressTv.setText(rate + "%");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventHintUser(RemindUserEveBus remindUser) {
        if (remindUser != null) {
            // Accepts only picks from the friend list opened with 2. A duplicate is detected by
            // name rather than id, and the row is made visible even when the pick is a duplicate.
            if (remindUser.fromWhere == 2) {
                hintUserFl.setVisibility(View.VISIBLE);
                if (!hintUserNames.contains(remindUser.userName)) {
                    hintUserNames.add(remindUser.userName);
                    // The id is added in the same position as the name so the parallel lists stay
                    // aligned for publish and saveDraft.
                    hintUserIds.add(Long.valueOf(remindUser.userId));
                    hintUserAdapter.fillData(hintUserNames);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishPageDialog(PublishPageDialogEveBus eveBus) {
        if (eveBus != null) {
            // fromWhere 1 saves changes back to an existing draft; a fresh recording is not saved
            // here, but the screen closes in both cases.
            if (eveBus.fromWhere == 1) { // 保存草稿
                if (recordVideo != null && recordVideo.isDraft()) {
                    saveDraft();
                }
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (composer != null) {
            // Releases the shared compose engine; a compose still running at this point will not
            // deliver further callbacks to a live screen.
            composer.release();
        }
        EventBus.getDefault().unregister(this);
    }
}
