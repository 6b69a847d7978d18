/*
 * Lets the user choose a frame of a video as its cover and returns the frame as a JPEG file path.
 * Two thumbnail fetchers read the video path passed in the intent: after a 500 ms delay one fills
 * the strip with 8 evenly spaced frames, and the other renders a large preview sized to coverIv
 * once it has been laid out. A tap on the strip or a drag of the selector maps its x position to a
 * time in proportion to the strip width and requests a preview frame; pendingRequests limits how
 * many of these requests are in flight. The latest preview bitmap is kept as coverIv's tag, and
 * the right text button writes it to the material cache directory and finishes with RESULT_OK.
 * onDestroy releases both fetchers.
 */
package com.elnerix.gua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.media.ShareableBitmap;
import com.aliyun.qupai.editor.AliyunIThumbnailFetcher;
import com.aliyun.qupai.editor.AliyunThumbnailFetcherFactory;
import com.aliyun.struct.common.ScaleMode;
import com.elnerix.gua.R;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditorVideoCoverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra holding the source video path, read in initFetchers; the caller must set it
     * before starting this screen.
     */
    public static final String TAG_VIDEO_PATH = "EditorVideoCoverActivity.tag_video_path";
    /**
     * Result extra under which the saved cover file path is returned.
     */
    public static final String TAG_VIDEO_COVER = "EditorVideoCoverActivity.tag_video_cover";

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.top_bar_layout)
    RelativeLayout topBarLayout;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.cover_thumbnail_ll)
    LinearLayout coverThumbnailLl;
    @BindView(R.id.selected_iv)
    ImageView selectedIv;

    private AliyunIThumbnailFetcher stripFetcher;
    /**
     * Kept apart from stripFetcher because the two are configured with different output sizes by
     * setParameters.
     */
    private AliyunIThumbnailFetcher seekFetcher;
    private String videoPath;
    /**
     * Seek requests issued but not yet answered: raised in requestSeekThumbnail, lowered and held
     * at zero or above in both seekCompletion callbacks.
     */
    private int pendingRequests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_video_cover);
        ButterKnife.bind(this);

        Eyes.setStatusBarColor2(this, getResources().getColor(R.color.color000000_100), getResources().getColor(R.color.color_cccccc));

        // Must follow ButterKnife.bind, since initFetchers posts work on coverThumbnailLl and
        // coverIv.
        initFetchers();

        bindListeners();
    }

    /**
     * 初始化
     * 　缩略图,封面图
     */
    private void initFetchers() {
        videoPath = getIntent().getStringExtra(TAG_VIDEO_PATH);
        stripFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        seekFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        stripFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE);
        seekFetcher.addVideoSource(videoPath, 0, Integer.MAX_VALUE);
        coverThumbnailLl.postDelayed(alignSelectorRunnable, 500);
        //等待有宽高之后请求封面
        coverIv.post(new Runnable() {
            @Override
            public void run() {
                configureSeekFetcher();
                // The first preview is the frame at time 0; configureSeekFetcher must run first
                // because it sets the output size from coverIv's measured height.
                seekFetcher.requestThumbnailImage(new long[]{0}, seekCompletion);
            }
        });
    }

    private void bindListeners() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        coverThumbnailLl.setOnTouchListener(stripTouchListener);
        selectedIv.setOnTouchListener(selectorTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                onBackPressed();
                break;
            case R.id.right_text:
                // The tag is the ShareableBitmap most recently stored by seekCompletion; before
                // any frame has arrived it is null and the click does nothing.
                ShareableBitmap data = (ShareableBitmap) coverIv.getTag();
                if (data == null || data.getData() == null) {
                    break;
                }
                // The current time in the name makes each save a new file rather than overwriting
                // an earlier cover.
                String coverFile = TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + System.currentTimeMillis() + "_thumbnail.jpeg";
                try {
                    // If writing fails, the stack trace is printed and the path is still returned
                    // below.
                    data.getData().compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(coverFile));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra(TAG_VIDEO_COVER, coverFile);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * A tap on the strip moves the selector to the tapped spot; only ACTION_UP acts, but returning
     * true consumes every event so the rest of the gesture keeps arriving.
     */
    private final View.OnTouchListener stripTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // TL;DR We don't want the user to reach the very end/beginning of the selector
            final int startPadding = selectedIv.getLeft() - selectedIv.getPaddingLeft();
            // Example: selector left 0, paddings 10, width 60 gives fullWidth 40; with a 400 px
            // strip the x range is -10 to 350, so the 40 px inner area stays within strip pixels 0
            // to 400.
            final int fullWidth = selectedIv.getWidth() - selectedIv.getPaddingRight()
                    - selectedIv.getPaddingLeft();
            final int endPadding = selectedIv.getLeft() + coverThumbnailLl.getWidth()
                    - fullWidth - selectedIv.getPaddingLeft();

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    // Turns the touch x, which is relative to the strip, into a selector x, then
                    // clamps it to the start and end bounds.
                    float posX = event.getX() + selectedIv.getLeft() - selectedIv.getPaddingLeft();
                    if (posX >= endPadding) {
                        posX = endPadding;
                    }
                    if (posX <= startPadding) {
                        posX = startPadding;
                    }
                    // The time is proportional to posX across the strip width: duration 10000,
                    // posX 200 and width 400 give 5000.
                    final long seekTime = (long) ((seekFetcher.getTotalDuration() * posX)
                            / coverThumbnailLl.getWidth());
                    requestSeekThumbnail(seekTime);
                    selectedIv.setX(posX);
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Dragging the selector follows the finger and refreshes the preview on every move.
     */
    private final View.OnTouchListener selectorTouchListener = new View.OnTouchListener() {

        private float touchOffset;
        private float downRawX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // TL;DR We don't want the user to reach the very end/beginning of the selector
            final int startPadding = v.getLeft() - v.getPaddingLeft();
            final int fullWidth = v.getWidth() - v.getPaddingRight() - v.getPaddingLeft();
            final int endPadding = v.getLeft() + coverThumbnailLl.getWidth()
                    - fullWidth - v.getPaddingLeft();

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    // Keeps the distance between the finger and the view's x so the view does not
                    // jump under the finger when the drag starts.
                    touchOffset = downRawX - v.getX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The time is measured from startPadding, so the leftmost clamped position
                    // maps to time 0.
                    final long seekTime = (long) (((v.getX() - startPadding)
                            * seekFetcher.getTotalDuration()) / coverThumbnailLl.getWidth());
                    requestSeekThumbnail(seekTime);
                    break;
                case MotionEvent.ACTION_MOVE:
                    downRawX = event.getRawX();
                    float posX = (downRawX - touchOffset);

                    if (posX >= endPadding) {
                        posX = endPadding;
                    }
                    if (posX <= startPadding) {
                        posX = startPadding;
                    }

                    v.setX(posX);
                    final long seekTimeMove = (long) (((posX - startPadding)
                            * seekFetcher.getTotalDuration()) / coverThumbnailLl.getWidth());
                    // Fires on every move; requestSeekThumbnail drops requests while too many are
                    // pending, so fast drags skip frames.
                    requestSeekThumbnail(seekTimeMove);
                    break;
            }
            return true;
        }
    };

    /**
     * A time at or past the end is pulled back to 500 before the total duration; a request is sent
     * only while pendingRequests is 0, 1 or 2, so at most three are outstanding.
     */
    private void requestSeekThumbnail(long timestamp) {
        if (timestamp >= seekFetcher.getTotalDuration()) {
            timestamp = seekFetcher.getTotalDuration() - 500;
        }
        if (pendingRequests <= 2) {
            pendingRequests++;
            seekFetcher.requestThumbnailImage(new long[]{timestamp}, seekCompletion);
        }
    }

    /**
     * Replaces the preview frame and releases the previous ShareableBitmap, so only the current
     * one stays held through the tag.
     */
    private final AliyunIThumbnailFetcher.OnThumbnailCompletion seekCompletion
            = new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
        @Override
        public void onThumbnailReady(ShareableBitmap bitmap, long requestedTime) {
            pendingRequests--;
            // The clamp matters because the first preview request in initFetchers is sent without
            // raising the count.
            if (pendingRequests < 0) {
                pendingRequests = 0;
            }
            final ShareableBitmap last = (ShareableBitmap) coverIv.getTag();
            if (last != null) {
                last.release();
            }
            coverIv.setImageBitmap(bitmap.getData());
            coverIv.setTag(bitmap);
        }

        @Override
        public void onError(int requestID) {
            pendingRequests--;
            if (pendingRequests < 0) {
                pendingRequests = 0;
            }
        }
    };

    /**
     * Appends each frame to the strip in the order the callbacks arrive; errors are ignored, so
     * the strip can end up with fewer than 8 images.
     */
    private final AliyunIThumbnailFetcher.OnThumbnailCompletion stripCompletion
            = new AliyunIThumbnailFetcher.OnThumbnailCompletion() {
        @Override
        public void onThumbnailReady(ShareableBitmap bitmap, long requestedTime) {
            addStripThumbnail(bitmap.getData());
        }

        @Override
        public void onError(int requestID) {
        }
    };

    private void loadStripThumbnails() {
        final int STRIP_THUMBNAIL_COUNT = 8;
        final int thumbnailWidth = PageRelatedUtil.dp2px(this, 42.0F);
        final int thumbnailHeight = PageRelatedUtil.dp2px(this, 56.0F);
        stripFetcher.setParameters(thumbnailWidth, thumbnailHeight, AliyunIThumbnailFetcher.CropMode.Mediate, ScaleMode.LB, STRIP_THUMBNAIL_COUNT);
        // Requests go out at times 0, d/8, ..., 7d/8: a duration of 8000 gives 0, 1000, ..., 7000.
        long durationInterval = stripFetcher.getTotalDuration() / STRIP_THUMBNAIL_COUNT;
        for (int i = 0; i < STRIP_THUMBNAIL_COUNT; i++) {
            long time = i * durationInterval;
            stripFetcher.requestThumbnailImage(new long[]{time}, stripCompletion);
        }
    }

    private void addStripThumbnail(Bitmap bitmap) {
        ImageView strip = new ImageView(this);
        strip.setScaleType(ImageView.ScaleType.FIT_XY);
        strip.setImageBitmap(bitmap);
        coverThumbnailLl.addView(strip);
    }

    /**
     * Shifts the selector left by its left padding so that its inner edge lines up with the
     * strip's start, then starts the strip requests.
     */
    private final Runnable alignSelectorRunnable = new Runnable() {
        @Override
        public void run() {
            selectedIv.setX(selectedIv.getX() - selectedIv.getPaddingLeft());
            loadStripThumbnails();
        }
    };

    /**
     * 计算设置缩略图的参数
     */
    private void configureSeekFetcher() {
        /**
         * 缩略图的宽高
         * 根据视频的高宽比 来设置 最终的宽高
         * 视频横着 就 按视频宽度适应  竖着 高度适应  按照ImageView的高来的
         */
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // Integer.parseInt throws if the retriever returns no width or height for the file.
        final int wXh = Integer.parseInt(width);
        final int hXw = Integer.parseInt(height);
        final int iWidth = getResources().getDisplayMetrics().widthPixels;
        final float ratio = (float) hXw / wXh;
        final int fitHeightAsText = (int) (iWidth * ratio);
        final int desiredWidth, desiredHeight;
        final int coverIvHeight = coverIv.getHeight();
        // A landscape 1920x1080 video on a 1080 px screen gives ratio 0.5625 and height 607; with
        // an 800 px coverIv that fits, so the size is 1080x607. A portrait 1080x1920 video gives
        // 1920, which is over 800, so the size becomes 450x800.
        if (fitHeightAsText > coverIvHeight) {
            desiredWidth = (int) (coverIvHeight / ratio);
            desiredHeight = coverIvHeight;
        } else {
            desiredWidth = iWidth;
            desiredHeight = fitHeightAsText;
        }

        seekFetcher.setParameters(desiredWidth, desiredHeight, AliyunIThumbnailFetcher.CropMode.Mediate, ScaleMode.LB, 2);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stripFetcher.release();
        seekFetcher.release();
    }
}
