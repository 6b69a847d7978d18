/*
 * Downloads APK files by index and reports progress through an Inter_ForceUpdate view.
 * downloadFiles stores the URL list and hands this presenter, as its DownloadNextListener, to a
 * new DownloadFilesHandler, then posts a NEXT message. downloadNext(i) fetches the i-th URL into a
 * new timestamped .apk file in the MATERIAL cache directory. Each download ends in either
 * downloadComplete(file) or a failure toast.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.network.FileDownloadCallback;
import com.elnerix.gua.network.OkHttpDownloadRequest;
import com.elnerix.gua.presenter.mvpinterface.Inter_ForceUpdate;
import com.elnerix.gua.util.DownloadFilesHandler;
import com.elnerix.gua.util.ToastUtils;

import java.io.File;
import java.util.List;

public class Presenter_DownloadApk implements DownloadFilesHandler.DownloadNextListener{

    private Inter_ForceUpdate view;
    private Activity activity;
    /**
     * Must be set by downloadFiles before downloadNext runs, because downloadNext indexes this
     * list.
     */
    private List<String> fileUrls;
    DownloadFilesHandler downloadFilesHandler;

    public Presenter_DownloadApk(Activity activity, Inter_ForceUpdate view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     *
     * @param fileUrls 需要下载的文件url
     */
    public void downloadFiles(List<String> fileUrls){
        this.fileUrls = fileUrls;

        //下载
        downloadFilesHandler = new DownloadFilesHandler(this);
        downloadFilesHandler.sendEmptyMessage(DownloadFilesHandler.NEXT);
    }


    @Override
    public void downloadNext(int i) {

        // The bar is shown on every call, including when i is past the end and the bar is hidden
        // again straight away.
        view.showProgressBar();

        if(i >= 0){
            // An index at or beyond the list size ends the run: with two URLs, i = 2 only hides
            // the bar.
            if(i >= fileUrls.size()){
                view.hideProgressBar();
            }else{
                String url = fileUrls.get(i);
                // Naming the file by currentTimeMillis gives each download its own file, so
                // repeated downloads do not overwrite each other.
                final File file = new File(TGCache.getHBCacheDirThisType(TGCache.DirType.MATERIAL) + File.separator + System.currentTimeMillis()+".apk");
                OkHttpDownloadRequest.download(url, file, new FileDownloadCallback(){
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onProgress(int progress, long total) {
                        super.onProgress(progress, total);
                        //下载过程中回调
                        if(0 != progress) {
                            view.setProgressbar(progress);
                         }
                    }
                    @Override
                    public void onFailure() {
                        super.onFailure();
                        //下载失败回调
                        view.hideProgressBar();
                        ToastUtils.showInCenter(activity, "下载链接出错了");
                    }
                    @Override
                    public void onDone() {
                        super.onDone();
                        //下载完成回调
                        view.hideProgressBar();
                        // The finished File is passed to the view. This presenter does not move on
                        // to the next index by itself.
                        view.downloadComplete(file);
                    }
                });
            }
        }
    }
}
