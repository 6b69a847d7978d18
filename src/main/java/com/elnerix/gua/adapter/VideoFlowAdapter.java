/*
 * Feeds a RecyclerView with VideoModel items, each drawn as a card with cover, description, author
 * portrait, role badge, user name, like count and an optional group-size label. fillData replaces
 * or extends the list, and onBindViewHolder has the ViewHolder draw one model and wires two click
 * handlers. setPageInfo sets the page size that turns a list position into a page number and
 * in-page index when a list screen is opened. The like handler changes the shared VideoModel
 * objects, so the like state and count it sets are what bindData shows when the row is bound
 * again.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoFlowAdapter extends RecyclerView.Adapter<VideoFlowAdapter.ViewHolder> {
    /**
     * Holds the shown models; fillData may replace it with the caller's list, or with null, which
     * getItemCount reports as zero items.
     */
    private List<VideoModel> videoList = new ArrayList<>();
    private final LayoutInflater inflater;
    private Activity activity;
    /**
     * Chooses what an item click opens: the literal values "1111" and "0000" each have their own
     * target, any other non-null value opens a paged list, and null makes item clicks do nothing.
     */
    private String flowType;
    /**
     * Created once per adapter and used only to send the like request.
     */
    private Presenter_FastHandle presenter;

    private int pageSize;   //每页条数，为0时不分页

    public VideoFlowAdapter(Activity activity, String flowType) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.flowType = flowType;
        presenter = new Presenter_FastHandle(activity);
    }

    /**
     * On refresh, or when no list is held, the passed list itself becomes the data, with no copy;
     * otherwise each incoming model is appended unless contains already finds an equal one, so a
     * repeated page adds no duplicate rows. The append path needs a non-null objects list. Either
     * way every row is redrawn.
     */
    public void fillData(List<VideoModel> objects, boolean isRefresh) {
        if (videoList == null || isRefresh) {
            videoList = objects;
        } else {
            for (VideoModel model : objects) {
                if (!videoList.contains(model)) {
                    videoList.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_video_flow_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both listeners below capture position as it was at bind time and read the model back
        // from videoList through it when clicked.
        holder.bindData(activity, videoList.get(position));

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowType != null) {
                    if (flowType.equals("1111")) {
                        ToggleActivityUtils.toVideoListActivity(activity, videoList.get(position));
                    } else if (flowType.equals("0000")) {
                        ToggleActivityUtils.toVideoDetailActivity(activity, videoList.get(position).getVideoId());
                    } else {
                        // Example: with pageSize 10, position 23 gives index 3 on page 3; with
                        // pageSize 0 the whole list counts as page 1 and the index is the position
                        // itself.
                        int index;
                        int pageNum;

                        if (pageSize == 0) {
                            pageNum = 1;
                            index = position;
                        } else {
                            index = position % pageSize;
                            pageNum = position / pageSize + 1;
                        }

                        ToggleActivityUtils.toVideoListActivity(activity, flowType, pageNum, index);
                    }
                }
            }
        });

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like request is sent only the first time a model is liked here; isPraised
                // then stays true, so later taps only change the local state.
                if (!videoList.get(position).isPraised()) {
                    presenter.likeVideo(videoList.get(position).getVideoId(), videoList.get(position).getVideoUserId());
                    videoList.get(position).setPraised(true);
                }

                // The checkbox, not isPraised, decides the direction: unchecked adds one to the
                // count and checks it, checked takes one off and unchecks it, and setLikeCheck
                // stores this so a rebound row shows the same state. Example: count 5 unchecked
                // becomes 6 checked, and a second tap returns it to 5.
                if (!holder.likeStatusCb.isChecked()) {
                    videoList.get(position).setPraiseCnt(videoList.get(position).getPraiseCnt() + 1);
                    holder.likeStatusCb.setChecked(true);
                    videoList.get(position).setLikeCheck(true);
                } else {
                    videoList.get(position).setPraiseCnt(videoList.get(position).getPraiseCnt() - 1);
                    holder.likeStatusCb.setChecked(false);
                    videoList.get(position).setLikeCheck(false);
                }

                // Only the count text is redrawn, not the whole row.
                holder.formatLikeCount(holder.likeCountTv, videoList.get(position).getPraiseCnt());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * A size of 0, the default, turns off paging in the item click handler.
     */
    public void setPageInfo(int size) {
        pageSize = size;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_cover_iv)
        RoundedImageView videoCoverIv;
        @BindView(R.id.video_description_tv)
        TextView videoDescriptionTv;
        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.noble_iv)
        ImageView nobleIv;
        @BindView(R.id.portrait_fl)
        FrameLayout portraitFl;
        @BindView(R.id.like_count_tv)
        TextView likeCountTv;
        @BindView(R.id.video_username_tv)
        TextView videoUsernameTv;
        @BindView(R.id.member_count_tv)
        TextView memberCountTv;
        @BindView(R.id.item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.like_status_cb)
        CheckBox likeStatusCb;
        @BindView(R.id.like_layout)
        LinearLayout likeLayout;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Each branch sets both visibility and content because holders are reused: without the
         * else branches a row would keep the image, badge or label of the model it showed before.
         * An empty icon URL sets the default image directly instead of loading.
         */
        public void bindData(Activity activity, VideoModel model) {
            if (!StringUtils.isEmpty(model.getVideoIcon())) {
                ImageShowUtils.showBitmapResource(activity, videoCoverIv, model.getVideoIcon(), R.mipmap.default_card_tiny);
            } else {
                videoCoverIv.setImageResource(R.mipmap.default_card_tiny);
            }

            if (!StringUtils.isEmpty(model.getVideoDesc())) {
                videoDescriptionTv.setVisibility(View.VISIBLE);
                videoDescriptionTv.setText(model.getVideoDesc());
            } else {
                videoDescriptionTv.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(model.getVideoUserIcon())) {
                ImageShowUtils.showBitmapResource(activity, portraitIv, model.getVideoUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }

            // Roles 2 through 5 each show their own badge image; any other role hides the badge.
            switch (model.getVideoUserRole()) {
                case 2:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon);
                    break;
                case 3:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon2);
                    break;
                case 4:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon3);
                    break;
                case 5:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.big_v_icon4);
                    break;
                default:
                    nobleIv.setVisibility(View.GONE);
                    break;
            }

            videoUsernameTv.setText(model.getVideoUserName());

            formatLikeCount(likeCountTv, model.getPraiseCnt());

            // The label appears only when a commodity is attached and its type is 2; its text is
            // the commodity's team limit followed by a fixed suffix.
            if (model.getVideoCommodity() != null && model.getVideoCommodity().getCommodityType() == 2) {    //视频添加了拼团的商品标签
                memberCountTv.setVisibility(View.VISIBLE);
                memberCountTv.setText(model.getVideoCommodity().getCommodityTeamLimit() + "人团");
            } else {
                memberCountTv.setVisibility(View.GONE);
            }

            // Restores the checkbox from the model, matching what the like handler last stored.
            likeStatusCb.setChecked(model.isLikeCheck());
        }

        /**
         * Counts above 9999 are shown in units of ten thousand with one decimal taken from the
         * thousands digit, truncated rather than rounded: 12345 gives count/1000 = 12, last digit
         * 2, so "1.2w"; 10000 gives "10", last digit 0, so "1w" with no decimal. Counts from 1 to
         * 9999 are shown as they are, and zero or negative counts show "0".
         */
        private void formatLikeCount(TextView textView, int count) {
            if (count > 0) {
                if (count > 9999) {
                    String str = String.valueOf(count / 1000);
                    String newStr = str.substring(str.length() - 1, str.length());      //截取千位数字，作为小数点后一位

                    if (newStr.equals("0")) {
                        textView.setText((count / 10000) + "w");
                    } else {
                        textView.setText((count / 10000) + "." + str.substring(str.length() - 1, str.length()) + "w");
                    }
                } else {
                    textView.setText(String.valueOf(count));
                }
            } else {
                textView.setText("0");
            }
        }
    }
}
