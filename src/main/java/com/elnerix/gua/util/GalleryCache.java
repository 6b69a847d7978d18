/*
 * Keeps an in-memory LRU cache of video thumbnails keyed by file path and fills it in the
 * background. loadBitmap shows a cached bitmap at once; otherwise it sets a placeholder colour and
 * starts a BitmapLoaderTask, unless that path is already loading or isDislike is set. The task
 * adds its path to loadingKeys before it runs and builds and caches a scaled thumbnail off the
 * main thread. Afterwards it removes the path and asks the fragment's adapter to redraw, so the
 * rebinding call to loadBitmap finds the bitmap in the cache.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.NativeVideoAdapter;
import com.elnerix.gua.fragment.NativeVideoFragment;

import java.util.ArrayList;

public class GalleryCache {
    //bitmap 的内存
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Paths whose task is still pending. They are added in onPreExecute and removed in
     * onPostExecute, so the contains check in loadBitmap stops duplicate tasks for one path.
     */
    private ArrayList<String> loadingKeys;
    //缩略图 宽高
    private int thumbWidth;
    private int thumbHeight;

    public GalleryCache(int cacheSize, int thumbWidth, int thumbHeight) {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        // Capacity is counted in bytes, because sizeOf returns a byte estimate; for example, a
        // 200x200 thumbnail uses 160000 of cacheSize.
        this.bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return calculateSize(key, value);
            }

            protected int calculateSize(String key, Bitmap bitmap) {
                // Four bytes per pixel are assumed whatever the bitmap's actual configuration.
                return bitmap.getHeight() * bitmap.getWidth() * 4; // Pixel=4
            }
        };
        this.loadingKeys = new ArrayList<>();
    }


    private void cacheBitmap(String key, Bitmap bitmap) {
        // The first bitmap stored for a key is kept, and a later one for the same key is dropped.
        if (getCachedBitmap(key) == null) {
            this.bitmapCache.put(key, bitmap);

        }
    }

    //获取缓存的bitmap
    private Bitmap getCachedBitmap(String key) {
        return this.bitmapCache.get(key);
    }

    //加载对应的bitmap（有缓存，从内存中获取，否则异步缓存
    public void loadBitmap(Activity fragment, String key, ImageView imgView, boolean isDislike) {

        // check if bitmap is in cache
        Bitmap bitmap = getCachedBitmap(key);
        if (bitmap != null) {
            imgView.setImageBitmap(bitmap);
        } else {
            // if not in cache, queue loading
            imgView.setImageResource(R.color.color000000_0);
            // When isDislike is true nothing is loaded and the placeholder stays.
            if (!isDislike && !this.loadingKeys.contains(key)) {
                // The adapter is taken when the task is created, and finishLoading tolerates it
                // being null.
                new BitmapLoaderTask(key, NativeVideoFragment.getAdapter()).execute();
            }
        }
    }

    // Removes all bitmaps in cache 清除内存缓存
    public void clear() {
        this.bitmapCache.evictAll();
    }


    class BitmapLoaderTask extends AsyncTask<Void, Void, Bitmap> {
        private NativeVideoAdapter adapter;
        private String path;

        public BitmapLoaderTask(String path, NativeVideoAdapter adapter) {
            this.adapter = adapter;
            this.path = path;
        }


        @Override
        protected void onPreExecute() {
            GalleryCache.this.loadingKeys.add(this.path);
        }

        //在后台做什么？
        @Override
        protected Bitmap doInBackground(Void... params) {
            return createThumbnail(params);
        }

        //在这里做一些收尾的事情。
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            finishLoading(bitmap);
        }

        protected Bitmap createThumbnail(Void... params) {
            // Create thumbnail from video file
            Bitmap bitmap = null;
            try {
                Bitmap originThumb = ThumbnailUtils.createVideoThumbnail(this.path, 2);
                if (originThumb != null) {
                    bitmap = Bitmap.createScaledBitmap(originThumb, GalleryCache.this.thumbWidth, GalleryCache.this.thumbWidth, false);
                    // This runs on the background thread, so the cache is written there while
                    // loadBitmap reads it on the main thread.
                    GalleryCache.this.cacheBitmap(this.path, bitmap);// Cache image.
                }
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
                // A failure yields null, so finishLoading only clears the loading key, and a later
                // loadBitmap for the path starts a new attempt.
                bitmap = null;
            }
            return bitmap;
        }

        protected void finishLoading(final Bitmap bitmap) {
            // If loading has been finished, remove from loading keys.
            GalleryCache.this.loadingKeys.remove(this.path);

            // Notify gallery adapter if new bitmap and on screen
            if (bitmap != null && this.adapter != null) {
                // This refreshes the whole list; rebinding calls loadBitmap again, which now hits
                // the cache.
                this.adapter.notifyDataSetChanged();
            }
        }
    }




}
