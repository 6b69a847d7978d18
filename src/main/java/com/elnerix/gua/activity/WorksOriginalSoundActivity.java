/*
 * Shows one piece of music, fetched by its id from the intent, in a collapsing header above two
 * switchable lists of works, plays a preview of its audio, and downloads that audio before opening
 * the recording screen. onCreate binds views, registers for EventBus events, builds the fragments,
 * presenter and ExoPlayer, then asks the presenter for the detail only when the network is
 * connected. The presenter hands the result back through showMusicDetail, which stores it in
 * music; the favorite toggle, playback and follow-shoot download all do nothing until that field
 * is set. The follow-shoot path runs permission check, then downloadMusic, then AudioAsyncTask,
 * whose onPostExecute opens the recording screen with the saved file's path. The player is
 * released and EventBus unregistered in onDestroy.
 */
package com.elnerix.gua.activity;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseFragmentActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.fragment.WorksListFragment;
import com.elnerix.gua.model.MusicModel;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.ChildToParentEveBus;
import com.elnerix.gua.model.eventbus.ShowFloatButtonEveBus;
import com.elnerix.gua.presenter.Presenter_WorksOriginalSound;
import com.elnerix.gua.presenter.mvpinterface.Inter_WorksOriginalSound;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.AppBarStateChangeListener;
import com.elnerix.gua.widget.AudioPlayAnimation;
import com.elnerix.gua.widget.roundimage.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 原声 作品列表 界面
 */
