/*
 * Loads a thumbnail into an ImageView through MediaAsync. The background step only passes the
 * first path string through, and onPostExecute asks a shared GalleryCache to load the bitmap into
 * the view, with or without fading.
 */
package com.elnerix.gua.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.widget.ImageView;

/**
 * @Description: 异步类加载视频缩略图
 */

public class VideoLoadAsync extends MediaAsync<String, String, String>
{
	/**
	 * Static and shared by all instances. The constructor takes it from the retained cache holder,
	 * so it is built once, and later targetSize values do not change it.
	 */
	private static GalleryCache cache;
	private ImageView imageView;
	private int targetSize;
	private boolean fadeIn;
	public Activity activity;
	
	public VideoLoadAsync(Activity a, ImageView view, boolean fadeScrolling, int dimension) 
	{
		imageView = view;
		activity = a;
		targetSize = dimension;
		fadeIn = fadeScrolling;
		
		final int memClass = ((ActivityManager) activity.getSystemService(activity.ACTIVITY_SERVICE)).getMemoryClass();
		// One eighth of the app's memory class in bytes; a memory class of 64 gives 8,388,608.
		final int cacheSize = memClass * 1024 * 1024 / 8;
		
		GalleryRetainCache mRetainCache = GalleryRetainCache.getOrCreateRetainableCache();
		
		cache = mRetainCache.mRetainedCache;
		if(cache==null)
		{
			cache = new GalleryCache(cacheSize, targetSize, PageRelatedUtil.dp2px(a, 124.0F));
			mRetainCache.mRetainedCache = cache;
		}
	}

	@Override
	protected String doInBackground(String... paramMP) {
		
		return paramMP[0].toString();
	}
	
	 @Override
     protected void onPostExecute(String result) {
         
		 // Now that we're on the UI thread, set the image.
		 cache.loadBitmap(activity, result, imageView, fadeIn);
     }

}
