/*
 * Creates one static instance on first request, whose public field holds a shared GalleryCache.
 */
package com.elnerix.gua.util;

public class GalleryRetainCache {
    private static GalleryRetainCache instance;
    public GalleryCache mRetainedCache;


    public static  GalleryRetainCache getOrCreateRetainableCache(){
        if (instance == null){
            instance = new GalleryRetainCache();
        }
        return instance;
    }

}
