/*
 * Lays out a tree of cache directories under the directory returned by
 * StorageUtils.getFilesDirectory and records each created directory's path in a shared map keyed
 * by directory name. initCacheDir must run first. It sets rootDir, creates every DirType in
 * declaration order inside its parent's recorded path, and queues any type whose parent path is
 * not yet known. Lookups and file-path building only read that map and return an empty path until
 * a type's directory exists. File names are built from hash codes with a fixed prefix, and each
 * clear request runs on a new background thread.
 */
package com.elnerix.gua.appbase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.aliyun.common.utils.StorageUtils;
import com.elnerix.gua.util.FileUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 缓存管理
 */
public class TGCache {

    private static final String logTag = "TGCache";

    private static String tempDir;
    private static String cacheDir;

    private static final String rootDirName = "tg_cache";
    private static final String videoDirName = "video_cache";
    private static final String imageDirName = "image_cache";
    private static final String materialDirName = "material_cache";
    private static final String speechDirName = "speech_cache";
    private static final String videoPicCutDirName = "video_pic_cut_cache";
    private static final String productDirName = "video_product_cache";
    private static final String gpxDirName = "cache_track_gpx";

    private static final String filePrefix = "tg";

    /**
     * Keyed by dirName(), not by the enum. Each value ends with File.separator because joinPath
     * appends one after every part; a rootDir of /data/files gives ROOT the path
     * /data/files/tg_cache/.
     */
    private static ConcurrentHashMap<String, String> dirPathMap = new ConcurrentHashMap<>();

    /**
     * Holds types whose parent was not ready when createDir ran. Being copy-on-write, the list can
     * be iterated by initCacheDir while createDir appends to it.
     */
    private static CopyOnWriteArrayList<DirType> pendingDirTypes = new CopyOnWriteArrayList<>();

    private static String rootDir;

    private static boolean initialized = false;

    /**
     * 获取带有路径的文件名称
     *
     * @param dirType    文件夹类型
     * @param url        文件对应的地址
     * @param suffixType 对应这个文件的类型，也就是后缀名
     * @return 返回文件
     */
    public static String getFileNameWithPath(DirType dirType, @NonNull String url, FileType suffixType) {
        // Before initCacheDir has created the type's directory, the path part is empty, so the
        // result is just the separator followed by the name.
        return getHBCacheDirThisType(dirType) + File.separator + generateNameFromUrl(url, suffixType);
    }

    /**
     * 根据对应的url地址来生成文件名称
     *
     * @param url
     * @param suffixType
     * @return
     */

    public static String generateNameFromUrl(@Nullable String url, FileType suffixType) {
        String fileName = StringUtils.empty();
        if (!StringUtils.isBlank(url)) {
            // The name depends only on the URL's hashCode and the suffix, so the same URL always
            // maps to the same file. A hashCode of -42 with MP4 gives tg-42.mp4. A null suffixType
            // throws here, but only when the URL is not blank.
            fileName = filePrefix + url.hashCode() + suffixType.suffix();
        }
        return fileName;
    }

    public static String generateNameFromHashcode(int hashcode) {
        // 这里不做生成后缀的处理，由使用方自己生成
        String fileName = StringUtils.empty();
        fileName = filePrefix + hashcode;
        return fileName;
    }

    public static String generateNameFromObj(Object obj) {
        String fileName = StringUtils.empty();
        fileName = filePrefix + obj.hashCode();
        return fileName;
    }


    /**
     * 获取文件类型的文件夹路径
     *
     * @return
     */

    @Nullable
    public static String getHBCacheDirThisType(DirType dirType) {
        String path = StringUtils.empty();
        if (dirType == null) {
            return path;
        }
        // A type not yet in the map yields the empty string, never null, because ConcurrentHashMap
        // stores no null values.
        if (dirPathMap.containsKey(dirType.dirName())) {
            path = dirPathMap.get(dirType.dirName());
        }
        return path;
    }

