/*
 * Lists music rows in a RecyclerView and previews a tapped row through one shared ExoPlayer. The
 * row's confirm button downloads the track into a cache file and posts SelectMusicEveBus. Favorite
 * taps go to the presenter, and the adapter updates when UpdateCollectStatusEveBus arrives. The
 * fields playing, playingAudioId and playingHolder tie the player to the row that shows the play
 * icon and confirm button, and the player listener, the click handlers and stopPlayVoice all
 * change them. The constructor registers on EventBus, fillData must run before rows can bind, and
 * releasePlayer frees the player.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.model.MusicModel;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.model.eventbus.UpdateCollectStatusEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.roundimage.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    /**
     * Becomes true only when the player reports STATE_READY, and false on any stop. A row tap
     * reads it to choose between stopping the same row and switching to another row.
     */
    private boolean playing = false;  //音乐是否播放
    /**
     * Starts at 0 and is set to -1 after a stop to mark that no row is playing.
     */
    private long playingAudioId; //正在播放音乐的id
    private boolean selectable;  //音乐列表是否可以选择
    private String keyword;   //搜索关键词
    private int mode;    //显示模式
    /**
     * When true, an unfavorite event removes the matching row instead of clearing its favorite
     * flag.
     */
    private boolean removeOnUnfavorite;  //未收藏时，是否从列表中移除
    private List<MusicModel> musics;
    private final LayoutInflater inflater;
    private Presenter_FastHandle fastHandlePresenter;
    /**
     * A new timestamp-named .aac file in the material cache dir is assigned on each confirm tap,
     * before the download starts.
     */
    private File audioFile;  //音频文件
    /**
     * One instance is reused across confirms. It gets the id and name on the tap and the local
     * file path after the download.
     */
    private MusicModel selectedMusic = new MusicModel();
    private Activity activity;

    private DefaultTrackSelector trackSelector;
    private SimpleExoPlayer player;
    /**
     * The holder of the row last shown as playing. stopPlayVoice resets its views, and the
     * download spinner is shown and hidden on it.
     */
    private ViewHolder playingHolder;

    public MusicListAdapter(Activity activity, boolean selectable, int mode, boolean removeOnUnfavorite) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.mode = mode;
        this.selectable = selectable;
        this.removeOnUnfavorite = removeOnUnfavorite;

        if (fastHandlePresenter == null) {
            fastHandlePresenter = new Presenter_FastHandle(activity);
        }
        // The cache dir is set up here because each confirm tap builds its file path under it.
        TGCache.initCacheDir(this.activity);

        EventBus.getDefault().register(this);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // Create the player
        trackSelector = new DefaultTrackSelector(bandwidthMeter);
        // One player serves every row. playVoice re-prepares it for each track instead of creating
        // a new one.
        player = ExoPlayerFactory.newSimpleInstance(this.activity, trackSelector);
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // At the end of a track the player stops first. stopPlayVoice then resets the
                // playing row's icon and button and clears the state.
                if (playbackState == Player.STATE_ENDED) {
                    if (player != null) {
                        player.stop();
                        stopPlayVoice();
                    }
                } else if (playbackState == Player.STATE_READY) {
                    // Setting playing only at READY means a tap during buffering does not count as
                    // a tap on a playing row.
                    playing = true;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                super.onPlayerError(error);
                // An error only stops the player. playing, playingAudioId and the row icons keep
                // their values.
                if (player != null) {
                    player.stop();
                }
            }
        });
    }

    public void fillData(List<MusicModel> musics, boolean isAdd, String keyword) {
        // With no list yet or isAdd true, the given list object itself is kept and later edits act
        // on it. Otherwise only entries it does not already contain, judged by MusicModel.equals,
        // are appended: [A,B] plus [B,C] gives [A,B,C].
        if (this.musics == null || isAdd) {
            this.musics = musics;
        } else {
            for (MusicModel musicModel : musics) {
                if (!this.musics.contains(musicModel)) {
                    this.musics.add(musicModel);
                }
            }
        }
        this.keyword = keyword;

        notifyDataSetChanged();
    }

    /**
     * Runs on the posting thread and calls notifyDataSetChanged there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCollectStatus(UpdateCollectStatusEveBus eveBus) {
        if (eveBus != null) {
            if (musics != null && musics.size() > 0) {
                for (MusicModel musicModel : musics) {
                    // Only the first row with the matching audio id changes. The break right after
                    // remove stops the for-each before its iterator advances over the shrunken
                    // list.
                    if (musicModel.getAudioId() == eveBus.musicId) {
                        if (removeOnUnfavorite && !eveBus.status) {  //未收藏时从移除
                            musics.remove(musicModel);
                        } else {
                            musicModel.setFavorite(eveBus.status);
                        }
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.adapter_music_list_item,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final MusicModel music = musics.get(i);
        viewHolder.bindMusic(activity, music, mode, keyword);
        // A row counts as playing when its id matches and the player is not idle. Both views are
        // set on every bind, so a recycled holder loses the icon and button from its earlier row.
        boolean isPlayingItem = playingAudioId == music.getAudioId() && player != null
                && player.getPlaybackState() != Player.STATE_IDLE;
        viewHolder.playStatusIv.setImageResource(isPlayingItem ? R.mipmap.music_start_play : R.mipmap.music_stop_play);
        viewHolder.confirmUseRl.setVisibility(isPlayingItem ? View.VISIBLE : View.GONE);
        // If the playing row rebinds into another holder, playingHolder follows it.
        if (isPlayingItem) {
            playingHolder = viewHolder;
        }
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If row 5 is playing and row 5 is tapped, only that row is reset and playback
                // ends. If row 7 is tapped, stopPlayVoice resets row 5 and then row 7 starts.
                if (playing) {  //停止上一次播放的音频
                    if (playingAudioId != -1 && playingAudioId == music.getAudioId()) {
                        viewHolder.playStatusIv.setImageResource(R.mipmap.music_stop_play);
                        viewHolder.confirmUseRl.setVisibility(View.GONE);
                        if (player != null) {
                            player.stop();
                        }
                        playing = false;
                        playingAudioId = -1;
                        return;
                    } else {
                        stopPlayVoice();
                    }
                }

                viewHolder.playStatusIv.setImageResource(R.mipmap.music_start_play);
                viewHolder.confirmUseRl.setVisibility(View.VISIBLE);
                playVoice(music);
                playingHolder = viewHolder;
            }
        });
        viewHolder.confirmUseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner goes on playingHolder, which is normally this row, because the
                // confirm button is visible only on the playing row.
                playingHolder.progressBar.setVisibility(View.VISIBLE);
                selectedMusic.setAudioId(music.getAudioId());
                selectedMusic.setAudioName(music.getAudioName());
                audioFile = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + String.valueOf(System.currentTimeMillis()) + ".aac");
                // The download runs off the main thread. The result is posted from onPostExecute.
                new AudioAsyncTask().execute(music.getAudioUrl());
            }
        });
        viewHolder.collectStatusIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only asks the presenter for the flipped status. The row changes when the
                // matching UpdateCollectStatusEveBus event comes back.
                if (music.isFavorite()) {
                    fastHandlePresenter.updateCollectStatus(music.getAudioId(), false);
                } else {
                    fastHandlePresenter.updateCollectStatus(music.getAudioId(), true);
                }
            }
        });

        // mode is fixed for the adapter, so every holder gets the same label. Other modes keep the
        // layout's text.
        if (mode == 2) {
            viewHolder.confirmUseTv.setText("确认使用");
        }
    }

    /**
     * 播放音频
     *
     * @param music 音乐数据
     */
    public void playVoice(MusicModel music) {
        // The id is set at once, but playing turns true only later, when the listener sees
        // STATE_READY. prepare replaces whatever track the player held before.
        playingAudioId = music.getAudioId();
        //设置播放地址
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity,
                Util.getUserAgent(activity, "com.elnerix.gua"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(music.getAudioUrl()),
                dataSourceFactory, extractorsFactory, null, null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
    }

    /**
     * 保存音频文件
     *
     * @param inputStream
     * @throws IOException
     */
    public void saveAudioFile(InputStream inputStream) throws IOException {
        FileOutputStream fileOutputStream = null;
        // audioFile must be set before this call. Opening the stream creates the file or truncates
        // it.
        fileOutputStream = new FileOutputStream(audioFile);
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
        while ((len = inputStream.read(buffer)) != -1) {
            fileOutputStream.write(buffer, 0, len);
        }
        fileOutputStream.close();
        inputStream.close();
    }

    /**
     * 停止正在播放的音频
     */
    public void stopPlayVoice() {
        // Resets the playing row's icon and button, stops the player and clears the state.
        if (playing) {
            if (playingHolder != null) {
                playingHolder.playStatusIv.setImageResource(R.mipmap.music_stop_play);
                playingHolder.confirmUseRl.setVisibility(View.GONE);
            }
            if (player != null) {
                player.stop();
            }
            playing = false;
            // -1 marks that no row is playing, so later binds show the stopped icon.
            playingAudioId = -1;
        }
    }

    /**
     * 释放音频播放器
     */
    public void releasePlayer() {
        // Releases the player in any state. After release,
        // player is null, and the listener and the row tap check for that.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // The trackSelector is dropped together with the player, which it served.
            trackSelector = null;
        }
    }

    @Override
    public int getItemCount() {
        // Zero until fillData has supplied a list.
        return musics == null ? 0 : musics.size();
    }

    /**
     * Downloads the first URL into audioFile off the main thread. On IOException the trace is
     * printed and completion only hides the spinner.
     */
    class AudioAsyncTask extends AsyncTask<String, Integer, Void> {

        /**
         * Written in doInBackground and read after it in onPostExecute, which AsyncTask runs on
         * the main thread.
         */
        private boolean failed;

        @Override
        protected Void doInBackground(String... audioUrls) {
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(audioUrls[0]);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // saveAudioFile closes the stream, and the connection is disconnected afterwards.
                saveAudioFile(httpURLConnection.getInputStream());
                httpURLConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onDownloadComplete(aVoid);
        }

        protected void onDownloadComplete(Void result) {
            super.onPostExecute(result);
            // The spinner is hidden on whichever holder is playingHolder now, which differs from
            // the starting row if another row was tapped meanwhile.
            playingHolder.progressBar.setVisibility(View.GONE);
            if (failed) {
                return;
            }
            // The remote URL is replaced by the local path, so subscribers get the downloaded file
            // along with the adapter's mode.
            selectedMusic.setAudioUrl(audioFile.getPath());
            EventBus.getDefault().post(new SelectMusicEveBus(selectedMusic, mode));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_iv)
        RoundedImageView coverIv;       //封面图
        @BindView(R.id.play_status_iv)
        ImageButton playStatusIv;         //播放控制
        @BindView(R.id.collect_status_ib)
        ImageButton collectStatusIb;      //收藏
        @BindView(R.id.music_works_ib)
        ImageButton musicWorksIb;
        @BindView(R.id.right_ll)
        LinearLayout rightLl;
        @BindView(R.id.music_name_tv)
        TextView musicNameTv;           //音乐名称
        @BindView(R.id.author_name_tv)
        TextView authorNameTv;          //作者名称
        @BindView(R.id.duration_tv)
        TextView durationTv;        //音乐时长
        @BindView(R.id.confirm_use_rl)
        RelativeLayout confirmUseRl;       //确认使用按钮
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.confirm_use_tv)
        TextView confirmUseTv;
        @BindView(R.id.progress_bar_single)
        ProgressBar progressBar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * mode and keyword come from the adapter, so every row in one list is drawn the same way.
         */
        public void bindMusic(final Activity activity, final MusicModel music, int mode, String keyword) {
            // Audio types 1 and 2 show the track's own icon, name and author. Type 3 shows the
            // user's icon and a composed name. Any other type leaves the text and cover from the
            // holder's earlier bind.
            switch (music.getAudioType()) {
                case 1:
                case 2:
                    if (music.getAudioIcon() != null && !music.getAudioIcon().equals("")) {
                        ImageShowUtils.showBitmapResource(activity, coverIv, music.getAudioIcon(), R.mipmap.default_music_icon);
                    } else {
                        coverIv.setImageResource(R.mipmap.default_music_icon);
                    }
                    if (!StringUtils.isEmpty(keyword)) {
                        // The first match is found case-insensitively and colored. For the name
                        // "Summer Song" and keyword "song", the index is 7 and the span covers 7
                        // to 11.
                        int index = music.getAudioName().toLowerCase().indexOf(keyword.toLowerCase());
                        if (index >= 0) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(music.getAudioName());
                            ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ffcc00));
                            builder.setSpan(greenSpan, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            musicNameTv.setText(builder);
                        } else {
                            musicNameTv.setText(music.getAudioName());
                        }
                    } else {
                        musicNameTv.setText(music.getAudioName());
                    }
                    authorNameTv.setText(music.getAudioAuthor());
                    break;
                case 3: //视频原声
                    if (music.getAudioUserIcon() != null && !music.getAudioUserIcon().equals("")) {
                        ImageShowUtils.showBitmapResource(activity, coverIv, music.getAudioUserIcon(), R.mipmap.default_music_icon);
                    } else {
                        coverIv.setImageResource(R.mipmap.default_music_icon);
                    }
                    // For a user named Lee the composed name is "Lee - 创作的原声", and the keyword
                    // search and highlight run on that whole text.
                    String audioName = music.getAudioUserName() + " - " + "创作的原声";
                    if (!StringUtils.isEmpty(keyword)) {
                        int index = audioName.toLowerCase().indexOf(keyword.toLowerCase());
                        if (index >= 0) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(audioName);
                            ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ffcc00));
                            builder.setSpan(greenSpan, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            musicNameTv.setText(builder);
                        } else {
                            musicNameTv.setText(audioName);
                        }
                    } else {
                        musicNameTv.setText(audioName);
                    }
                    authorNameTv.setText(music.getAudioUserName());
                    break;
            }

            // Every row shows this same fixed duration whatever the model holds.
            durationTv.setText("00:36");

            if (!music.isFavorite()) {
                collectStatusIb.setImageResource(R.mipmap.uncollect_small_icon);
            } else {
                collectStatusIb.setImageResource(R.mipmap.collected_small_icon);
            }

            // Mode 1 shows the works button, which opens the original-sound screen for this audio
            // id. The listener is replaced on each bind so that it targets the current music.
            // Other modes hide the button.
            if (mode == 1) {
                musicWorksIb.setVisibility(View.VISIBLE);
                musicWorksIb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToggleActivityUtils.toWorksOriginalSoundActivity(activity, music.getAudioId());
                    }
                });
            } else {
                musicWorksIb.setVisibility(View.GONE);
            }
        }
    }
}
