/*
 * Previews a recorded video in an Aliyun editor and lets the user add a color filter, background
 * music with a mix weight, and press-and-hold animation effects before saving and moving on.
 * onCreate binds views, registers on the EventBus, and then runs initData, initEditor and
 * initListeners in that order. The order matters because the editor is built from the videoUri
 * that initData sets, and the click handlers use timelineBar and editor. The editMode field
 * switches between a looping full-screen preview (1) and an effect mode (2), where the preview
 * shrinks and a TimelineBar tracks effect progress. Filter, music and effect choices arrive as
 * EventBus events, some posted by this class's own grid callbacks, and saveAndNavigate routes the
 * result by the model's fromWhere value.
 */
package com.elnerix.gua.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.qupai.editor.AliyunThumbnailFetcherFactory;
import com.aliyun.qupai.editor.OnAnimationFilterRestored;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.effect.EffectBean;
import com.aliyun.struct.effect.EffectFilter;
import com.duanqu.qupai.adaptive.NativeAdaptiveUtil;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.model.MusicModel;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.DataToRaceEveBus;
import com.elnerix.gua.model.eventbus.DeleteLastAnimationFilter;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.RaceVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.model.eventbus.ShowVideoEditorEveBus;
import com.elnerix.gua.util.CopyResourceUtil;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.customvideomanage.EffectInfo;
import com.elnerix.gua.widget.customvideomanage.filter.AnimationFilterAdapter;
import com.elnerix.gua.widget.customvideomanage.filter.AnimationFilterController;
import com.elnerix.gua.widget.customvideomanage.filter.FilterChooserMediator;
import com.elnerix.gua.widget.customvideomanage.filter.LongClickAnimationFilter;
import com.elnerix.gua.widget.customvideomanage.filter.LongClickUpAnimationFilter;
import com.elnerix.gua.widget.customvideomanage.filter.OnItemLongClickListener;
import com.elnerix.gua.widget.customvideomanage.filter.OnItemTouchListener;
import com.elnerix.gua.widget.customvideomanage.filter.SelectColorFilter;
import com.elnerix.gua.widget.customvideomanage.timeline.TimelineBar;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every tappable view, as the editor's restore listener for
 * animation filters, and as the long-click and touch listener for the effect grid adapter.
 */
