/*
 * Feeds an AdapterView with group-buy rows, one per ShopModel, each showing the product cover,
 * title, prices and the state of its team. fillData replaces or extends the list and records one
 * reference time. getView inflates or reuses a row, keeps its ViewHolder in the view tag, and
 * calls bindData with that time. bindData sets the views from the model, starts a countdown for
 * open teams, and installs click listeners that read the team status at click time, so a status
 * changed when a countdown ends is seen by later clicks.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.elnerix.gua.R;
import com.elnerix.gua.model.ShopModel;
import com.elnerix.gua.util.DateUtil;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GroupBuyInfoAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount and getView work before the first fillData. It becomes null if
     * fillData gets null with isRefresh, and getCount then reports zero rows.
     */
    private List<ShopModel> shopList = new ArrayList<>();
    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * Reference time handed to every row's bindData. Each countdown is the team end time minus
     * this value, so it must use the same unit as the end time.
     */
    private long currentTime;

    public GroupBuyInfoAdapter(Activity act) {
        inflater = LayoutInflater.from(act);
        this.activity = act;
    }

    /**
     * On refresh, or when no list is held, the caller's list object itself becomes the adapter's
     * list, so later appends also change that list. Otherwise each incoming shop is appended only
     * if contains, which relies on ShopModel's equals, finds no match, so a page repeating earlier
     * items adds just the new ones. In both cases the reference time is replaced and the view is
     * told to redraw.
     */
    public void fillData(List<ShopModel> shops, boolean isRefresh,long currentTime) {
        this.currentTime = currentTime;
        if (this.shopList == null || isRefresh) {
            this.shopList = shops;
        } else {
            for (ShopModel shopModel : shops) {
                if (!this.shopList.contains(shopModel)) {
                    this.shopList.add(shopModel);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopList == null ? 0 : shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no row can be recycled, so a new one is inflated and its holder
        // attached as the tag. Otherwise the holder stored on the recycled row is reused, and its
        // views still show the previous item until bindData overwrites them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_group_buy_info_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopModel shopModel = shopList.get(position);
        holder.bindData(activity,shopModel,position,currentTime);
        return convertView;
    }


    static class ViewHolder {

        @BindView(R.id.group_time_tv)
        TextView groupTimeTv;
        @BindView(R.id.hint_title_tv)
        TextView hintTitleTv;
        @BindView(R.id.goods_cover_iv)
        ImageView goodsCoverIv;
        @BindView(R.id.goods_title_tv)
        TextView goodsTitleTv;
        @BindView(R.id.m_one_text)
        TextView mOneText;
        @BindView(R.id.current_price_tv)
        TextView currentPriceTv;
        @BindView(R.id.m_two_text)
        TextView mTwoText;
        @BindView(R.id.old_price_tv)
        TextView oldPriceTv;
        @BindView(R.id.rest_count_tv)
        TextView restCountTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.count_down_tv)
        CountdownView countDownTv;
        @BindView(R.id.time_layout)
        LinearLayout timeLayout;
        @BindView(R.id.bottom_tv)
        TextView bottomTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Each branch must set or reset every view it touches, because the row may be recycled
         * from an item in a different state. position is used here only to tag the countdown view.
         */
        public void bindData(final Activity activity, final ShopModel shop,int position,long currentTime) {
            if (!StringUtils.isEmpty(shop.getCommodityIcon())) {
                ImageShowUtils.showBitmapResource(activity, goodsCoverIv, shop.getCommodityIcon(), R.color.color_f5f5f5);
            } else {
                goodsCoverIv.setImageResource(R.color.color_f5f5f5);
            }
            goodsTitleTv.setText(shop.getCommodityTitle());
            // Prices are stored in hundredths: 1999 becomes 19.99 and 5 becomes 0.05, since ##0.00
            // keeps at least one integer digit and exactly two decimals.
            DecimalFormat df = new DecimalFormat("##0.00");
            if(shop.getDiscountedPrice() != null){
                // recycled rows may have hidden the old price
                mTwoText.setVisibility(View.VISIBLE);
                oldPriceTv.setVisibility(View.VISIBLE);
                String price = df.format((shop.getDiscountedPrice() * 0.01));
                currentPriceTv.setText(price);
                String price2 = df.format((shop.getCommodityPrice() * 0.01));
                oldPriceTv.setText(price2);
                // setFlags replaces the paint's whole flag set, so anti-aliasing is restated
                // alongside the strike-through.
                mTwoText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }else{
                // Without a discount only the current price is shown, and it comes from the
                // commodity price.
                mTwoText.setVisibility(View.GONE);
                oldPriceTv.setVisibility(View.GONE);
                String price = df.format((shop.getCommodityPrice() * 0.01));
                currentPriceTv.setText(price);
            }
            if(shop.getVideoTeamCard() != null){
                groupTimeTv.setText(DateUtil.formatDateLong(shop.getVideoTeamCard().getTeamCreateTime(),DateUtil.FORMAT_ALL_TYPE));
                switch (shop.getVideoTeamCard().getTeamStatus()){
                    case 1:
                        hintTitleTv.setText("拼团中");
                        hintTitleTv.setTextColor(ContextCompat.getColor(activity,R.color.color_ffcc00));
                        bottomTv.setText("拉人");
                        timeLayout.setVisibility(View.VISIBLE);
                        // Remaining places are the team limit minus the current member count. With
                        // a limit of 5 and 2 members the text is 还差3人, and the colored span over
                        // characters 2 to 3 covers the digit 3.
                        int restCount = shop.getCommodityTeamLimit() - shop.getVideoTeamCard().getCommodityTeamCnt();
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("还差");
                        builder.append(String.valueOf(restCount));
                        builder.append("人");
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity,R.color.color_fe4d4d)),
                                2,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        restCountTv.setText(builder);
                        countDownTv.setTag("timer"+position);
                        // All rows count down from the moment given to fillData, not from the time
                        // each row is bound.
                        countDownTv.start(shop.getVideoTeamCard().getTeamEndTime() - currentTime);
                        //重新设置新的倒计时
                        countDownTv.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                            @Override
                            public void onEnd(CountdownView cv) {
                                if(countDownTv != null){
                                    // Setting status 3 on the model makes later binds and both
                                    // click listeners treat the team as failed. The views get the
                                    // same texts, color and visibility as case 3.
                                    shop.getVideoTeamCard().setTeamStatus(3);
                                    hintTitleTv.setText("拼团失败");
                                    hintTitleTv.setTextColor(ContextCompat.getColor(activity,R.color.color_999999));
                                    bottomTv.setText("重新开团");
                                    timeLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                        bottomTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        hintTitleTv.setText("拼团成功");
                        hintTitleTv.setTextColor(ContextCompat.getColor(activity,R.color.color_ffcc00));
                        bottomTv.setText("复制暗号");
                        // Stopping matters for recycled rows whose previous item had a running
                        // countdown.
                        countDownTv.stop();
                        timeLayout.setVisibility(View.GONE);
                        bottomTv.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        hintTitleTv.setText("拼团失败");
                        hintTitleTv.setTextColor(ContextCompat.getColor(activity,R.color.color_999999));
                        bottomTv.setText("重新开团");
                        countDownTv.stop();
                        timeLayout.setVisibility(View.GONE);
                        // INVISIBLE hides the button while keeping its space in the layout.
                        bottomTv.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            // The listener is replaced on each bind so it refers to the current shop. Status 2
            // copies a non-empty team id to the clipboard and shows a toast, status 1 opens the
            // video detail page, and any other status does nothing.
            bottomTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(shop.getVideoTeamCard().getTeamStatus() == 2){
                        if(!StringUtils.isEmpty(shop.getVideoTeamCard().getTeamId())){
                            PageRelatedUtil.copyToClipboard(activity,shop.getVideoTeamCard().getTeamId());
                            ToastUtils.showInCenter(activity,"复制成功");
                        }
                    }else{
                        if(shop.getVideoTeamCard().getTeamStatus() == 1){
                            ToggleActivityUtils.toVideoDetailActivity(activity, shop.getVideoId());
                        }
                    }
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whole-row taps open the video detail page unless the status is 3.
                    if(shop.getVideoTeamCard().getTeamStatus() != 3){
                        ToggleActivityUtils.toVideoDetailActivity(activity, shop.getVideoId());
                    }
                }
            });

        }


    }
}
