/*
 * Feeds a RecyclerView of races that may begin with a header and end with a footer. Both occupy
 * slots in races, an empty RaceModel at index 0 and a null at the end, so getItemCount is simply
 * the list size and getItemViewType decides the type by position. The header holds an
 * auto-scrolling banner pager with dots, three single banners and a link to the full race list.
 * setHeaderView must run before setSingleBannerData or setTopBannerDatas, which use the views it
 * finds. Each race row shows its name, a shortened view count and a horizontal video list, and all
 * rows share one view pool. The adapter listens on EventBus and drops a race when a delete event
 * names it.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.model.VideoModel;
import com.elnerix.gua.model.eventbus.DeleteRaceEveBus;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;
import com.elnerix.gua.util.ViewUtils;
import com.elnerix.gua.widget.BannerViewPager;
import com.elnerix.gua.widget.HorizentalLoadMoreLisenter;
import com.elnerix.gua.widget.SpacesItemDecoration;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛列表Adapter
 */
public class RaceListAdapter extends RecyclerView.Adapter<RaceListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;

    /**
     * Besides races, this may hold the header slot, an empty RaceModel at 0, and the footer slot,
     * a null at the end.
     */
    private List<RaceModel> races = new LinkedList<>();

    /**
     * Non-null marks that a header or footer is present. The view itself becomes the itemView, so
     * it is used directly and never inflated.
     */
    private View headerView = null;
    private View footerView = null;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    /**
     * One pool is shared by every row's nested video list, so their item views can be reused
     * across rows. Registering here lets onEventDeleteVideo receive events from now on.
     */
    public RaceListAdapter(Activity act) {
        this.inflater = LayoutInflater.from(act);
        this.activity = act;
        viewPool = new RecyclerView.RecycledViewPool();

        EventBus.getDefault().register(this);
    }

    /**
     * On refresh the caller's list is adopted and, if there is a header, an empty slot is inserted
     * at 0, since the new list lacks one. Example: header set, refresh with 5 races gives 6
     * entries, and position 0 is the header. Otherwise races not already present are appended.
     */
    public void fillData(List<RaceModel> models, boolean isRefresh) {

        if (this.races == null || isRefresh) {
            this.races = models;
            if (headerView != null) {
                RaceModel model = new RaceModel();
                this.races.add(0, model);
            }
        } else {
            for (RaceModel model : models) {
                if (!this.races.contains(model)) {
                    this.races.add(model);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the header slot at 0, looks up the header's child views and wires their clicks, then
     * redraws.
     */
    public void setHeaderView(View header) {
        headerView = header;

        RaceModel model = new RaceModel();
        races.add(0, model);

        topBannerPager = (BannerViewPager) ViewUtils.find(headerView, R.id.race_banner_list);
        bannerDotLayout = (LinearLayout) ViewUtils.find(headerView, R.id.ll_dot);

        oneItemImage = (ImageView) ViewUtils.find(headerView, R.id.one_item_iv);
        oneItemText = (TextView) ViewUtils.find(headerView, R.id.one_item_tv);
        oneItemLayout = (LinearLayout) ViewUtils.find(headerView, R.id.one_item_layout);
        twoItemImage = (ImageView) ViewUtils.find(headerView, R.id.two_item_iv);
        twoItemText = (TextView) ViewUtils.find(headerView, R.id.two_item_tv);
        twoItemLayout = (LinearLayout) ViewUtils.find(headerView, R.id.two_item_layout);
        threeItemImage = (ImageView) ViewUtils.find(headerView, R.id.three_item_iv);
        threeItemText = (TextView) ViewUtils.find(headerView, R.id.three_item_tv);
        threeItemLayout = (LinearLayout) ViewUtils.find(headerView, R.id.three_item_layout);

        fourItemLayout = (LinearLayout) ViewUtils.find(headerView, R.id.four_item_layout);

        bannerAdapter = new RaceBannerAdapter(activity);
        topBannerPager.setAdapter(bannerAdapter);

        // Each listener reads its banner field when clicked, so banners set later by
        // setSingleBannerData take effect without rewiring.
        oneItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner(firstSingleBanner);
            }
        });

        twoItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner(secondSingleBanner);
            }
        });

        threeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner(thirdSingleBanner);
            }
        });

        fourItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleActivityUtils.toRaceListActivity(activity, 0);
            }
        });

        // Uses bannerDotViews built in setTopBannerDatas. The page position can exceed the dot
        // count and is reduced modulo it. Example: 3 dots and page 7 give dot 1 focused, and the
        // other two blurred.
        topBannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < bannerDotViews.length; i++) {
                    position %= bannerDotViews.length;
                    bannerDotViews[position].setImageResource(R.mipmap.banner_dian_focus);

                    if (position != i) {
                        bannerDotViews[i].setImageResource(R.mipmap.banner_dian_blur);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /**
     * A null banner or an unknown abType does nothing. Types 2 and 3 parse abBusinessId with
     * Long.parseLong, which throws NumberFormatException on a non-numeric id.
     */
    private void openBanner(BannerModel data) {
        if (data != null) {
            switch (data.getAbType()) {
                case 1:// H5
                    ToggleActivityUtils.toRaceWebviewActivity(activity, data.getAbOutsiteUrl());
                    break;
                case 2:// 赛事
                    ToggleActivityUtils.toRaceDetailActivity(activity, Long.parseLong(data.getAbBusinessId()), 2);
                    break;
                case 3:// 视频
                    ToggleActivityUtils.toVideoDetailActivity(activity, Long.parseLong(data.getAbBusinessId()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The null slot makes the last position report TYPE_FOOTER.
     */
    public void setFooterView(View footer) {
        footerView = footer;
        races.add(null);
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (null != footerView) {
            // List.remove(Object) drops only the first null entry, which is the footer slot.
            races.remove(null);
            footerView = null;
            notifyDataSetChanged();
        }
    }

    ImageView oneItemImage;
    TextView oneItemText;
    LinearLayout oneItemLayout;
    ImageView twoItemImage;
    TextView twoItemText;
    LinearLayout twoItemLayout;
    ImageView threeItemImage;
    TextView threeItemText;
    LinearLayout threeItemLayout;

    LinearLayout fourItemLayout;

    private BannerModel firstSingleBanner;
    private BannerModel secondSingleBanner;
    private BannerModel thirdSingleBanner;

    /**
     * A slot shows only when its banner is non-null and has an icon. Otherwise it turns INVISIBLE,
     * which keeps its space in the layout.
     */
    public void setSingleBannerData(BannerModel first, BannerModel second, BannerModel third) {
        firstSingleBanner = first;
        secondSingleBanner = second;
        thirdSingleBanner = third;

        if (null != firstSingleBanner && !StringUtils.isEmpty(firstSingleBanner.getAbIcon())) {
            oneItemLayout.setVisibility(View.VISIBLE);
            ImageShowUtils.showBitmapResource(activity, oneItemImage, firstSingleBanner.getAbIcon(), R.color.color_f5f5f5);
            oneItemText.setText(firstSingleBanner.getAbTitle());
        } else {
            oneItemLayout.setVisibility(View.INVISIBLE);
        }
        if (null != secondSingleBanner && !StringUtils.isEmpty(secondSingleBanner.getAbIcon())) {
            twoItemLayout.setVisibility(View.VISIBLE);
            ImageShowUtils.showBitmapResource(activity, twoItemImage, secondSingleBanner.getAbIcon(), R.color.color_f5f5f5);
            twoItemText.setText(secondSingleBanner.getAbTitle());
        } else {
            twoItemLayout.setVisibility(View.INVISIBLE);
        }
        if (null != thirdSingleBanner && !StringUtils.isEmpty(thirdSingleBanner.getAbIcon())) {
            threeItemLayout.setVisibility(View.VISIBLE);
            ImageShowUtils.showBitmapResource(activity, threeItemImage, thirdSingleBanner.getAbIcon(), R.color.color_f5f5f5);
            threeItemText.setText(thirdSingleBanner.getAbTitle());
        } else {
            threeItemLayout.setVisibility(View.INVISIBLE);
        }
    }

    private List<BannerModel> topBanners;
    private BannerViewPager topBannerPager;
    private LinearLayout bannerDotLayout;
    private ImageView[] bannerDotViews;
    private RaceBannerAdapter bannerAdapter;

    /**
     * Stops auto-scroll while the data changes and starts it again at the end. The dots are built
     * only on the first call, one per banner, with 8 px side margins, and the first one starts
     * focused.
     */
    public void setTopBannerDatas(List<BannerModel> banners) {
        this.topBanners = banners;

        topBannerPager.stop();

        if (null == bannerDotViews) {
            ImageView imageView;
            bannerDotViews = new ImageView[topBanners.size()];
            for (int i = 0; i < topBanners.size(); i++) {
                imageView = new ImageView(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(8, 0, 8, 0);
                imageView.setLayoutParams(lp);
                bannerDotViews[i] = imageView;
                if (i == 0) {
                    bannerDotViews[i].setImageResource(R.mipmap.banner_dian_focus);
                } else {
                    bannerDotViews[i].setImageResource(R.mipmap.banner_dian_blur);
                }

                bannerDotLayout.addView(bannerDotViews[i]);
            }
        }
        bannerAdapter.fillDatas(topBanners);

        // Starts at the middle page unless the adapter reports exactly one. Example: a count of 4
        // starts at page 2, and a count of 1 starts at page 0.
        int index = 0;
        if (bannerAdapter.getCount() != 1) {
            index = bannerAdapter.getCount() / 2;
        }
        topBannerPager.setCurrentItem(index);
        topBannerPager.start();
    }

    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Removes the first race whose activityId matches. The loop stops right after removing,
     * because continuing to iterate a list changed inside a for-each would throw
     * ConcurrentModificationException. The null footer slot is skipped.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDeleteVideo(DeleteRaceEveBus event) {
        if (event != null && races != null && races.size() > 0) {
            for (RaceModel model : races) {
                if (model != null && model.getActivityId() == event.raceId) {
                    races.remove(model);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Header and footer views are wrapped as they are. Only race rows are inflated, and each one's
     * video list is given the shared pool.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        if (headerView != null && viewType == TYPE_HEADER) {
            holder = new ViewHolder(headerView);
        } else if (footerView != null && viewType == TYPE_FOOTER) {
            holder = new ViewHolder(footerView);
        } else {
            View view = inflater.inflate(R.layout.adapter_race_list_item, parent, false);
            holder = new ViewHolder(view);
            holder.raceVideoRv.setRecycledViewPool(viewPool);
        }

        return holder;
    }

    /**
     * Header and footer rows have no bound fields, so only race rows reach bindItem.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        holder.bindItem(activity, races.get(position), position);
    }

    /**
     * Example: header and footer with 7 entries gives 0 header, 6 footer and 1 to 5 normal.
     */
    @Override
    public int getItemViewType(int position) {

        if (headerView == null && footerView == null) {
            return TYPE_NORMAL;
        }

        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        } else if (footerView != null && position == (getItemCount() - 1)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return this.races != null ? this.races.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.race_name_tv)
        TextView raceNameTv;
        @BindView(R.id.video_count_tv)
        TextView videoCountTv;
        @BindView(R.id.race_video_rv)
        RecyclerView raceVideoRv;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        /**
         * Header and footer views skip binding, so the required row-id lookups never run on them.
         */
        ViewHolder(View view) {
            super(view);
            if (this.itemView != headerView && this.itemView != footerView) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Created on the first bind and kept, so rebinding a recycled holder reuses this adapter.
         */
        private RaceListItemAdapter itemAdapter;

        public void bindItem(final Activity act, final RaceModel data, int position) {
            raceNameTv.setText(data.getActivityName());

            // Counts over 9999 show in units of 10000 with one decimal, the thousands digit,
            // truncated. Example: 12345 gives "12", last digit 2, so "1.2w"; 20400 gives last
            // digit 0, so "2w". Counts of 1 to 9999 show as they are, and zero or below shows 0.
            if (data.getPv() > 0) {// 浏览量
                if (data.getPv() > 9999) {
                    String pv = String.valueOf(data.getPv() / 1000);
                    String last = pv.substring(pv.length() - 1, pv.length());

                    if (last.equals("0")) {
                        videoCountTv.setText((data.getPv() / 10000) + "w");
                    } else {
                        videoCountTv.setText((data.getPv() / 10000) + "." + last + "w");
                    }
                } else {
                    videoCountTv.setText(String.valueOf(data.getPv()));
                }
            } else {
                videoCountTv.setText(String.valueOf(0));
            }

            // A fresh horizontal layout manager replaces the previous one on every bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(act);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            raceVideoRv.setLayoutManager(layoutManager);

            // The spacing decoration is added only together with the adapter, so rebinding does
            // not stack spacing.
            if (null == itemAdapter) {
                raceVideoRv.addItemDecoration(
                        new SpacesItemDecoration(PageRelatedUtil.dp2px(act, 3)));
                itemAdapter = new RaceListItemAdapter(act, 1);
                raceVideoRv.setAdapter(itemAdapter);
            }

            // When a race has more than three videos, an empty VideoModel is appended once to the
            // race's own list in place.
            List<VideoModel> videos = data.getVideoEnrollsList();
            // The list belongs to the race model, so an appended entry stays in it for later binds
            // and is passed to itemAdapter below.
            if (videos.size() > 3 && videos.get(videos.size() - 1).getVideoId() != 0) {
                VideoModel video = new VideoModel();
                data.getVideoEnrollsList().add(video);
            }

            itemAdapter.fillData(data.getVideoEnrollsList(), true);

            itemAdapter.setRaceId(data.getActivityId());

            // Clearing first keeps a recycled holder from also running the load-more listener of
            // the race it showed before.
            raceVideoRv.clearOnScrollListeners();
            raceVideoRv.addOnScrollListener(new HorizentalLoadMoreLisenter() {
                @Override
                public void onLoadMore() {
                    // Opens the race detail only when PageRelatedUtil.isFastClick2() returns false
                    // for this trigger.
                    if (!PageRelatedUtil.isFastClick2()) {
                        ToggleActivityUtils.toRaceDetailActivity(act, data.getActivityId(), 2);
                    }
                }
            });
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleActivityUtils.toRaceDetailActivity(act, data.getActivityId(), 2);
                }
            });
        }
    }
}
