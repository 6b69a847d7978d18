/*
 * Collects a demo video, a cover image, a title, rules and category labels, then hands them to
 * Presenter_PublishRace to publish. A recording arrives as a DataToRaceEveBus event and is
 * composed into a fixed cache file; a progress overlay is shown while this runs. On completion the
 * first frame becomes the cover thumbnail and is saved to storage. The cover can later be replaced
 * through onActivityResult, and labels arrive as SelectRaceLabelEveBus events. The publish click
 * validates the shared fields videoPath, coverPath, selectedLabels and recordVideoModel before
 * building a PublishRaceModel, and the presenter reports back through the Inter_ClassifyData
 * callbacks.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.RaceLabelAdapter2;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.model.ClassifyModel;
import com.elnerix.gua.model.PublishRaceModel;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.DataToRaceEveBus;
import com.elnerix.gua.model.eventbus.PublishRaceDialogEveBus;
import com.elnerix.gua.model.eventbus.SelectRaceLabelEveBus;
import com.elnerix.gua.presenter.Presenter_PublishRace;
import com.elnerix.gua.presenter.mvpinterface.Inter_ClassifyData;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PhotoUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.customvideomanage.ComposeFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
*@Description: 发布活动界面
*/

public class PublishRaceActivity extends BaseActivity implements View.OnClickListener, Inter_ClassifyData {

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until then; several later
     * callbacks null-check them before use.
     */
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.publish_race_activity)
    RelativeLayout publishRaceActivity;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.shoot_layout)
    RelativeLayout shootLayout;
    @BindView(R.id.shoot_video_tv)
    TextView shootVideoTv;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.video_cover_iv)
    ImageView videoCoverIv;
    @BindView(R.id.video_cover_bg_iv)
    ImageView videoCoverBgIv;
    @BindView(R.id.one_iv)
    ImageView oneIv;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.again_shoot_iv)
    ImageView againShootIv;
    @BindView(R.id.race_title_et)
    EditText raceTitleEt;
    @BindView(R.id.title_count_tv)
    TextView titleCountTv;
    @BindView(R.id.race_description_et)
    EditText raceDescriptionEt;
    @BindView(R.id.des_count_tv)
    TextView desCountTv;
    @BindView(R.id.race_classify_view)
    TextView raceClassifyView;
    @BindView(R.id.race_classify_layout)
    RelativeLayout raceClassifyLayout;
    @BindView(R.id.classify_list)
    GridView classifyList;
    @BindView(R.id.edit_cover_layout)
    FrameLayout editCoverLayout;
    /**
     * One overlay serves both composing and publishing; onBackPressed also reads its visibility to
     * decide whether back does anything.
     */
    @BindView(R.id.compose_progress_rl)
    RelativeLayout composeProgressRl;
    @BindView(R.id.compose_status_tv)
    TextView composeStatusTv;
    @BindView(R.id.publish_tv)
    TextView publishTv;
    @BindView(R.id.publish_progress)
    DonutProgress publishProgress;
    @BindView(R.id.progress_tv)
    TextView progressTv;

    private AliyunICompose composer;//阿里云视频合成
    /**
     * The same path is passed to every compose call, to the cover editor, to the preview screen
     * and to the published model.
     */
    private String outputVideoPath = StorageUtils.getCacheDirectory(GuaApplication.getContext()).getAbsolutePath() + File.separator + "output_compose_video.mp4"; // 视频合成后的保存路径
    /**
     * Set only in onComposeCompleted and never cleared; onDestroy releases the composer only when
     * it is true.
     */
    private boolean composeCompleted;//视频合成是否已经完成
    /**
     * Assigned together with videoPath from the recording event, so it is non-null whenever
     * videoPath is set; publish reads its music id.
     */
    private RecordVideoModel recordVideoModel;//录制视频的数据实体

    /**
     * Path of the raw recording; publish checks this for emptiness but uploads outputVideoPath
     * instead.
     */
    private String videoPath;//拍摄视频的路径
    /**
     * Set either from the saved first-frame thumbnail or from the cover editor result; it can be
     * null if saving failed.
     */
    private String coverPath;//视频封面图片的路径
    private Presenter_PublishRace presenter;
    /**
     * Ties the permission request in shootVideo to the matching branch in
     * onRequestPermissionsResult.
     */
    private final static int cameraPermissionRequestCode = 126;
    /**
     * Stays null until the first label event, which the publish check treats the same as an empty
     * list.
     */
    private ArrayList<ClassifyModel> selectedLabels;//所选竞赛标签
    private RaceLabelAdapter2 labelAdapter;

    /**
     * Views must be bound before initData and bindListeners touch them, and EventBus is registered
     * here and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while long compose or upload steps run on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_publish_race);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        EventBus.getDefault().register(this);
        initData();
        bindListeners();

    }

    private void initData() {
        titleText.setText("发布活动");
        if (null == presenter) {
            presenter = new Presenter_PublishRace(this, this);
        }
        // The composer must be initialised here before onEventSelectVideo calls compose on it.
        composer = ComposeFactory.INSTANCE.getInstance();
        composer.init(this);
        labelAdapter = new RaceLabelAdapter2(this);
        classifyList.setAdapter(labelAdapter);
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        shootVideoTv.setOnClickListener(this);
        againShootIv.setOnClickListener(this);
        videoCoverIv.setOnClickListener(this);
        publishTv.setOnClickListener(this);
        editCoverLayout.setOnClickListener(this);
        // Passing a null listener still makes the overlay clickable, so it swallows taps aimed at
        // the views beneath it while it is visible.
        composeProgressRl.setOnClickListener(null);
        raceClassifyLayout.setOnClickListener(this);
        raceClassifyView.setOnClickListener(this);
        //发布标题监听
        raceTitleEt.addTextChangedListener(new TextWatcher() {
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so afterTextChanged can read the full current text; typing "hello" later
                // shows "5/14".
                text = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                titleCountTv.setText(text.length() + "/" + 14);
            }
        });

        //发布活动规则监听
        raceDescriptionEt.addTextChangedListener(new TextWatcher() {
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter pattern as the title, against 140; it only displays the length and
                // does not cut the text.
                desCountTv.setText(text.length() + "/" + 140);
            }
        });

        raceDescriptionEt.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.race_description_et) {
                    if (isDescriptionScrollable(raceDescriptionEt)) {
                        // Disallow the touch request for parent scroll on touch of
                        // child view
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Request do not Disallow the touch request for
                            // parent scroll on touch of child view
                            v.getParent().requestDisallowInterceptTouchEvent(
                                    false);
                        }
                    }
                }
                // Returning false lets the EditText still process the touch itself, for cursor
                // placement and its own scrolling.
                return false;
            }
        });
    }

    /**
     * One handler for all click targets set in bindListeners, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                onBackPressed();
                break;
            case R.id.edit_cover_layout:
                // The editor is given the composed file; its chosen cover comes back in
                // onActivityResult with request code 0.
                ToggleActivityUtils.toEditorVideoCoverActivity(PublishRaceActivity.this, outputVideoPath);
                break;
            case R.id.shoot_video_tv:
                shootVideo();
                break;
            case R.id.video_cover_iv:
                ToggleActivityUtils.toPreviewVideoActivity(PublishRaceActivity.this, outputVideoPath);
                break;
            case R.id.again_shoot_iv:
                FragmentManager fm = getFragmentManager();
                CustomDialog customDialog = CustomDialog.newInstance(0L, 10);
                customDialog.show(fm, "tag_custom_dialog_fragment");
                break;
            case R.id.race_classify_layout://选择竞赛标签
            case R.id.race_classify_view:
                // Sends the current selection, possibly null; the new selection returns as a
                // SelectRaceLabelEveBus event.
                ToggleActivityUtils.toSelectRaceLabelActivity(PublishRaceActivity.this, selectedLabels);
                break;
            case R.id.publish_tv:
                // Disabled first so repeated taps cannot start a second publish; every failed
                // check below re-enables it before returning.
                publishTv.setEnabled(false);
                String title = raceTitleEt.getText().toString().trim();
                String desc = raceDescriptionEt.getText().toString().trim();
                //判断数据
                if (null == title || title.equals("")) {//标题不能为空
                    ToastUtils.showToastImage(PublishRaceActivity.this, "起个名字", R.mipmap.toast_warning_icon);
                    publishTv.setEnabled(true);
                    return;
                }
                if (null == desc || desc.equals("")) {//描述不能为空
                    ToastUtils.showToastImage(PublishRaceActivity.this, "写个规则", R.mipmap.toast_warning_icon);
                    publishTv.setEnabled(true);
                    return;
                }
                if (null == videoPath || videoPath.equals("")) {//视频路径不能为空
                    ToastUtils.showToastImage(PublishRaceActivity.this, "请拍摄活动示范视频", R.mipmap.toast_warning_icon);
                    publishTv.setEnabled(true);
                    return;
                }
                if (null == selectedLabels || selectedLabels.size() == 0) {//所选标签不能为空
                    ToastUtils.showToastImage(PublishRaceActivity.this, "请选择活动分类", R.mipmap.toast_warning_icon);
                    publishTv.setEnabled(true);
                    return;
                }
                PublishRaceModel publishRaceModel = new PublishRaceModel();
                publishRaceModel.setActivityName(title);
                publishRaceModel.setActivityDesc(desc);

                String codeStr = "";
                int length = 0;
                for (ClassifyModel selectedLabel : selectedLabels) {
                    codeStr += selectedLabel.getCode() + ",";
                }
                length = codeStr.length();
                // The non-empty check above guarantees at least one trailing comma, so dropping
                // the last character is safe: codes "a" and "b" give "a,b," and then "a,b".
                String substring = codeStr.substring(0, length - 1);
                //获得所选标签code
                publishRaceModel.setActivityType(substring);
                // Uploads the composed output rather than the raw videoPath, along with whatever
                // cover is current.
                publishRaceModel.setNativeVideoPath(outputVideoPath);
                publishRaceModel.setNativeCoverPath(coverPath);
                publishRaceModel.setMusicId(recordVideoModel.getMusicId());
                // On success the button stays disabled; hideProgressBar is what enables it again.
                presenter.getSTSToken(publishRaceModel, 1);
                break;
        }
    }

    /**
     * 解决EditText滑动
     *
     * @param editText
     */
    private boolean isDescriptionScrollable(EditText editText) {
        // Check if this EditTextis scrollable or not
        // Here we also need to add/subtract padding space
        final int scrollY = editText.getScrollY();
        // Visible text height is the view height minus the compound padding. With a height of 200,
        // padding of 10 and 10, and a text layout of 300, that gives 180 visible and 120 spare, so
        // scrollY 0 returns true.
        int descriptionHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollSpace = editText.getLayout().getHeight() - descriptionHeight;
        if (scrollSpace == 0) {
            return false;
        }
        // Zero spare space returns false above; when the text is shorter than the view the spare
        // space is negative, so only a positive scrollY returns true.
        return scrollY > 0 || scrollY < --scrollSpace;
    }


    /**
     * Hides the keyboard, then opens the recorder only when all four camera, audio and storage
     * permissions are held; otherwise it asks for them.
     */
    public void shootVideo() {
        PageRelatedUtil.hideIMEInThisActivity(PublishRaceActivity.this);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 this branch does nothing, and the recorder is not opened.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraPermissionRequestCode);
            }
        } else {
            RecordVideoModel videoModel = new RecordVideoModel();
            // The permission-granted path in onRequestPermissionsResult builds the same model with
            // fromWhere 2.
            videoModel.setFromWhere(2);
            ToggleActivityUtils.toRecordVideoActivity(PublishRaceActivity.this, videoModel);
        }
    }


    /**
     * Decodes the chosen cover into a thumbnail off the UI thread; onPostExecute then runs on the
     * UI thread to show it.
     */
    static class CusAsyncTask extends AsyncTask {

        /**
         * A weak reference lets the activity be collected if it is destroyed before the task
         * finishes; showCover checks for that.
         */
        private WeakReference<PublishRaceActivity> activityRef;
        /**
         * Computed as 240dp converted to pixels, so at a density of 3 it is 720.
         */
        private float thumbnailSize;

        @Override
        protected Object doInBackground(Object[] objects) {
            return decodeScaledBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showCover((Bitmap) o);
        }

        CusAsyncTask(PublishRaceActivity activity) {
            activityRef = new WeakReference<>(activity);
            thumbnailSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, activity.getResources().getDisplayMetrics());
        }

        /**
         * Returns null for an empty path or a missing file; otherwise decodes and scales so that
         * the longer side matches thumbnailSize.
         */
        protected Bitmap decodeScaledBitmap(String... params) {
            String path = params[0];
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            float scale;
            boolean needScale;
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            float imageWidth = options.outWidth;
            float imageHeight = options.outHeight;
            if (imageWidth > imageHeight) {
                scale = imageWidth / thumbnailSize;
            } else {
                scale = imageHeight / thumbnailSize;
            }
            // A 1080x1920 image with a thumbnailSize of 720 gives a scale of 2.667, and
            // scaleBitmap shrinks it to 405x720. Smaller images get a scale below 1 and are
            // enlarged.
            needScale = scale == 1.0f ? false : true;
            options.inJustDecodeBounds = false;
            // The second pass decodes at full size, because no sample size is set, and scaling is
            // applied afterwards.
            bitmap = BitmapFactory.decodeFile(path, options);
            return needScale ? scaleBitmap(bitmap, scale) : bitmap;
        }

        /**
         * Updates the cover view only when the bitmap exists and the activity is still reachable.
         */
        protected void showCover(Bitmap thumbnailBitmap) {
            super.onPostExecute(thumbnailBitmap);
            if (thumbnailBitmap != null && activityRef != null && activityRef.get() != null) {
                activityRef.get().videoCoverIv.setImageBitmap(thumbnailBitmap);
            }

        }
    }


    /**
     * Resizes by 1/scale on both axes and recycles the input, so callers must use only the
     * returned bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {

        Matrix matrix = new Matrix();
        matrix.setScale(1 / scale, 1 / scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        bitmap.recycle();
        return scaledBitmap;
    }

    /**
     * 合成回调
     */
    private final AliyunIComposeCallBack composeCallback = new AliyunIComposeCallBack() {
        // Resets the progress text and hides the overlay on the UI thread, since views may only be
        // touched there.
        @Override
        public void onComposeError(int errorCode) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressTv.setText("0");
                    composeProgressRl.setVisibility(View.GONE);
                    ToastUtils.showToastImage(PublishRaceActivity.this, "合成失败", R.mipmap.toast_failure_icon);
                }
            });
        }

        @Override
        public void onComposeProgress(final int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressTv.setText(progress + "%");
                }
            });
        }

        // Reads the first frame of the composed file, scales it to a thumbnail on the callback's
        // thread, then saves and shows it on the UI thread.
        @Override
        public void onComposeCompleted() {
            composeCompleted = true;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(outputVideoPath);
            // Takes the frame at time zero as the default cover.
            final Bitmap thumbnailBitmap = retriever.getFrameAtTime(0L);
            float oritationWidth = thumbnailBitmap.getWidth();
            float orientationHeight = thumbnailBitmap.getHeight();
            int thumbnailSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
            // A 720x1280 frame with a thumbnailSize of 720 gives a scale of 1280/720, about 1.78.
            // A scale of exactly 1 keeps the original bitmap, which is then not recycled.
            float scale = oritationWidth > orientationHeight ? oritationWidth / thumbnailSize : orientationHeight / thumbnailSize;
            final Bitmap bitmap = scale != 1.0f ? scaleBitmap(thumbnailBitmap, scale) : thumbnailBitmap;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The current milliseconds prefix gives each compose a separate file name.
                    String fileName = String.valueOf(System.currentTimeMillis() + "_thumbnail.jpeg");
                    coverPath = PhotoUtil.saveBitmapToSD(PublishRaceActivity.this, fileName, bitmap);
                    ToastUtils.showToastImage(PublishRaceActivity.this, "合成成功", R.mipmap.toast_success_icon);
                    composeProgressRl.setVisibility(View.GONE);
                    progressTv.setText("0");
                    videoCoverIv.setImageBitmap(bitmap);
                    // The background shows a blurred copy of the saved file, and falls back to the
                    // default image when saving returned an empty path.
                    if (!(StringUtils.isEmpty(coverPath))) {
                        ImageShowUtils.showVagueBitmap(PublishRaceActivity.this, videoCoverBgIv, coverPath, R.mipmap.default_card_tiny);
                    } else {
                        videoCoverBgIv.setImageResource(R.mipmap.default_card_tiny);
                    }

                }
            });
        }
    };


    /**
     * While the overlay is visible, back is ignored. Otherwise a dialog is shown and super is not
     * called, so leaving goes through finish in onEventPublishRaceDialog.
     */
    @Override
    public void onBackPressed() {
        if (null != composeProgressRl && composeProgressRl.getVisibility() == View.GONE) {
            FragmentManager fm = getFragmentManager();
            CustomDialog customDialog = CustomDialog.newInstance(0L, 9);
            customDialog.show(fm, "tag_custom_dialog_fragment");
        }
    }

    @Override
    public void showClassifyType(List<ClassifyModel> datas) {

    }

    /**
     * The presenter may call this off the UI thread, so the update is posted to it; the null check
     * covers views that are already gone.
     */
    @Override
    public void showProgressRate(final long progressRate) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != progressTv) {
                    progressTv.setText(progressRate + "%");
                }
            }
        });

    }

    @Override
    public void showProgressBar() {
        if (null != composeProgressRl) {
            composeProgressRl.setVisibility(View.VISIBLE);
            composeStatusTv.setText("发布中...");
        }
    }

    /**
     * Re-enables the publish button that the click handler disabled, and resets the shared
     * overlay.
     */
    @Override
    public void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != publishTv) {
                    publishTv.setEnabled(true);
                }
                if (null != composeProgressRl) {
                    composeProgressRl.setVisibility(View.GONE);
                    progressTv.setText("0");
                }
            }
        });

    }


    /**
     * Events that arrive after the view has been destroyed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectVideo(DataToRaceEveBus event) {
        if (null != event && !mIsViewDestroyed) {
            recordVideoModel = event.data;
            if (null != recordVideoModel) {
                videoPath = recordVideoModel.getVideoPath();
                //合成
                composeProgressRl.setVisibility(View.VISIBLE);
                // Composition runs asynchronously. composeCallback hides the overlay on both
                // success and error; a compose that refuses to start hides it here.
                if (composer.compose(videoPath, outputVideoPath, composeCallback) != 0) {
                    composeProgressRl.setVisibility(View.GONE);
                    return;
                }
                // The cover area replaces the shoot button only when compose actually started.
                coverLayout.setVisibility(View.VISIBLE);
                shootVideoTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 自定义标签收到的通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectRaceLabel(SelectRaceLabelEveBus event) {
        // The GridView is sized to show every selected label in one row.
        if (null != event && null != classifyList && !mIsViewDestroyed) {
            selectedLabels = event.selectDatas;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) classifyList.getLayoutParams();
            layoutParams.height = PageRelatedUtil.dp2px(this, 25f);
            // Three labels give a width of 225dp and three columns, each 75dp wide and 25dp tall.
            layoutParams.width = selectedLabels.size() * PageRelatedUtil.dp2px(this, 75f);
            classifyList.setLayoutParams(layoutParams);
            classifyList.setNumColumns(selectedLabels.size());
            labelAdapter.fillData(selectedLabels, true);
            if (null != selectedLabels && selectedLabels.size() > 0) {
                raceClassifyView.setText("");
            } else {
                raceClassifyView.setText("设置标签获得更多推荐");
            }
        }
    }

    /**
     * 对话框收到的事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPublishRaceDialog(PublishRaceDialogEveBus event) {
        // Events from the dialog: 1 closes the screen, and 2 runs shootVideo again, which checks
        // permissions again.
        if (null != event) {
            if (event.fromWhere == 1) {//放弃录制操作
                finish();
            } else if (event.fromWhere == 2) {//再次拍摄
                shootVideo();
            }

        }
    }


    /**
     * Type 1 shows a centred plain toast, while 2 and 3 show an error icon and a warning icon; any
     * other type shows nothing.
     */
    @Override
    public void showToast(final String msg, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                        ToastUtils.showInCenter(PublishRaceActivity.this, msg);
                        break;
                    case 2:
                        ToastUtils.showToastImage(PublishRaceActivity.this, msg, R.mipmap.toast_service_error_icon);
                        break;
                    case 3:
                        ToastUtils.showToastImage(PublishRaceActivity.this, msg, R.mipmap.toast_warning_icon);
                        break;
                }
            }
        });

    }

    /**
     * A result with request code 0 and RESULT_OK carries the new cover path. The thumbnail is
     * decoded in the background while the blurred background is set at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                coverPath = data.getStringExtra("EditorVideoCoverActivity.tag_video_cover");
                CusAsyncTask cusAsyncTask = new CusAsyncTask(this);
                cusAsyncTask.execute(new String[]{coverPath});
                if (!(StringUtils.isEmpty(coverPath))) {
                    ImageShowUtils.showVagueBitmap(PublishRaceActivity.this, videoCoverBgIv, coverPath, R.mipmap.default_card_tiny);
                } else {
                    videoCoverBgIv.setImageResource(R.mipmap.default_card_tiny);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case cameraPermissionRequestCode:
                if (grantResults != null && grantResults.length > 0) {
                    boolean permission = true;
                    // A single denied permission is enough to block recording; an empty result
                    // array does nothing at all.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permission = false;
                        }
                    }
                    if (permission) {
                        RecordVideoModel videoModel = new RecordVideoModel();
                        videoModel.setFromWhere(2);
                        ToggleActivityUtils.toRecordVideoActivity(PublishRaceActivity.this, videoModel);
                    } else {
                        ToastUtils.showInCenter(PublishRaceActivity.this, "使用照相机的权限未开启");
                    }
                }

                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Releases the composer only after a compose completed, then unregisters from EventBus so no
     * events reach the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (null != composer && composeCompleted) {
            composer.release();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
