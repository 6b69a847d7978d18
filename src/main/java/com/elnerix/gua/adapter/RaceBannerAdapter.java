/*
 * Pages through banner images in a PagerAdapter that appears to loop. With more than one banner,
 * the reported count is 1000 times the list size, and each position maps back to a banner by
 * modulo. Each page is a new ImageView that loads the banner icon. A tap opens a web page, a race
 * detail or a video detail, depending on the banner type. notifyDataSetChanged and getItemPosition
 * work together so that, after new data arrives, existing pages are reported as gone and rebuilt.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnerix.gua.R;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class RaceBannerAdapter extends PagerAdapter {
    /**
     * 待刷新条目数
     */
    private int pendingRefreshCount = 0;

    private List<BannerModel> bannerList = new ArrayList<>();

    private Activity activity;

    public RaceBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // For example, 3 banners give 3000 positions, a single banner gives 1 so the pager does
        // not scroll, and an empty list gives 0.
        return bannerList.size() > 1 ? bannerList.size() * 1000 : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With 3 banners, position 2005 maps to index 2005 % 3 = 1. This depends on a non-empty
        // list, which holds because the count is 0 when the list is empty.
        final int index = position % bannerList.size();
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageShowUtils.showBitmapResource(activity, imageView, bannerList.get(index).getAbIcon(), R.color.color_f5f5f5);
        // Attaches the banner model to the view under the race_banner_list key, for code that
        // reads it back from the view.
        imageView.setTag(R.id.race_banner_list, bannerList.get(index));
        imageView.setOnClickListener(new View.OnClickListener() {//0:无跳转  1外跳 2赛事 3视频
            @Override
            public void onClick(View v) {
                BannerModel bannerModel = bannerList.get(index);
                if (bannerModel != null) {
                    // Types other than 1, 2 and 3 do nothing. Types 2 and 3 parse abBusinessId
                    // with Long.parseLong, which throws NumberFormatException on non-numeric text.
                    switch (bannerModel.getAbType()) {
                        case 1:
                            ToggleActivityUtils.toRaceWebviewActivity(activity, bannerModel.getAbOutsiteUrl());
                            break;
                        case 2:
                            ToggleActivityUtils.toRaceDetailActivity(activity, Long.parseLong(bannerModel.getAbBusinessId()), 2);
                            break;
                        case 3:
                            ToggleActivityUtils.toVideoDetailActivity(activity, Long.parseLong(bannerModel.getAbBusinessId()));
                            break;
                    }
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    /**
     * 填充数据
     */
    public void fillDatas(List<BannerModel> list) {
        // Keeps the caller's list object rather than copying it.
        this.bannerList = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before super, so the getItemPosition calls that the pager makes in response see it.
        // For example, 3 banners set it to 3000.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create that page, so cached pages pick up
        // the new images.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