public class EditorVideoActivity extends BaseFragmentActivity implements View.OnClickListener, OnAnimationFilterRestored, OnItemLongClickListener, OnItemTouchListener {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.seek_bar_rl)
    RelativeLayout seekBarRl;
    @BindView(R.id.music_tv)
    TextView musicTv;
    @BindView(R.id.total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.current_time_tv)
    TextView currentTimeTv;
    @BindView(R.id.next_text)
    ImageButton nextText;
    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @BindView(R.id.video_seekbar)
    SeekBar videoSeekbar;
    @BindView(R.id.effect_progress_fl)
    FrameLayout effectProgressFl;
    @BindView(R.id.play_view)
    SurfaceView playView;
    @BindView(R.id.play_status_iv)
    ImageView playStatusIv;
    @BindView(R.id.video_fl)
    FrameLayout videoFl;
    @BindView(R.id.tab_music_tv)
    TextView tabMusicTv;
    @BindView(R.id.tab_music_selected_tv)
    TextView tabMusicSelectedTv;
    @BindView(R.id.music_weight_sb)
    SeekBar musicWeightSb;
    @BindView(R.id.music_sound_layout)
    LinearLayout musicSoundLayout;
    @BindView(R.id.tab_filter_tv)
    TextView tabFilterTv;
    @BindView(R.id.tab_special_tv)
    TextView tabSpecialTv;
    @BindView(R.id.option_hint_tv)
    TextView optionHintTv;
    @BindView(R.id.animation_effect_rv)
    RecyclerView animationEffectRv;
    @BindView(R.id.close_effect_tv)
    TextView closeEffectTv;
    @BindView(R.id.del_effect_ib)
    TextView delEffectIb;
    @BindView(R.id.edit_one_layout)
    RelativeLayout editOneLayout;
    @BindView(R.id.edit_two_layout)
    RelativeLayout editTwoLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.bottom_ll)
    RelativeLayout bottomLl;
    /**
     * Built in initData from the model's video path. The editor is created from it, and
     * saveAndNavigate passes its path to the thumbnail fetcher and writes that path back into the
     * model.
     */
    private Uri videoUri;
    private AliyunIEditor editor;
    private RecordVideoModel recordVideoModel;
    private TimelineBar timelineBar;
    /**
     * Last rate reported through updateDuration, handed back to the timeline through seekbarRate.
     * The seek bar shows it scaled by 100, so a rate of 0.37 becomes progress 37.
     */
    private float seekRate;

    private MediaScannerConnection mediaScanner;
    private FilterChooserMediator filterChooser;

    /**
     * Index of the last color filter chosen from a fromWhere 2 event. It is passed to
     * FilterChooserMediator each time the filter tab opens.
     */
    private int filterIndex;
    /**
     * True when the incoming model already carried a music id. onEventSelectMusic uses it to
     * choose between revealing the weight slider and forcing full music weight.
     */
    private boolean hasMusic;

    // 用于保存和重建动画滤镜
    private AnimationFilterController animationFilterController;
    private AnimationFilterAdapter animationFilterAdapter; // 动效adapter

    /**
     * One EffectBean reused for every music apply; its id and path are overwritten before each
     * applyMusic call.
     */
    private EffectBean musicEffect = new EffectBean();


    /**
     * Intent extra key under which the Serializable RecordVideoModel is read in initData.
     */
    public final static String TAG_TRANSMIT_DATA = "EditorVideoActivity.tag_transmit_data";

    /**
     * 1 is the full-screen looping preview and 2 is effect mode. onClick, updateEditLayout,
     * onResume, onPause and onEnd all branch on it.
     */
    private int editMode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the device model with the native decoder and encoder adaptive lists; the
        // encoder entry is paired with the running SDK level.
        String[] productModels = {Build.MODEL};
        NativeAdaptiveUtil.decoderAdaptiveList(productModels, new int[]{0});
        NativeAdaptiveUtil.encoderAdaptiveList(productModels, new int[]{Build.VERSION.SDK_INT});
        // Window features and flags are set before setContentView, because Android rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_editor_video);

        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy. Every @Subscribe method below uses
        // POSTING, so it runs on whichever thread posts the event.
        EventBus.getDefault().register(this);

        initData();

        initEditor();

        initListeners();

    }

    private void initData() {
        // Video URI and music tab state are set only when both the model and its video path are
        // present.
        recordVideoModel = (RecordVideoModel) getIntent().getExtras().getSerializable(TAG_TRANSMIT_DATA);
        if (recordVideoModel != null && recordVideoModel.getVideoPath() != null) {
            videoUri = Uri.fromFile(new File(recordVideoModel.getVideoPath()));

            // A non-zero music id marks the video as already having music. The tab then shows the
            // name five times separated by three spaces, e.g. "A   A   A   A   A", or the fixed
            // label when the name is empty.
            if (recordVideoModel.getMusicId() != 0) {//不为空，显示已选音乐
                tabMusicSelectedTv.setVisibility(View.VISIBLE);
                tabMusicTv.setVisibility(View.INVISIBLE);
                if (!StringUtils.isEmpty(recordVideoModel.getMusicName())) {
                    tabMusicSelectedTv.setText(recordVideoModel.getMusicName() + "   " + recordVideoModel.getMusicName() + "   " + recordVideoModel.getMusicName() + "   " + recordVideoModel.getMusicName() + "   " + recordVideoModel.getMusicName());
                } else {
                    tabMusicSelectedTv.setText("音乐");
                }
                hasMusic = true;
            } else {
                tabMusicSelectedTv.setVisibility(View.GONE);
                tabMusicTv.setVisibility(View.VISIBLE);
                hasMusic = false;
            }

        }


        // Animation effects are laid out five per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        animationEffectRv.setLayoutManager(layoutManager);

        animationFilterAdapter = new AnimationFilterAdapter(this);
        animationEffectRv.setAdapter(animationFilterAdapter);

        // Routes the adapter's long-press to onItemLongClick and its touch events to onTouchEvent,
        // which turn them into EventBus posts.
        animationFilterAdapter.setOnItemLongClickListener(this);
        animationFilterAdapter.setOnItemTouchListener(this);
        animationFilterAdapter.fillData(CopyResourceUtil.getAnimationFilterList());

        // The weight slider runs from 0 to 100 and starts at 50. Each change is applied to the
        // music apply id the editor reports last, so it affects whichever music was applied most
        // recently.
        musicWeightSb.setMax(100);
        musicWeightSb.setProgress(50);
        musicWeightSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //应用segmentId的混音权重
                int musicApplyId = editor.getMusicLastApplyId();
                editor.applyMusicMixWeight(musicApplyId, progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initEditor() {
        // editorCallBack is a field initializer, so it already exists when onCreate reaches this
        // call.
        editor = AliyunEditorFactory.creatAliyunEditor(videoUri, editorCallBack);

        //动效滤镜
        animationFilterController = new AnimationFilterController(getApplicationContext(), editor);
        // Restored animation filters come back through animationFilterRestored, which hands them
        // to the controller created just above.
        editor.setAnimationRestoredListener(this);

        // 初始化播放器
        int ret = editor.init(playView, getApplicationContext());
        editor.setVolume(100);//设置音量
        editor.setFillBackgroundColor(0xFF000000);
        // A non-zero init result shows a toast and finishes. In that case no timeline, media
        // scanner or playback is set up.
        if (ret != 0) {
            ToastUtils.showInCenter(this, "视频编辑初始化失败");
            finish();
            return;
        } else {
            // The editor's reported rotation is applied to the SurfaceView, so the preview matches
            // the stream's orientation.
            int rotation = editor.getRotation();
            playView.setRotation(rotation);
            totalTimeTv.setText(formatTime(editor.getStreamDuration()));

            // The timeline is built only once, and the animation controller receives it only when
            // it is created here.
            if (timelineBar == null) {
                // Forms a loop with updateDuration: the bar reads the editor's stream position
                // through getCurrDuration and the last reported rate through seekbarRate.
                timelineBar = new TimelineBar(editor.getStreamDuration(), new TimelineBar.TimelinePlayer() {
                    @Override
                    public long getCurrDuration() {
                        return editor.getCurrentStreamPosition();
                    }

                    @Override
                    public float seekbarRate() {
                        return seekRate;
                    }

                });
                // The bar draws its progress into videoSeekbar inside effectProgressFl. Its
                // updateDuration refreshes the time label, seekRate and the seek bar together, and
                // finishPlay pauses both editor and bar when playback reaches the end.
                timelineBar.setThumbnailView(new TimelineBar.ThumbnailView() {
                    @Override
                    public SeekBar getThumbnailView() {
                        return videoSeekbar;
                    }

                    @Override
                    public ViewGroup getThumbnailParentView() {
                        return effectProgressFl;
                    }

                    @Override
                    public void updateDuration(long currDuration, float rate) {
                        currentTimeTv.setText(formatTime(currDuration));
                        seekRate = rate;
                        videoSeekbar.setProgress((int) (rate * 100));
                    }

                    @Override
                    public void finishPlay() {
                        if (editor != null && editor.isPlaying()) {
                            editor.pause();
                            timelineBar.pause();
                            playStatusIv.setVisibility(View.VISIBLE);
                        }
                    }

                });
                // Both the live seek and the final seek move the editor to the chosen time, pause
                // the bar and show the play icon.
                timelineBar.setBarSeekListener(new TimelineBar.TimelineBarSeekListener() {
                    @Override
                    public void onTimelineBarSeek(long currentTime) {
                        editor.seek(currentTime);
                        timelineBar.pause();
                        playStatusIv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTimelineBarSeekFinish(long currentTime) {
                        editor.seek(currentTime);
                        timelineBar.pause();
                        playStatusIv.setVisibility(View.VISIBLE);
                    }

                });

                animationFilterController.setTimelineBar(timelineBar);

            }

            // Connected with no client callback here and disconnected in onDestroy.
            mediaScanner = new MediaScannerConnection(this, null);
            mediaScanner.connect();

            // Playback starts in mode 1; onEnd calls play again, so the preview loops.
            editor.play();

            // Videos that follow another video (resource 1) get the model's music applied at once.
            // An existing mix is reset first when the model has a music id. The apply id is read
            // right after applyMusic, so weight 100 lands on this music.
            if (recordVideoModel.isFollowVideo() && recordVideoModel.getFromWhereResource() == 1) {
                if (recordVideoModel.getMusicId() != 0) {
                    editor.resetEffect(EffectType.EFFECT_TYPE_MIX);
                }
                musicEffect.setId((int) recordVideoModel.getMusicId());
                musicEffect.setPath(recordVideoModel.getMusicPath());
                editor.applyMusic(musicEffect);

                int musicApplyId = editor.getMusicLastApplyId();
                editor.applyMusicMixWeight(musicApplyId, 100);
            }

        }


    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        nextText.setOnClickListener(this);
        tabFilterTv.setOnClickListener(this);
        tabMusicTv.setOnClickListener(this);
        tabSpecialTv.setOnClickListener(this);
        closeEffectTv.setOnClickListener(this);
        delEffectIb.setOnClickListener(this);
        videoFl.setOnClickListener(this);
        tabMusicSelectedTv.setOnClickListener(this);

        // Resource copying starts only after all listeners are attached and runs in the
        // background.
        copyResources();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            // Tapping the preview toggles play and pause only in mode 2; in mode 1 the tap does
            // nothing.
            case R.id.video_fl:
                if (editMode == 2) {
                    if (editor.isPlaying()) {
                        editor.pause();
                        timelineBar.pause();
                        playStatusIv.setVisibility(View.VISIBLE);
                    } else {
                        editor.resume();
                        timelineBar.resume();
                        playStatusIv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.next_text:
                saveAndNavigate();
                break;
            case R.id.close_effect_tv:
                // Returns to mode 1: swaps the layouts, then updateEditLayout stops the bar and
                // restores the full-screen preview.
                editMode = 1;
                editOneLayout.setVisibility(View.VISIBLE);
                editTwoLayout.setVisibility(View.GONE);
                updateEditLayout(editMode);
                break;
            case R.id.del_effect_ib:
                // After posting the delete event, the button stays visible only while the
                // controller still reports at least one filter.
                EventBus.getDefault().post(new DeleteLastAnimationFilter());
                if (animationFilterController != null && animationFilterController.getFilterCount() != 0) {
                    delEffectIb.setVisibility(View.VISIBLE);
                } else {
                    delEffectIb.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_filter_tv:
                // The chooser receives the last selected filter index. The bottom bar is hidden
                // here and shown again by onEventShowVideoEditor when a goWhere 2 event arrives.
                filterChooser = FilterChooserMediator.newInstance(3, 2, filterIndex);
                filterChooser.show(getSupportFragmentManager(), "video_filter");
                bottomLl.setVisibility(View.GONE);
                break;
            case R.id.tab_music_tv:
            case R.id.tab_music_selected_tv:
                // Music cannot be changed when there is no model or the video follows another one;
                // the method returns without opening the music screen.
                if (recordVideoModel == null || recordVideoModel.isFollowVideo()) {
                    ToastUtil.showToast(this, "已选择跟拍视频的音乐");
                    return;
                }
                ToggleActivityUtils.toMusicMainActivity(this, 2);
                break;
            case R.id.tab_special_tv:
                // The listener removes itself on first layout and then gives the bar its width. It
                // falls back to 260 dp when the frame still measures zero.
                effectProgressFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        effectProgressFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int sliderWidth = effectProgressFl.getWidth() > 0 ? effectProgressFl.getWidth() : PageRelatedUtil.dp2px(EditorVideoActivity.this, 260);
                        timelineBar.setTimelineBarDisplayWidth(sliderWidth);
                    }
                });
                // Enters effect mode; updateEditLayout pauses and rewinds playback and shrinks the
                // preview.
                editMode = 2;
                editOneLayout.setVisibility(View.GONE);
                editTwoLayout.setVisibility(View.VISIBLE);
                updateEditLayout(editMode);
                break;
        }
    }

    /**
     * Mode 1 stops the bar, resumes the editor and lets the preview fill its frame. Any other mode
     * shows the play icon and, if playing, pauses, seeks to 0 and restarts the bar. It then sets
     * margins of 8 dp top and 208 dp bottom and sizes the surface at 9:16 from the height that
     * remains. For a 1920 px window at density 3 the margins are 24 and 624, the height is 1272
     * and the width is 1272*9/16 = 715 after integer division.
     */
    private void updateEditLayout(int type) {
        FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) videoFl.getLayoutParams();
        FrameLayout.LayoutParams playLp = (FrameLayout.LayoutParams) playView.getLayoutParams();
        if (type == 1) {
            //停止特效进度条
            timelineBar.stop();

            playStatusIv.setVisibility(View.GONE);
            editor.resume();

            videoLp.topMargin = 0;
            videoLp.bottomMargin = 0;
            playLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            playLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            playStatusIv.setVisibility(View.VISIBLE);
            if (editor.isPlaying()) {
                editor.pause();
                editor.seek(0);
                timelineBar.restart();
            }
            videoLp.topMargin = PageRelatedUtil.dp2px(this, 8);
            videoLp.bottomMargin = PageRelatedUtil.dp2px(this, 208);
            int height = PageRelatedUtil.getWindowsHeight(this) - videoLp.topMargin - videoLp.bottomMargin;
            int width = height * 9 / 16;
            playLp.width = width;
            playLp.height = height;

        }
        videoFl.setLayoutParams(videoLp);
        playView.setLayoutParams(playLp);

    }

    private void saveAndNavigate() {
        // This blocks repeated taps while the thumbnail is fetched. The fromWhere 1 path and a
        // fetch error enable it again; the fromWhere 2 path finishes the activity.
        nextText.setEnabled(false);

        // Effects are saved before the thumbnail is requested. The fetcher is set up from the
        // video path at the editor's video size and asked for one frame at time 0, and its
        // completion callback drives the navigation.
        editor.saveEffectToLocal();
        final AliyunIThumbnailFetcher fetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        fetcher.fromConfigJson(videoUri.getPath());
        fetcher.setParameters(editor.getVideoWidth(), editor.getVideoHeight(), AliyunIThumbnailFetcher.CropMode.Mediate, ScaleMode.LB,
                1);
        fetcher.requestThumbnailImage(new long[]{0}, new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
            @Override
            public void onThumbnailReady(ShareableBitmap shareableBitmap, long time) {
                // fromWhere 1 stores the duration and opens the publish page. fromWhere 2 posts
                // the model and a finish event, then closes this screen. Both paths release the
                // fetcher.
                if (recordVideoModel != null) {
                    recordVideoModel.setVideoPath(videoUri.getPath());
                    if (recordVideoModel.getFromWhere() == 1) {
                        recordVideoModel.setVideoDuration(editor.getDuration());
                        ToggleActivityUtils.toPublishLastPageActivity(EditorVideoActivity.this, recordVideoModel);

                        nextText.setEnabled(true);

                        fetcher.release();
                    } else {
                        if (recordVideoModel.getFromWhere() == 2) {
                            EventBus.getDefault().post(new DataToRaceEveBus(recordVideoModel));

                            fetcher.release();
                            EventBus.getDefault().post(new RaceVideoFinishEveBus());

                            finish();
                        }
                    }


                }
            }

            @Override
            public void onError(int i) {
                nextText.setEnabled(true);
                fetcher.release();
            }
        });
    }

    private void copyResources() {
        // CopyResourceUtil.copyAll runs on the AsyncTask worker thread; onPostExecute only calls
        // the superclass.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                CopyResourceUtil.copyAll(EditorVideoActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
            }
        }.execute();
    }

    /**
     * 滤镜被选择
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventColorFilterSelected(SelectColorFilter filter) {
        // Only events with fromWhere 2 are handled. The index is stored even when no effect info
        // is attached, and each selection builds a new EffectBean from the info's id and path.
        if (filter != null && filter.getFromWhere() == 2) {
            filterIndex = filter.getIndex();
            EffectInfo effectInfo = filter.getEffectInfo();//获取当前选择的滤镜资源
            if (effectInfo != null) {
                EffectBean mEffectFilter = new EffectBean();
                mEffectFilter.setId(effectInfo.id);//设置当前选择的滤镜
                mEffectFilter.setPath(effectInfo.getPath());//加载滤镜路径
                editor.applyFilter(mEffectFilter);
            }

        }

    }

    /**
     * 显示编辑器
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventShowVideoEditor(ShowVideoEditorEveBus eveBus) {
        // A goWhere 2 event shows the bottom bar 600 ms later. The view is null-checked again
        // inside the runnable because it runs after the delay.
        if (eveBus != null) {
            if (eveBus.goWhere == 2) {
                if (bottomLl != null) {
                    bottomLl.postDelayed(new Runnable() {
                        @Override
                        public void run() {//延迟显示下方编辑框。

                            if (bottomLl != null) {
                                bottomLl.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 600);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus before releasing the editor and the media scanner
        // connection.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
        if (editor != null) {
            editor.onDestroy();
        }
        if (mediaScanner != null) {
            mediaScanner.disconnect();
        }
    }

    // 重建动效滤镜
    @Override
    public void animationFilterRestored(List<EffectFilter> effectFilters) {
        // reset filters
        animationFilterController.restoreAnimationFilters(effectFilters);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar resumes only in effect mode, while the editor resumes in both modes.
        if (timelineBar != null && editMode == 2) {
            timelineBar.resume();
        }
        editor.resume();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The editor pauses on every pause; the bar is paused only in effect mode, matching
        // onResume.
        editor.pause();
        if (timelineBar != null && editMode == 2) {
            timelineBar.pause();
        }

    }

    // 动效事件
    @Override
    public boolean onItemLongClick(EffectInfo effectInfo, int index) {
        // Playback is resumed before the delete button is shown and the long-click event is
        // posted, so the effect is laid over running video. Returning false leaves the event to
        // other handlers.
        playingResume();
        if (delEffectIb != null) {
            delEffectIb.setVisibility(View.VISIBLE);
        }

        EventBus.getDefault().post(new LongClickAnimationFilter.Builder().effectInfo(effectInfo).index(index).build());
        return false;
    }

    @Override
    public void onTouchEvent(int event, int action, EffectInfo effectInfo) {
        // Posts the release event; the touch action is carried in the builder's index field.
        EventBus.getDefault().post(new LongClickUpAnimationFilter.Builder().effectInfo(effectInfo).index(action).build());
    }

    /**
     * Converts microseconds to whole seconds by rounding and formats them as mm:ss with zero
     * padding, dropping whole hours. For example, 83,600,000 µs rounds to 84 s and gives "01:24",
     * while 3,725 s gives "02:05" because 3725 % 3600 = 125. The shared builder is cleared on each
     * call, and toString returns a new string.
     */
    private String formatTime(long currDuration) {
        timeBuilder.delete(0, timeBuilder.length());
        // us -> s
        int total = Math.round((float) currDuration / 1000000);
        int minute = total % 3600 / 60;
        int second = total % 60;
        if (minute >= 10) {
            timeBuilder.append(minute);
        } else {
            timeBuilder.append("0").append(minute);
        }
        timeBuilder.append(":");
        if (second >= 10) {
            timeBuilder.append(second);
        } else {
            timeBuilder.append("0").append(second);
        }

        return timeBuilder.toString();
    }

    /**
     * Capacity 5 fits the "mm:ss" output of formatTime.
     */
    StringBuilder timeBuilder = new StringBuilder(5);

    /**
     * Editor callbacks touch views only through runOnUiThread. onPlayProgress does nothing because
     * the timeline reads the position itself.
     */
    private EditorCallBack editorCallBack = new EditorCallBack() {
        @Override
        public void onPlayProgress(long time, long collectionTime) {

        }

        @Override
        public void onEnd(int what) {
            // When the stream ends it plays again, so the preview loops. In effect mode the bar
            // restarts and the play icon is hidden.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editor.play();
                    if (editMode == 2) {
                        timelineBar.restart();
                        playStatusIv.setVisibility(View.GONE);
                    }
                }
            });

        }

        @Override
        public void onError(final int errorNum) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The three negative codes show a specific message and finish. The listed
                    // positive codes show the raw code and finish. 268468230 shows the code but
                    // restarts playback and resumes a paused bar. Any other code only shows a
                    // generic toast.
                    switch (errorNum) {
                        case -100002:
                            ToastUtils.showInCenter(EditorVideoActivity.this, "视频不支持");
                            finish();
                            break;
                        case -100003:
                            ToastUtils.showInCenter(EditorVideoActivity.this, "音频不支持");
                            finish();
                            break;
                        case -100013:
                            ToastUtils.showInCenter(EditorVideoActivity.this, "不支持视频格式");
                            finish();
                            break;
                        case 268443649:
                        case 268443650:
                        case 268443651:
                        case 268443652:
                        case 268447747:
                        case 268447748:
                        case 268447749:
                        case 268447750:
                        case 268447751:
                        case 268447752:
                        case 268447753:
                        case 268448512:
                        case 268448513:
                        case 268448514:
                        case 268448515:
                        case 268448516:
                        case 268448517:
                        case 268468224:
                        case 268468225:
                        case 268468226:
                        case 268468227:
                        case 268468228:
                        case 268468229:
                            ToastUtils.showInCenter(EditorVideoActivity.this, "错误码是" + errorNum);
                            finish();
                            break;
                        case 268468230:
                            ToastUtils.showInCenter(EditorVideoActivity.this, "错误码是" + errorNum);
                            editor.play();
                            if (timelineBar != null) {
                                if (timelineBar.isPausing()) {
                                    timelineBar.resume();
                                }

                                playStatusIv.setVisibility(View.GONE);
                            }

                            break;
                        default:
                            ToastUtils.showInCenter(EditorVideoActivity.this, "播放器出错");
                            break;
                    }
                }
            });


        }

        @Override
        public int onCustomRender(int textureId, int width, int height) {
            // Returns the incoming texture unchanged, so no custom rendering is added.
            return textureId;
        }
    };


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventAnimationFilterLongClick(LongClickAnimationFilter filter) {
        // Starts playback if needed, then pauses again when progress is already at 98 or more of
        // 100. At 99, for example, it resumes and pauses at once.
        if (!editor.isPlaying()) {
            playingResume();
        }
        if (videoSeekbar.getProgress() >= 98) {
            playingPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventAnimationFilterClickUp(LongClickUpAnimationFilter filter) {
        // Releasing an effect item pauses playback, so the effect covers only the time it was
        // held.
        playingPause();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus publishVideoFinishEveBus) {
        // Closes this screen when the publish flow reports it has finished.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSelectMusic(SelectMusicEveBus selectMusicEveBus) {
        if (selectMusicEveBus != null) {
            if (selectMusicEveBus.fromWhere == 2 && editor != null) {

                MusicModel musicModel = selectMusicEveBus.data;
                if (musicModel != null) {

                    if (recordVideoModel.getMusicId() != 0) {
                        editor.resetEffect(EffectType.EFFECT_TYPE_MIX);
                    }
                    musicEffect.setId((int) musicModel.getAudioId());
                    musicEffect.setPath(musicModel.getAudioUrl());
                    editor.applyMusic(musicEffect);
                    if (!hasMusic) {
                        musicSoundLayout.setVisibility(View.VISIBLE);
                    } else {
                        int musicApplyId = editor.getMusicLastApplyId();
                        editor.applyMusicMixWeight(musicApplyId, 100);
                    }

                    tabMusicSelectedTv.setVisibility(View.VISIBLE);
                    tabMusicTv.setVisibility(View.INVISIBLE);
                    tabMusicSelectedTv.setText(musicModel.getAudioName() + "   "
                            + musicModel.getAudioName() + "   "
                            + musicModel.getAudioName() + "   "
                            + musicModel.getAudioName() + "   "
                            + musicModel.getAudioName());
                    if (recordVideoModel != null) {
                        // The chosen id and name are written back into the model, so later checks
                        // of getMusicId see the new track.
                        recordVideoModel.setMusicId(musicModel.getAudioId());
                        recordVideoModel.setMusicName(musicModel.getAudioName());

                    }
                    musicWeightSb.setProgress(50);
                }

            }

        }
    }

    /**
     * Pauses only when the editor exists and is playing, and keeps the bar and the play icon in
     * step with it.
     */
    protected void playingPause() {
        if (editor != null && editor.isPlaying()) {
            editor.pause();
            timelineBar.pause();
            playStatusIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Mirror of playingPause: resumes only a stopped editor and hides the play icon.
     */
    protected void playingResume() {
        if (editor != null && !editor.isPlaying()) {
            editor.resume();
            timelineBar.resume();
            playStatusIv.setVisibility(View.GONE);
        }

    }

}