    public static void clearCacheThisDir(DirType dirType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is looked up on the worker thread, and the calling method returns
                // before clearing starts, so callers cannot tell when it has finished.
                FileUtil.clearDir(getHBCacheDirThisType(dirType));
            }
        }).start();
    }

    /**
     * 清除这些路径下的缓存
     *
     * @param path
     */
    public static void clearCacheThisPath(@NonNull String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.clearDir(path);
            }
        }).start();
    }

    public enum DirType {
        /**
         * ROOT's parent reads rootDir when DirType is first initialized, which may happen before
         * initCacheDir sets it; createDir handles ROOT without consulting that parent. Every other
         * parent is a directory name declared before its children, so one pass over values() finds
         * each parent already created.
         */
        ROOT(rootDirName, rootDir), //根目录
        VIDEO(videoDirName, rootDirName), // 视频根目录
        IMAGE(imageDirName, rootDirName), //图片根目录
        MATERIAL(materialDirName, rootDirName), //素材目录
        SPEECH(speechDirName, rootDirName), //语音目录
        VIDEOPICCUT(videoPicCutDirName, imageDirName), //视频截取的图片目录
        PRODUCT(productDirName, videoDirName), // 合成的视频目录
        GPX_FILE(gpxDirName, rootDirName);

        private String mDir;
        private String mParentDir;

        DirType(String dir, String parentDir) {
            mDir = dir;
            mParentDir = parentDir;
        }

        public String getParentDir() {
            return mParentDir;
        }

        public void setParentDir(String parentDir) {
            mParentDir = parentDir;
        }

        public String dirName() {
            return mDir;
        }

        /**
         * VIDEOPICCUT resolves to IMAGE and PRODUCT resolves to VIDEO. On ROOT this throws: a null
         * parent gives NullPointerException, and an absolute path matches no name and gives
         * IllegalArgumentException.
         */
        public DirType parentDirType() {
            for (DirType type : DirType.values()) {
                if (mParentDir.equals(type.dirName())) {
                    return type;
                }
            }
            throw new IllegalArgumentException("没找到对应的父文件夹>>>" + mParentDir + ";1、请确保已经添加了并且mParentDir是对应的；2、一定确保调用此方法的类型不是ROOT");
        }
    }

    public enum FileType {
        PNG(".png", "image/png"),
        JPG(".jpg", "image/jpeg"),
        MP4(".mp4", "video/mp4"),
        JPEG(".jpeg", "image/jpeg"),
        GPX(".gpx", "application/gpx+xml");

        final String mSuffix;
        final String mMIME; //根据网络缓存的类型，来自动生成对应的后缀名称

        FileType(String suffix, String mime) {
            this.mSuffix = suffix;
            this.mMIME = mime;
        }

        public static String getSuffixFromUrl(String url) {
            String type = getMIMETypeFromUrl(url);
            // A URL ending in .jpeg is guessed as image/jpeg. The loop below meets that MIME type
            // first at JPG, so the suffix returned is .jpg. A null guess from URLConnection yields
            // an empty suffix.
            return mimeMapingSuffix(type);
        }

        public static String getMIMETypeFromUrl(String url) {
            String mimeType = "";
            if (StringUtils.isBlank(url)) {
                return mimeType;
            }
            mimeType = URLConnection.guessContentTypeFromName(url);
            return mimeType;
        }

        /**
         * 根据mime匹配后缀名，遍历这个enum文件，如果一样则返回对应的类型
         * 否则直接返回空
         *
         * @param mime
         * @return
         */
        public static String mimeMapingSuffix(String mime) {
            String sufix = StringUtils.empty();
            for (FileType type : FileType.values()) {
                // Calling equals on type.mime() keeps a null mime from throwing. The first match
                // in declaration order wins.
                if (type.mime().equals(mime)) {
                    sufix = type.suffix();
                    break;
                }
            }
            return sufix;
        }

        public String mime() {
            return mMIME;
        }

        public String suffix() {
            return mSuffix;
        }
    }

    public static void initCacheDir(Context context) {
        // When this check fails, the method returns after the toast and leaves rootDir and the map
        // as they were.
        if (!FileUtil.isSDCardExist()) {    //判断sdcard是否存在
            ToastUtils.show(context, "请检查存储设备是否可用");
            return;
        }
        // The directory comes from the application context; the context argument is used only for
        // the toast.
        File androidDir = StorageUtils.getFilesDirectory(GuaApplication.getContext());  //获取文件存储目录
        TGCache.rootDir = androidDir.getAbsolutePath();
        initialized = true;
        DirType[] type = DirType.values();
        //每次初始化的时候依次创建对应的dirType
        for (DirType aType : type) {
            createDir(aType);
        }
        // Retries the types queued by the pass above. Anything createDir appends during this loop
        // is not visited, because the iterator reads a snapshot.
        for (DirType aType : pendingDirTypes) {
            createDir(aType);
        }
    }

    private static void createDir(DirType dirType) {
        String path = StringUtils.empty();
        if (dirType == DirType.ROOT) { //下一级目录的上级目录
            if (StringUtils.isBlank(rootDir)) {
                throw new IllegalArgumentException("请先初始化根目录，也就是先调用 ROOT_DIR = androidDir.getAbsolutePath(); ");
            }
            path = rootDir;
        } else {
            path = dirPathMap.get(dirType.parentDirType().dirName()); //父级目录路径
        }
        // A parent path that is blank, or that does not contain rootDir, queues the type for a
        // later retry instead of creating it.
        if (StringUtils.isBlank(path) || !path.contains(rootDir)) {//判断父级目录合法性
            pendingDirTypes.add(dirType);
            return;
        }
        path = joinPath(path, dirType.dirName());
        //创建文件夹
        if (FileUtil.isFolderExistOrCreateSuccess(path)) {//如果文件夹已经创建成功，则直接加入到map集合中
            dirPathMap.put(dirType.dirName(), path);
        }
    }

    private static String joinPath(String... paths) {
        StringBuilder sb = new StringBuilder();
        for(String path : paths) {
            sb.append(path).append(File.separator);
        }
        return sb.toString();
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static void setCacheDir(String cacheDir) {
        TGCache.cacheDir = cacheDir;
    }
}
