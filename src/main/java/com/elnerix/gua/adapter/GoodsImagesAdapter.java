/*
 * Shows goods image URLs as RecyclerView rows. Each row shows a placeholder colour while the image
 * loads or when the URL is empty, plus a position counter such as 2/5. fillData replaces the list
 * or appends only URLs not yet present, and setImagesSize supplies the total for the counter.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图
 */

public class GoodsImagesAdapter extends RecyclerView.Adapter<GoodsImagesAdapter.ViewHolder> {
	private final LayoutInflater inflater;
	/**
	 * Starts empty rather than null, so the first non-refresh fillData appends into this list; a
	 * refresh adopts the caller's list by reference.
	 */
	private List<String> images = new ArrayList<>();
	private Activity activity;
	/**
	 * Denominator of the counter, set on its own rather than taken from images, so it stays 0
	 * until setImagesSize is called.
	 */
	private int imagesSize;

	public GoodsImagesAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public void fillData(List<String> data, boolean isRefresh) {
		if (null != images && !isRefresh) {
			for (String image : data) {
				if (!images.contains(image)) {
					images.add(image);
				}
			}
		} else {
			images = data;
		}
		notifyDataSetChanged();
	}

	public void setImagesSize(int size) {
		imagesSize = size;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.adapter_goods_images_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.bindImage(activity, images.get(position), imagesSize, position);
	}

	@Override
	public int getItemCount() {
		return null == images ? 0 : images.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.goods_cover_iv)
		ImageView goodsCoverIv;
		@BindView(R.id.cover_count_tv)
		TextView coverCountTv;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindImage(Activity activity, String image, int imagesSize, int position) {
			if (!StringUtils.isEmpty(image)) {
				ImageShowUtils.showBitmapResource(activity, goodsCoverIv, image, R.color.color_f5f5f5);
			} else {
				goodsCoverIv.setImageResource(R.color.color_f5f5f5);
			}

			// position is zero-based, so with imagesSize 5 the third row reads 3/5.
			coverCountTv.setText(String.valueOf(position + 1) + "/" + imagesSize);
		}
	}
}
