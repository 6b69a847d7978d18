/*
 * Local material picker with two pages in a ViewPager, videos at index 0 and photos at index 1,
 * switched by swiping or by the two tab texts. The photo page reports its selection through
 * SelectPhotoCountEveBus, which shows and enables the next button. Pressing that button copies the
 * selected photos into MediaInfo items, transcodes them to 720x1280 with Transcoder, and builds an
 * Aliyun import project from the results. The project configuration is stored on the
 * RecordVideoModel received in the intent, and the editor screen is opened with it. The screen
 * closes on either publish-finished event.
 */
package com.elnerix.gua.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.struct.common.AliyunDisplayMode;
import com.aliyun.struct.common.AliyunImageClip;
import com.aliyun.struct.common.AliyunVideoParam;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.google.gson.Gson;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.FragmentViewPagerAdapter;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.fragment.NativePhotoFragment;
import com.elnerix.gua.fragment.NativeVideoFragment;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.RaceVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.SelectPhotoCountEveBus;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;
import com.elnerix.gua.widget.customvideomanage.MediaInfo;
import com.elnerix.gua.widget.customvideomanage.Transcoder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeMaterialActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key for the serializable RecordVideoModel; initData reads it through
     * getExtras(), so the intent must carry extras.
     */
    public static final String TAG_TRANSMIT_DATA = "NativeMaterialActivity.tag_transmit_data";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.video_tv)
    TextView videoTv;
    @BindView(R.id.photo_tv)
    TextView photoTv;
    @BindView(R.id.list_vp)
    ViewPager listVp;
    @BindView(R.id.image_to_video_tv)
    ImageView imageToVideoTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    // 界面相关参数
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FragmentViewPagerAdapter pagerAdapter;
    /**
     * Kept apart from the fragments list so startTranscode can read its current selection.
     */
    private NativePhotoFragment photoFragment;
    /**
     * Received from the intent and passed to the video page; later filled with the project
     * configuration before being sent to the editor.
     */
    private RecordVideoModel recordVideoModel;
    //图片转视频
    private Transcoder transcoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_material);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor2(this, getResources().getColor(R.color.color000000_100), getResources().getColor(R.color.color_cccccc));
        EventBus.getDefault().register(this);
        initData();
        setListeners();
    }

    private void initData() {
        recordVideoModel = (RecordVideoModel) getIntent().getExtras().getSerializable(TAG_TRANSMIT_DATA);
        // Disabled until a SelectPhotoCountEveBus event with isEnable true arrives.
        imageToVideoTv.setEnabled(false);
        photoFragment = NativePhotoFragment.newInstance();
        fragments.add(NativeVideoFragment.newInstance(recordVideoModel));//0 视频
        // Photos are page 1; onPageSelected and onClick rely on this order.
        fragments.add(photoFragment);
        fragmentManager = getSupportFragmentManager();
        // The adapter receives the same list, so a list index equals a page index.
        pagerAdapter = new FragmentViewPagerAdapter(fragmentManager, fragments);
        listVp.setAdapter(pagerAdapter);
    }

    private void setListeners() {
        leftImage.setOnClickListener(this);
        videoTv.setOnClickListener(this);
        photoTv.setOnClickListener(this);
        imageToVideoTv.setOnClickListener(this);
        listVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                // Guard on the base activity's flag, so nothing is drawn once mIsViewDestroyed is
                // set.
                if (!mIsViewDestroyed) {
                    Drawable paramsDrawable = getResources().getDrawable(R.mipmap.home_page_selected_icon);
                    // Bounds are set because setCompoundDrawables uses the drawable's existing
                    // bounds; new drawables are loaded on every page change.
                    paramsDrawable.setBounds(0, 0, paramsDrawable.getMinimumWidth(), paramsDrawable.getMinimumHeight());

                    Drawable nextDrawable = getResources().getDrawable(R.mipmap.temp_selected_other_icon);
                    nextDrawable.setBounds(0, 0, nextDrawable.getMinimumWidth(), nextDrawable.getMinimumHeight());

                    // Page 0 marks the video tab as selected, with full white text and the
                    // selected underline; any other page marks the photo tab.
                    if (index == 0) {
                        videoTv.setTextColor(ContextCompat.getColor(NativeMaterialActivity.this, R.color.color_ffffff));
                        photoTv.setTextColor(ContextCompat.getColor(NativeMaterialActivity.this, R.color.colorffffff_50));
                        videoTv.setCompoundDrawables(null, null, null, paramsDrawable);
                        photoTv.setCompoundDrawables(null, null, null, nextDrawable);
                    } else {
                        photoTv.setTextColor(ContextCompat.getColor(NativeMaterialActivity.this, R.color.color_ffffff));
                        videoTv.setTextColor(ContextCompat.getColor(NativeMaterialActivity.this, R.color.colorffffff_50));
                        photoTv.setCompoundDrawables(null, null, null, paramsDrawable);
                        videoTv.setCompoundDrawables(null, null, null, nextDrawable);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.video_tv:
                listVp.setCurrentItem(0);
                // Tapping either tab hides the next button; a later selection event with isEnable
                // true shows it again.
                imageToVideoTv.setVisibility(View.GONE);
                break;
            case R.id.photo_tv:
                listVp.setCurrentItem(1);
                imageToVideoTv.setVisibility(View.GONE);
                break;
            case R.id.image_to_video_tv:
                startTranscode();
                break;
        }
    }

    /**
     * 开始转码，及视频编辑等操作
     */
    private void startTranscode() {
        Gson gson = new Gson();
        // Round-trips the fragment's selection through JSON, so each selected entry becomes a
        // MediaInfo built from matching field names; the raw LinkedList holds MediaInfo objects.
        LinkedList medias = JsonUtil.jsonToLinkedList(gson.toJson(photoFragment.getSelectData()), MediaInfo.class);
        // Output parameters for the import project, kept final so the completion callback can use
        // them: SSD quality at 720 by 1280.
        final AliyunVideoParam mVideoParam = new AliyunVideoParam.Builder()
                .videoQuality(VideoQuality.SSD)
                .outputWidth(720)
                .outputHeight(1280)
                .build();

        // With no selection nothing happens and no progress bar is shown.
        if (medias != null && medias.size() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            transcoder = new Transcoder();
            transcoder.init(this);
            transcoder.addMedias(medias);
            // The transcoder's resolution is set from the window size, while the transcode call
            // itself targets 720x1280, matching mVideoParam.
            transcoder.setTransResolution(
                    PageRelatedUtil.getWindowsWidth(this),
                    PageRelatedUtil.getWindowsHeight(this));
            transcoder.transcode(new int[]{
                    720,
                    1280
            }, VideoQuality.SSD, ScaleMode.LB);
            transcoder.setTransCallback(new Transcoder.TransCallback() {
                @Override
                public void onError(Throwable exception, final int errorCode) {
                    // The callback moves to the UI thread before touching views; the null check
                    // covers a progressBar that is no longer bound.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // Only the two listed codes show a toast; any other error just hides
                            // the progress bar.
                            switch (errorCode) {
                                case -100003:
                                    ToastUtils.showInCenter(NativeMaterialActivity.this, "音频格式不支持");
                                    break;
                                case Transcoder.ERROR_UNSUPPORTED:
                                    ToastUtils.showInCenter(NativeMaterialActivity.this, "视频格式不支持");
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onComplete(List<MediaInfo> mItemList) {
                    // Only the progress-bar change is posted to the UI thread; the import project
                    // is built on the thread that delivered the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The import instance gets the same 720x1280 SSD parameters used for
                    // transcoding.
                    AliyunIImport mImport = AliyunImportCreator.getImportInstance(NativeMaterialActivity.this);
                    mImport.setVideoParam(mVideoParam);
                    for (int i = 0; i < mItemList.size(); i++) {
                        MediaInfo info = mItemList.get(i);
                        // Every image, whether first, last or in between, becomes a clip with no
                        // in or out offset, no overlap and a display duration of 2000, so three
                        // photos give clips totalling 6000.
                        if (i == 0) {
                            mImport.addMediaClip(new AliyunImageClip.Builder()
                                    .source(info.getFilePath())//图片文件
                                    .inDuration(0L)//开始的时间
                                    .outDuration(0L)
                                    .overlapDuration(0L)//转场的时间
                                    .duration(2000)//图片的显示时间
                                    .displayMode(AliyunDisplayMode.DEFAULT)
                                    .build());
                        } else if (i == mItemList.size() - 1) {
                            mImport.addMediaClip(new AliyunImageClip.Builder()
                                    .source(info.getFilePath())
                                    .inDuration(0L)
                                    .outDuration(0L)
                                    .overlapDuration(0L)
                                    .duration(2000)
                                    .displayMode(AliyunDisplayMode.DEFAULT)
                                    .build());

                        } else {
                            mImport.addMediaClip(new AliyunImageClip.Builder()
                                    .source(info.getFilePath())
                                    .inDuration(0L)
                                    .outDuration(0L)
                                    .overlapDuration(0L)
                                    .duration(2000)
                                    .displayMode(AliyunDisplayMode.DEFAULT)
                                    .build());
                        }
                    }
                    // The generated configuration string, not a video file, is stored as the
                    // model's video path; on null the screen stays here with the progress bar
                    // hidden.
                    String mProjectConfigure = mImport.generateProjectConfigure();
                    if (mProjectConfigure != null) {
                        recordVideoModel.setVideoPath(mProjectConfigure);
                        recordVideoModel.setFromWhereResource(1);
                        ToggleActivityUtils.toEditorVideoActivity(NativeMaterialActivity.this, recordVideoModel);
                    }
                }

                @Override
                public void onCancelComplete() {

                }
            });

        }
    }

    /**
     * 点击下一步之前先选择图片
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventRightStatus(SelectPhotoCountEveBus messageEvent) {
        // isEnable drives both the enabled state and the visibility of the next button, so the
        // button is shown exactly when it can be pressed.
        if (messageEvent != null) {
            imageToVideoTv.setEnabled(messageEvent.isEnable);
            if (messageEvent.isEnable) {
                imageToVideoTv.setVisibility(View.VISIBLE);
            } else {
                imageToVideoTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发布完成
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus messageEvent) {
        // Both finish handlers share a name; EventBus dispatches by parameter type, so each event
        // class reaches its own method.
        finish();
    }

    /**
     * 发布完成
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(RaceVideoFinishEveBus messageEvent) {
        // A race-video finish closes the picker the same way a publish finish does.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping this destroyed activity referenced through its
        // handlers.
        EventBus.getDefault().unregister(this);
        // transcoder is created only once startTranscode has a non-empty selection, so it can be
        // null here.
        if (transcoder != null) {
            transcoder.release();
        }
    }

}
