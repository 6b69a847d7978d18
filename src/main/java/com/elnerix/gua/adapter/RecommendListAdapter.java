/*
 * Shows recommended users in a RecyclerView, each row with avatar, name, role badge, works count,
 * follow icon and a horizontal strip of that user's videos. onBindViewHolder hands each UserModel
 * to ViewHolder.bindItem and attaches a follow-icon listener that calls the presenter. The follow
 * icon changes only when an UpdateCareStatusEveBus with fromWhere 1 updates the matching model.
 * Every nested video list shares one RecycledViewPool.
 */
package com.elnerix.gua.adapter;

import android.app.Activity;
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
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.model.eventbus.UpdateCareStatusEveBus;
import com.elnerix.gua.presenter.Presenter_FastHandle;
import com.elnerix.gua.util.ImageShowUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.widget.CircleImageView;
import com.elnerix.gua.widget.SpacesItemDecoration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private Activity activity;
    private Presenter_FastHandle presenter;

    /**
     * Starts empty; fillData may replace it with the caller's list, which is held by reference
     * rather than copied.
     */
    private List<UserModel> userModels = new LinkedList<>();

    public RecommendListAdapter(Activity activity){
        inflater = LayoutInflater.from(activity);
        this.activity=activity;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // The field has no initializer, so this test is always true and each adapter builds its
        // own presenter.
        if (presenter==null){
            presenter = new Presenter_FastHandle(this.activity);
        }
        // Registered here so follow-status changes posted elsewhere refresh this list. Events
        // reach the adapter from construction until RecommendCareActivity.onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * With replace false and a current list, each incoming model not already present by equals is
     * appended in order, so duplicates inside items are dropped too; otherwise items itself
     * becomes the list. Example: [A, B] plus [B, C] gives [A, B, C]. items must be non-null when
     * appending.
     */
    public void fillData(List<UserModel> items, boolean replace) {
        if (userModels != null && !replace) {
            for (UserModel model : items) {
                if (!userModels.contains(model)) {
                    userModels.add(model);
                }
            }
        } else {
            userModels = items;
        }
        notifyDataSetChanged();
    }

    /**
     * POSTING mode runs this on the posting thread. Only fromWhere 1 is handled: the first model
     * whose user id equals the event's takes the new status, the list is redrawn, and the loop
     * stops.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventUpdateCareStatus(UpdateCareStatusEveBus updateCareStatusEveBus) {
        if (updateCareStatusEveBus != null) {
            if (updateCareStatusEveBus.fromWhere == 1) {
                for (UserModel model : userModels) {
                    if (model.getUserId() == updateCareStatusEveBus.userId) {
                        model.setAttentionStatus(updateCareStatusEveBus.status);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view=inflater.inflate(R.layout.adapter_recommend_list_item, viewGroup, false);
        final ViewHolder viewHolder=new ViewHolder(view);
        // The shared pool lets video item views scrolled out of one row be reused by another row's
        // strip.
        viewHolder.videoRv.setRecycledViewPool(recycledViewPool);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {holder.bindItem(activity,userModels.get(position));
    {
        // A new listener replaces the previous item's on every bind and reads the position passed
        // to this bind. Status 0 requests a follow (true), statuses 1 and 2 an unfollow (false),
        // and other values do nothing. The click changes neither model nor icon; that happens only
        // in onEventUpdateCareStatus.
        holder.followStatusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (userModels.get(position).getAttentionStatus()){
                    case 0:
                        presenter.updateCareStatus(userModels.get(position).getUserId(),true,1);
                        break;
                    case 1:
                        presenter.updateCareStatus(userModels.get(position).getUserId(),false,1);
                        break;
                    case 2:
                        presenter.updateCareStatus(userModels.get(position).getUserId(),false,1);
                        break;
                }
            }
        });
    }
    }

    private RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    public int getItemCount() {
        return userModels != null ? userModels.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.portrait_iv)
        CircleImageView portraitIv;
        @BindView(R.id.noble_iv)
        ImageView nobleIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.works_count_tv)
        TextView worksCountTv;
        @BindView(R.id.follow_status_iv)
        ImageView followStatusIv;
        @BindView(R.id.video_rv)
        RecyclerView videoRv;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;

        private RaceListItemAdapter videoAdapter;

        /**
         * ButterKnife.bind fills the annotated fields from view; they stay null until it runs.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(final Activity activity,final UserModel model) {

            if (!StringUtils.isEmpty(model.getUserIcon())) {
                ImageShowUtils.showBitmapResource(activity, portraitIv, model.getUserIcon(), R.mipmap.default_portrait);
            } else {
                portraitIv.setImageResource(R.mipmap.default_portrait);
            }
            userNameTv.setText(model.getUserNickName());

            // Counts above 9999 are shown in ten-thousands with one decimal, the thousands digit,
            // truncated rather than rounded. Example: 12345 gives 12345/1000 = 12, last digit 2,
            // so the label ends in 1.2w; 20000 gives 20, last digit 0, so just 2w. Counts 1 to
            // 9999 print as is, and zero or below prints 0.
            if (model.getVideoCnt()>0){
                if (model.getVideoCnt()>9999){
                    String str =String.valueOf(model.getVideoCnt()/1000);
                    if (str.substring(str.length()-1,str.length()).equals("0")){
                        worksCountTv.setText("作品"+model.getVideoCnt()/10000+"w");
                    }
                    else {
                        worksCountTv.setText("作品"+model.getVideoCnt()/10000+"."+str.substring(str.length()-1,str.length())+"w");
                    }

                }
                else {
                    worksCountTv.setText("作品"+String.valueOf(model.getVideoCnt()));
                }
            }
            else
                worksCountTv.setText("作品0");

            // Values other than 0, 1 and 2 leave the icon as the recycled view last had it.
            switch (model.getAttentionStatus()){
                case 0:
                    followStatusIv.setImageResource(R.mipmap.no_care_icon);
                    break;
                case 1:
                    followStatusIv.setImageResource(R.mipmap.have_care_icon);
                    break;
                case 2:
                    followStatusIv.setImageResource(R.mipmap.all_care_icon);
                    break;
            }

            // Roles 2 to 5 pick one of four badges; any other role hides it, so a reused row never
            // keeps a previous user's badge.
            switch (model.getUserRole()){
                case 2:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon);
                    break;
                case 3:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon2);
                    break;
                case 4:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon3);
                    break;
                case 5:
                    nobleIv.setVisibility(View.VISIBLE);
                    nobleIv.setImageResource(R.mipmap.mid_v_icon4);
                    break;
                default:
                    nobleIv.setVisibility(View.GONE);
            }

            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            videoRv.setLayoutManager(linearLayoutManager);

            // The decoration and inner adapter are set up only on a holder's first bind, so
            // spacing does not pile up when the holder is reused. Later binds only replace the
            // data with this user's videos.
            if (videoAdapter==null){
                videoRv.addItemDecoration(new SpacesItemDecoration(PageRelatedUtil.dp2px(activity,3.0F)));
                videoAdapter=new RaceListItemAdapter(activity,2);
                videoRv.setAdapter(videoAdapter);
            }
            videoAdapter.fillData(model.getVideos(),true);

        }
    }
}
