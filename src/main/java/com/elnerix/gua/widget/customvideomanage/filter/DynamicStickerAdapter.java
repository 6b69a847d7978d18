/*
 * Shows stickers in a grid, marks the tapped one as selected, and either announces its local
 * package path over EventBus or downloads that package first. fillData replaces or extends the
 * list, and onBindViewHolder hides entries without an icon and wires each icon's click handler. A
 * click clears and sets selection flags across the whole list, then checks DownloadFileUtils for a
 * package stored under the sticker code. If none exists, it queues a DownloaderManager task whose
 * callbacks drive that item's circular progress bar and post the finished path. The list is held
 * by reference, so later appends change the list the caller passed in.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.common.utils.DensityUtil;
import com.aliyun.common.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.elnerix.gua.R;
import com.elnerix.gua.model.StickerModel;
import com.elnerix.gua.model.eventbus.DynamicStickerEveBus;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.widget.customvideomanage.filter.download.DownloaderManager;
import com.elnerix.gua.widget.customvideomanage.filter.download.FileDownloaderCallback;
import com.elnerix.gua.widget.customvideomanage.filter.download.FileDownloaderModel;
import com.elnerix.gua.widget.customvideomanage.filter.download.zipprocessor.DownloadFileUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态贴纸列表
 */
public class DynamicStickerAdapter extends RecyclerView.Adapter<DynamicStickerAdapter.ViewHolder> {

    private List<StickerModel> stickers;
    private Activity activity;

    public DynamicStickerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * With a list already held and isRefresh false, each incoming sticker is appended unless
     * contains() already finds it, so a page overlapping the previous one only adds the new
     * entries. Otherwise the passed list becomes the held list by reference.
     */
    public void fillData(List<StickerModel> stickers,boolean isRefresh) {
        if (this.stickers != null && !isRefresh) {
            for (StickerModel sticker: stickers) {
                if(!this.stickers.contains(sticker)) {
                    this.stickers.add(sticker);
                }
            }
        } else {
            this.stickers = stickers;
        }

        notifyDataSetChanged();
    }

    /**
     * Resets every selection flag and redraws; a null or empty list does nothing and skips the
     * redraw.
     */
    public void clearSelectedStatus() {
        if(stickers != null && stickers.size() > 0) {
            for (StickerModel sticker: stickers) {
                sticker.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_dynamic_sticker_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Entries with a null or empty icon are collapsed to GONE and lose their tag, but they
        // still hold a position and still count in getItemCount.
        if (stickers.get(position).getStickerIcon() == null||stickers.get(position).getStickerIcon().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setTag(null);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final StickerModel sticker = stickers.get(position);
            ImageShowUtils.showBitmapResource(activity, holder.iconView, sticker.getStickerIcon(), R.color.color000000_30);
            holder.itemView.setTag(sticker);
            // The highlight follows the stored flag so a recycled holder does not keep the outline
            // of the sticker it showed before.
            if (stickers.get(position).isSelected()) {
                holder.itemLayout.setBackgroundResource(R.drawable.color_ffcc00_16px_stroke_shape);
            } else {
                holder.itemLayout.setBackgroundResource(R.color.color000000_0);
            }
            holder.setPosition(position);
            // The listener captures this bind's position and sticker. Tapping index 2 of 5 sets
            // the flags to false, false, true, false, false.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemLayout.setBackgroundResource(R.drawable.color_ffcc00_16px_stroke_shape);
                    for (int j = 0; j < stickers.size(); j++) {
                        if( j!=position) {
                            stickers.get(j).setSelected(false);
                        } else  {
                            stickers.get(j).setSelected(true);
                        }
                    }
                    // The existence check and the download target below both use the sticker code
                    // with 0, so a finished download is found here on the next tap.
                    if (DownloadFileUtils.isPasterExist(activity, sticker.getStickerCode(), 0)) {
                        String filepath = DownloadFileUtils.getAssetPackageDir(activity, sticker.getStickerCode(), 0).getAbsolutePath();
                        EventBus.getDefault().post(new DynamicStickerEveBus(filepath));
                        // The redraw removes other items' outlines; on the download branch it only
                        // happens in onFinish.
                        notifyDataSetChanged();
                    } else {
                        FileDownloaderModel fileDownloaderModel = new FileDownloaderModel();
                        fileDownloaderModel.setUrl(sticker.getStickerData());
                        fileDownloaderModel.setPath(DownloadFileUtils.getAssetPackageDir(activity, sticker.getStickerCode(), 0).getAbsolutePath());
                        fileDownloaderModel.setId(fileDownloaderModel.getId());
                        fileDownloaderModel.setIsunzip(1);

                        // addTask returns the model that carries the task id used for both the
                        // running check and startTask.
                        FileDownloaderModel model = DownloaderManager.getInstance().addTask(fileDownloaderModel, fileDownloaderModel.getUrl());
                        // A download already running for this id and path gets no second callback;
                        // the item stays highlighted.
                        if (DownloaderManager.getInstance().isDownloading(model.getTaskId(), model.getPath())) {
                            return;
                        }

                        DownloaderManager.getInstance().startTask(model.getTaskId(), new FileDownloaderCallback() {

                            @Override
                            public void onProgress(int taskId, long soFarBytes, long totalBytes, long speed, int progress) {
                                holder.progressBar.setVisibility(View.VISIBLE);
                                // Float division avoids integer truncation, e.g. 250000 of 1000000
                                // bytes gives 0.25 * 100 = 25 percent.
                                int percent = (int) ((1.0f * soFarBytes / totalBytes) * 100);
                                holder.progressBar.setProgress(percent);
                            }

                            @Override
                            public void onFinish(int taskId, String path) {
                                holder.progressBar.setVisibility(View.GONE);
                                // Posts the path reported by the downloader, not the directory
                                // computed for the local check.
                                EventBus.getDefault().post(new DynamicStickerEveBus(path));
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(BaseDownloadTask task, Throwable e) {
                                // On error the toast shows and the bar hides, but the selection
                                // flags set by the click remain.
                                ToastUtil.showToast(activity, R.string.no_network_hint);
                                holder.progressBar.setVisibility(View.GONE);
                            }

                        });
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is null until the first fillData, so the count is 0 then.
        return stickers == null ? 0 : stickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        CircleProgressBar progressBar;
        FrameLayout itemLayout;
        public int position;
        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.sticker_iv);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.circle_progress_bar);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.item_layout);
            // 50 dp is converted to pixels and used for both the background and the progress
            // width.
            int progressBarSize = DensityUtil.dip2px(itemView.getContext(),50);
            progressBar.setBackgroundWidth(progressBarSize, progressBarSize);
            progressBar.setProgressWidth(progressBarSize);
            progressBar.isFilled(true);
        }

        /**
         * Stores the position from the last bind; getHolderPosition returns it unchanged.
         */
        private void setPosition(int position) {
            this.position = position;
        }

        public int getHolderPosition() {
            return position;
        }
    }

}