public class WorksOriginalSoundActivity extends BaseFragmentActivity implements View.OnClickListener, Inter_WorksOriginalSound {
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.music_name_tv)
    TextView musicNameTv;
    @BindView(R.id.hotest_tv)
    TextView hotestTv;
    @BindView(R.id.newest_tv)
    TextView newestTv;
    /**
     * Container whose id is passed to every fragment add, so both works lists share this one slot
     * and are switched by hide and show.
     */
    @BindView(R.id.works_vp)
    FrameLayout worksVp;
    @BindView(R.id.sound_cover_iv)
    RoundedImageView soundCoverIv;
    @BindView(R.id.sound_bg_iv)
    ImageView soundBgIv;
    /**
     * Follow-shoot button. It is disabled on tap and re-enabled when the download finishes or
     * permission is refused, and its visibility follows list scrolling and the float-button
     * events.
     */
    @BindView(R.id.follow_shoot_iv)
    ImageView followShootIv;
    /**
     * Playback animation, started when the player reaches STATE_READY and stopped in stopPlayback.
     */
    @BindView(R.id.audio_play_anim)
    AudioPlayAnimation audioPlayAnim;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Overlay shown while the audio downloads and hidden in AudioAsyncTask.onPostExecute.
     */
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.one_layout)
    RelativeLayout oneLayout;
    @BindView(R.id.auther_name_tv)
    TextView autherNameTv;
    @BindView(R.id.author_name_ll)
    LinearLayout authorNameLl;
    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    /**
     * Play or pause icon. The pause image is set on tap before playback starts, and stopPlayback
     * restores the play image.
     */
    @BindView(R.id.play_status_iv)
    ImageView playStatusIv;

    /**
     * Kept so tab switches reuse the same fragment instances rather than adding new ones.
     */
    private WorksListFragment hotestFragment;
    private WorksListFragment newestFragment;
    /**
     * Replaced by a fresh transaction on each tab switch, because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;

    /**
     * Intent extra key for the music id; a missing extra makes musicId 0.
     */
    public static final String TAG_MUSIC_ID = "WorksOriginalSoundActivity.tag_music_id";
    /**
     * The tags let findFragmentByTag recover fragments the FragmentManager restored after
     * recreation, so initContent does not add a second copy.
     */
    private static final String TAG_HOTEST_FRAGMENT = "WorksOriginalSoundActivity.hotest";
    private static final String TAG_NEWEST_FRAGMENT = "WorksOriginalSoundActivity.newest";
    //音乐id
    private long musicId;
    /**
     * Created once in initContent and used for the detail request and favorite updates.
     */
    private Presenter_WorksOriginalSound presenter;
    /**
     * Order matters: index 0 is hotestTv and index 1 is newestTv, matching the arguments onClick
     * passes to highlightTab.
     */
    private List<TextView> tabViews = new ArrayList<>();
    /**
     * Null until showMusicDetail runs; every click path that needs audio data checks it first.
     */
    private MusicModel music;
    /**
     * Set by downloadMusic before the task starts, written by saveAudioFile on the worker thread,
     * and its path is sent to the recording screen.
     */
    private File musicFile;

    /**
     * 播放音频
     */
    private SimpleExoPlayer player;
    /**
     * Kept only so it can be cleared in onDestroy after the player is released.
     */
    private DefaultTrackSelector trackSelector;
    /**
     * Becomes true only when the player reports STATE_READY, not on tap, so a second tap during
     * buffering calls playVoice again instead of stopping.
     */
    private boolean isPlaying = false;
    /**
     * Set by onEventShowFloatButton and consumed once by the newest list's scroll listener, which
     * shows the button again after a scroll hid it.
     */
    private boolean showFloatButtonPending;

    /**
     * Order matters: views must be bound before registering and before initContent touches them,
     * and setListeners must follow initContent because it adds a listener to the player created
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        PageRelatedUtil.fullScreen(this);
        setContentView(R.layout.activity_works_original_sound);
        ButterKnife.bind(this);
        // Event subscriptions start here; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initContent();
        setListeners();
    }

    /**
     * @Description 初始化内容
     */
    private void initContent() {
        // Defaults to 0 when the extra is missing, and that 0 is still passed to the fragments and
        // the presenter.
        musicId = getIntent().getLongExtra(TAG_MUSIC_ID, 0L);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // After recreation these return the restored fragments; on a first launch both are null.
        hotestFragment = (WorksListFragment) fragmentManager.findFragmentByTag(TAG_HOTEST_FRAGMENT);
        newestFragment = (WorksListFragment) fragmentManager.findFragmentByTag(TAG_NEWEST_FRAGMENT);
        // Hides any restored fragment first, so only the hotest list is visible after this commit.
        hideFragments(transaction);
        // First launch: hotestFragment is null, so a new one is created with second argument 1 and
        // added under its tag; after recreation the restored one is shown instead.
        if (hotestFragment == null) {
            hotestFragment = WorksListFragment.newInstance(musicId, 1);
            transaction.add(R.id.works_vp, hotestFragment, TAG_HOTEST_FRAGMENT);
        } else {
            transaction.show(hotestFragment);
        }
        // The state-loss variant lets the commit go through even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();
        if (presenter == null) {
            presenter = new Presenter_WorksOriginalSound(this, this);
        }
        // Filled here once; highlightTab depends on these two entries in this order.
        tabViews.add(hotestTv);
        tabViews.add(newestTv);
        // The cache directory is prepared here, before downloadMusic builds a file path inside it.
        TGCache.initCacheDir(this);
        /**
         * 初始化player
         */
        //创建默认的 带宽计量器
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        //创建默认的 音轨选择器
        trackSelector = new DefaultTrackSelector(bandwidthMeter);
        //创建 默认的 播放器
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
    }

    /**
     * @Description 设置监听器
     */
    private void setListeners() {
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        hotestTv.setOnClickListener(this);
        newestTv.setOnClickListener(this);
        followShootIv.setOnClickListener(this);
        soundCoverIv.setOnClickListener(this);
        //顶部banner滑动监听器
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded and intermediate states show the author row and header and hide the
                // title. Only the fully collapsed state shows the title instead.
                if (state == State.EXPANDED) {
                    //展开状态
                    if (titleText != null) {
                        titleText.setVisibility(View.GONE);
                        //作者名称
                        authorNameLl.setVisibility(View.VISIBLE);
                        autherNameTv.setVisibility(View.VISIBLE);
                        oneLayout.setVisibility(View.VISIBLE);
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (titleText != null) {
                        titleText.setVisibility(View.VISIBLE);
                        //作者名称
                        authorNameLl.setVisibility(View.GONE);
                        autherNameTv.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the header's space in the layout while
                        // collapsed.
                        oneLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //中间状态
                    if (titleText != null) {
                        titleText.setVisibility(View.GONE);
                        //作者名称
                        authorNameLl.setVisibility(View.VISIBLE);
                        autherNameTv.setVisibility(View.VISIBLE);
                        oneLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //设置player 的播放监听
        player.addListener(new Player.DefaultEventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // When the audio ends, the shared stop routine resets the animation, flag and
                // icon, so the next tap starts playback again.
                if (playbackState == Player.STATE_ENDED) {
                    if (player != null) {
                        stopPlayback();
                    }
                } else if (playbackState == Player.STATE_READY) {
                    // Playback counts as running only once the media is ready, which is what the
                    // sound_cover_iv toggle reads.
                    isPlaying = true;
                    if (audioPlayAnim != null){
                        audioPlayAnim.start();
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException exoPlaybackException) {
                super.onPlayerError(exoPlaybackException);
                // A load or decode error ends playback the same way a normal end does.
                if (player != null) {
                    stopPlayback();
                }
            }
        });
        // Without a connection no detail is requested, so music stays null and favorite, play and
        // follow-shoot taps have no effect.
        if (NetWorkUtils.isNetConnected(this)) {
            presenter.getDetail(musicId);
        }
    }

    /**
     * @Description 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_image:
                //收藏 or 取消收藏
                if (music != null) {
                    if (music.isFavorite()){
                        //已收藏 --> 取消收藏
                        presenter.updateCollectStatus(music.getAudioId(), false);
                        rightImage.setImageResource(R.mipmap.uncollection_other_icon);
                        music.setFavorite(false);
                    }else{
                        //未收藏 --> 收藏
                        presenter.updateCollectStatus(music.getAudioId(), true);
                        rightImage.setImageResource(R.mipmap.collection_icon);
                        music.setFavorite(true);
                    }
                }
                break;
            case R.id.hotest_tv:
                highlightTab(0);
                // Same show-or-create steps as initContent, using a new transaction.
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                if (hotestFragment == null) {
                    hotestFragment = WorksListFragment.newInstance(musicId, 1);
                    transaction.add(R.id.works_vp, hotestFragment, TAG_HOTEST_FRAGMENT);
                } else {
                    transaction.show(hotestFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.newest_tv:
                highlightTab(1);
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                // The newest list is created lazily on its first selection with second argument 2,
                // then only shown on later selections.
                if (newestFragment == null) {
                    newestFragment = WorksListFragment.newInstance(musicId, 2);
                    transaction.add(R.id.works_vp, newestFragment, TAG_NEWEST_FRAGMENT);
                } else {
                    transaction.show(newestFragment);
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.sound_cover_iv:
                // Needs both loaded detail and a non-empty audio URL; otherwise the tap does
                // nothing.
                if (music != null && !StringUtils.isEmpty(music.getAudioUrl())) {
                    // Stops if playback is running; otherwise it restarts loading from the URL.
                    if (isPlaying && player != null) {
                        stopPlayback();
                    } else {
                        playStatusIv.setImageResource(R.mipmap.small_video_pause);
                        playVoice(music.getAudioUrl());
                    }
                }
                break;
            case R.id.follow_shoot_iv:
                // Disabled first so repeated taps cannot start several downloads while the
                // permission check or download is pending.
                followShootIv.setEnabled(false);
                // All four permissions must already be granted to download directly; any missing
                // one leads to a request for the whole set.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //已经授权
                    //下载音频后跳转拍摄
                    downloadMusic();
                } else {
                    // Runtime permission requests exist only from API 23; the result arrives in
                    // onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //没有授权，编写申请权限代码
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    }
                }
                break;
        }
    }

    /**
     * @param selectTab
     * @Description 突出显示选中的tab
     */
    private void highlightTab(int selectTab) {
        // Example: selectTab 1 makes newestTv bold in the highlight color and hotestTv normal in
        // grey; a value outside 0 and 1 greys both.
        for (int i = 0; i < tabViews.size(); i++) {
            if (selectTab == i) {
                tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_ffcc00));
            } else {
                tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            }
        }
    }

    /**
     * @Description 展示音乐的详情
     */
    @Override
    public void showMusicDetail(MusicModel model) {
        // A null model leaves the header and the music field as they were.
        if (model == null) {
            return;
        }
        // Skips updates that arrive after the base activity marks its views destroyed, such as a
        // late presenter response.
        if (mIsViewDestroyed) {
            return;
        }
        // Stored before drawing, and this is what enables the click paths that check music.
        this.music = model;
        // The cover and the blurred background both come from the audio icon, with the default
        // image when it is empty.
        if (!StringUtils.isEmpty(model.getAudioIcon())) {
            ImageShowUtils.showBitmapResource(this, soundCoverIv, model.getAudioIcon(), R.mipmap.default_music_icon);
        } else {
            soundCoverIv.setImageResource(R.mipmap.default_music_icon);
        }
        if (!StringUtils.isEmpty(model.getAudioIcon())) {
            ImageShowUtils.showVagueBitmap(this, soundBgIv, model.getAudioIcon(), R.mipmap.default_music_icon);
        } else {
            soundBgIv.setImageResource(R.mipmap.default_music_icon);
        }
        // The favorite icon reflects the server state here, and onClick flips it locally
        // afterwards.
        if (!model.isFavorite()) {
            rightImage.setImageResource(R.mipmap.uncollection_other_icon);
        } else {
            rightImage.setImageResource(R.mipmap.collection_icon);
        }
        musicNameTv.setText(model.getAudioName());
        // Types 1 and 2 show the audio name and author. Type 3 overwrites the name, title, cover
        // and background with the user's name and icon and enlarges the header. Any other type
        // keeps only the name and audio-icon images set above.
        switch (model.getAudioType()) {
            case 1:
            case 2:
                titleText.setText(model.getAudioName());
                autherNameTv.setText(model.getAudioAuthor());
                break;
            case 3:
                // The cast requires contentLayout's parent to use FrameLayout params, or it throws
                // ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                // Converts 295dp to pixels for this device's density, so the header height stays
                // the same in dp across screens.
                params.height = PageRelatedUtil.dp2px(this, 295.0F);
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                contentLayout.setLayoutParams(params);
                titleText.setText(model.getAudioUserName());
                // Replaces the plain audio name set earlier with the user name joined to a fixed
                // suffix.
                musicNameTv.setText(model.getAudioUserName() + " — " + "创作的原声");
                if (!StringUtils.isEmpty(model.getAudioUserIcon())) {
                    ImageShowUtils.showBitmapResource(this, soundCoverIv, model.getAudioUserIcon(), R.mipmap.default_music_icon);
                } else {
                    soundCoverIv.setImageResource(R.mipmap.default_music_icon);
                }
                if (!StringUtils.isEmpty(model.getAudioUserIcon())) {
                    ImageShowUtils.showVagueBitmap(this, soundBgIv, model.getAudioUserIcon(), R.mipmap.default_music_icon);
                } else {
                    soundBgIv.setImageResource(R.mipmap.default_music_icon);
                }
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the preview. Both player and animation are checked because
        // stopPlayback uses each without a null check.
        if (player != null && audioPlayAnim != null) {
            stopPlayback();
        }
    }

    /**
     * @param url
     * @Description 播放音频文件
     */
    public void playVoice(String url) {
        //创建默认的 带宽计量器
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        //创建默认的 媒体数据源工厂
        DataSource.Factory factory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "com.elnerix.gua"), bandwidthMeter);
        //创建默认的 提取器工厂
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        //创建 提取器 媒体源
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url),
                factory, extractorsFactory, null, null);
        //装载播放的音频
        player.prepare(mediaSource);
        //开启播放
        player.setPlayWhenReady(true);
        //默认不重复
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
    }

    /**
     * @Description 停止播放
     */
    private void stopPlayback() {
        // No null checks here; every caller checks player first. After stop, the next playVoice
        // prepares the source again from the start.
        audioPlayAnim.stop();
        player.stop();
        // Cleared together with the icon so the next cover tap starts playback.
        isPlaying = false;
        playStatusIv.setImageResource(R.mipmap.small_video_play);
    }

    /**
     * @param inputStream
     * @throws IOException
     * @Description 保存音频文件
     */
    public void saveAudioFile(InputStream inputStream) throws IOException {
        // Overwrites musicFile, so musicFile must be set first. The data is copied in 1 KB chunks
        // until read returns -1; for example, a 2500-byte stream is written as 1024, 1024 and 452
        // bytes. Runs on the task's worker thread.
        FileOutputStream output = new FileOutputStream(musicFile);
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        output.close();
        inputStream.close();
    }

    /**
     * @Description 下载音频文件
     */
    private void downloadMusic() {
        // Returns before showing the progress bar when the detail has not loaded.
        if (music == null) {
            return;
        }
        // Shown before the task starts and hidden in onPostExecute, whatever the result.
        showProgressBar();
        //把音乐下载到素材缓存目录
        musicFile = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + String.valueOf(System.currentTimeMillis()) + ".aac");
        // The URL becomes params[0] in doInBackground. The file name comes from the current time
        // in milliseconds, so each download gets a new file.
        new AudioAsyncTask().execute(music.getAudioUrl());
    }

    /**
     * @Description 展示进度条
     */
    @Override
    public void showProgressBar() {
        // Null check covers calls that arrive after the views are unbound.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Required by the presenter interface; an empty result changes nothing here.
     */
    @Override
    public void noData() {

    }

    /**
     * Inner class, so it reads musicFile and music from the activity. doInBackground runs on a
     * worker thread and onPostExecute on the main thread.
     */
    class AudioAsyncTask extends AsyncTask<String, String, Void> {

        /**
         * Starts false and is set true only after the whole stream has been saved, so any
         * IOException leaves it false.
         */
        private boolean downloaded;

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Uses a plain HttpURLConnection rather than the player's data source, and the
                // stream is saved in full before returning.
                URL url = new URL(params[0]);
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                saveAudioFile(httpConn.getInputStream());
                httpConn.disconnect();
                downloaded = true;
            } catch (IOException e) {
                // The failure is only logged; onPostExecute reports it through the false
                // downloaded flag.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //下载完成
            hideProgressBar();
            // On failure the user gets a toast and the button is enabled again, and no recording
            // screen opens.
            if (!downloaded) {
                ToastUtils.showInCenter(WorksOriginalSoundActivity.this, "音频下载失败");
                followShootIv.setEnabled(true);
                return;
            }
            //跳转拍摄页 加载音频文件
            RecordVideoModel model = new RecordVideoModel();
            model.setFromWhere(1);
            model.setMusicId(music.getAudioId());
            model.setStartTime(0L);
            // 12 * 1000 * 1L is 12000 milliseconds, computed as a long, and it starts at offset 0.
            model.setDuration(12 * 1000 * 1L);
            // Path of the file saveAudioFile just wrote, so the recording screen loads the local
            // copy rather than the URL.
            model.setMusicPath(musicFile.getPath());
            model.setFollowVideo(true);
            model.setMusicName(music.getAudioName());
            ToggleActivityUtils.toRecordVideoActivity(WorksOriginalSoundActivity.this, model);
            // Enabled again so the user can follow-shoot again after returning.
            followShootIv.setEnabled(true);
        }
    }

    /**
     * @param transaction
     * @Description 隐藏所有的基础fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Hides whichever fragments exist; a fragment not yet created is skipped.
        if (hotestFragment != null) {
            transaction.hide(hotestFragment);
        }
        if (newestFragment != null) {
            transaction.hide(newestFragment);
        }
        //显示跟拍按钮
        followShootIv.setVisibility(View.VISIBLE);
    }

    /**
     * @param eveBus
     * @Description 接收子fragment回传的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChildToParent(ChildToParentEveBus eveBus) {
        if (eveBus == null) {
            return;
        }
        // fromWhere 1 attaches the listener to the hotest list and 2 to the newest list. The
        // boolean array lets the anonymous listener change its own first-entry flag.
        if (eveBus.fromWhere == 1) {
            //随列表滚动控制跟拍按钮的显示
            final boolean[] ifFirstEntry = {true};
            if (hotestFragment.worksRv != null) {
                hotestFragment.worksRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Upward finger motion (negative dy) shows the button and any other value
                        // hides it. Example: a first callback with dy 30 hides it, then the
                        // first-entry check below shows it again and clears the flag.
                        if (dy < 0) {
                            //上滑
                            followShootIv.setVisibility(View.VISIBLE);
                        } else {
                            //下滑
                            followShootIv.setVisibility(View.GONE);
                        }
                        if (ifFirstEntry[0]) {
                            //首次进入
                            followShootIv.setVisibility(View.VISIBLE);
                            ifFirstEntry[0] = false;
                        }
                    }
                });
            }
        } else if (eveBus.fromWhere == 2) {
            //随列表滚动控制跟拍按钮的显示
            final boolean[] ifFirstEntry = {true};
            if (newestFragment.worksRv != null) {
                newestFragment.worksRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy < 0) {
                            //上滑
                            followShootIv.setVisibility(View.VISIBLE);
                        } else {
                            //下滑
                            followShootIv.setVisibility(View.GONE);
                        }
                        if (ifFirstEntry[0]) {
                            //首次进入
                            followShootIv.setVisibility(View.VISIBLE);
                            ifFirstEntry[0] = false;
                        }
                        // Runs after the dy check, so a pending float-button request wins over one
                        // hide and is then consumed.
                        if (followShootIv.getVisibility() == View.GONE && showFloatButtonPending) {
                            followShootIv.setVisibility(View.VISIBLE);
                            showFloatButtonPending = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * @param eveBus
     * @Description 控制是否展示悬浮按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowFloatButton(ShowFloatButtonEveBus eveBus) {

        // Shows the button at once if bound, and also leaves a pending flag for the newest list's
        // next scroll.
        if (followShootIv != null) {
            followShootIv.setVisibility(View.VISIBLE);
        }
        showFloatButtonPending = true;
    }


    /**
     * @Description 重新开始状态
     */
    @Override
    protected void onRestart() {
        // Returning from another screen, such as the recording screen, shows the follow-shoot
        // button again.
        super.onRestart();
        //显示悬浮按钮
        if (followShootIv != null) {
            followShootIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code that ties onRequestPermissionsResult back to the follow-shoot request.
     */
    private static final int permissionRequestCode = 126;

    /**
     * @Description 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // An empty result, as on a cancelled request, changes nothing.
                if (grantResults != null && grantResults.length > 0) {
                    boolean allGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        // A single denied permission in the set counts as refusal.
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            allGranted = false;
                        }
                    }
                    if (allGranted) {//所有权限都授予，接着未完的事
                        // Continues the follow-shoot flow that was waiting on the permissions.
                        downloadMusic();
                    } else {
                        ToastUtils.showInCenter(this, "使用照相机的权限未开启");
                        // Enabled again because the download never starts on refusal.
                        followShootIv.setEnabled(true);
                    }
                }
                break;
        }
        // Always passes the result to the base class, including for other request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources and clears the reference; callbacks that check player
        // then skip stopPlayback.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            trackSelector = null;
        }
        // Matches the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
