/*
 * Drives a message tab with three category tiles whose icons switch between read and unread, a
 * list of race messages kept in a local database, and hint text for no network or no data.
 * onAttach keeps the host Activity and onCreate builds Presenter_MainMessage with it. onCreateView
 * then binds views and builds the list adapter, and onStart asks the presenter for data, which
 * comes back through the Inter_MainMessage callbacks. showMessageUpdate stores the latest server
 * times in fields, and onClick saves them to preferences as read markers that the next
 * showMessageUpdate compares against.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.MessageRaceListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.db.RaceMessageDB;
import com.elnerix.gua.db.RaceMsgEntity;
import com.elnerix.gua.model.MessageModel;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_MainMessage;
import com.elnerix.gua.presenter.mvpinterface.Inter_MainMessage;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MainMessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainMessageFragment extends BaseFragment implements View.OnClickListener, Inter_MainMessage {

    Unbinder unbinder;
    @BindView(R.id.follower_message_iv)
    ImageView followerMessageIv;
    @BindView(R.id.follower_message_ll)
    RelativeLayout followerMessageLl;
    @BindView(R.id.liked_message_iv)
    ImageView likedMessageIv;
    @BindView(R.id.liked_message_ll)
    RelativeLayout likedMessageLl;
    @BindView(R.id.comment_message_iv)
    ImageView commentMessageIv;
    @BindView(R.id.comment_message_ll)
    RelativeLayout commentMessageLl;
    @BindView(R.id.message_lv)
    ListView messageLv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.video_hint_message_ll)
    RelativeLayout videoHintMessageLl;
    @BindView(R.id.video_hint_message_iv)
    ImageView videoHintMessageIv;

    /**
     * Built once in onCreate and kept across view re-creation, and the list adapter is handed this
     * same instance.
     */
    private Presenter_MainMessage presenter;
    /**
     * The context from onAttach cast to Activity, used by every preference, network and navigation
     * call here.
     */
    private Activity activity;
    /**
     * Latest times per category as passed to showMessageUpdate, where 0 means none was reported
     * and onClick then leaves the older stored marker in place.
     */
    private long followerLastTime;
    private long likedLastTime;
    private long commentLastTime;

    private View footerHintView;

    private MessageRaceListAdapter messageAdapter;

    public MainMessageFragment() {
    }

    public static MainMessageFragment newInstance() {
        return new MainMessageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(presenter == null){
            presenter = new Presenter_MainMessage(activity, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_message, container, false);
        // Binding must come before initViews and setClickListeners, which dereference the bound
        // list, tiles and status-bar spacer.
        unbinder = ButterKnife.bind(this,view);
        initViews();
        setClickListeners();
        return view;
    }

    private void initViews(){
        if(footerHintView == null){
            footerHintView = View.inflate(activity, R.layout.layout_no_more_data_hint, null);
            // The footer is wrapped in a FrameLayout so that setting footerHintView to GONE
            // collapses its content while the wrapper stays registered as the list footer.
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.addView(footerHintView);
            messageLv.addFooterView(frameLayout);
            footerHintView.setVisibility(View.GONE);
        }
        messageAdapter = new MessageRaceListAdapter(activity, presenter);
        messageLv.setAdapter(messageAdapter);
        //fitStatusBar
        RelativeLayout.LayoutParams statusBarLayoutParams = (RelativeLayout.LayoutParams) viewOne.getLayoutParams();

        // Sizes the top spacer to the status-bar height minus 6, falling back to 28 dp when that
        // is not positive. A 72 px bar gives 66, while a reported 4 gives -2 and so the converted
        // 28 dp.
        int statusBarHeight = PageRelatedUtil.getStatusBarHeight(activity);
        statusBarHeight -= 6;
        if(statusBarHeight <= 0){
            statusBarHeight = PageRelatedUtil.dp2px(activity, 28.0f);
        }
        statusBarLayoutParams.height = statusBarHeight;
        viewOne.setLayoutParams(statusBarLayoutParams);
    }

    private void setClickListeners(){
        followerMessageLl.setOnClickListener(this);
        likedMessageLl.setOnClickListener(this);
        commentMessageLl.setOnClickListener(this);

        videoHintMessageLl.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment fetches again. When offline it shows
        // the no-network text with its icon above and leaves the list as it was.
        if(NetWorkUtils.isNetConnected(activity)) {
            presenter.getMainMessage();
        }else{
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable hintImageDrawable = getResources().getDrawable(R.mipmap.no_network_icon);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the bounds are empty and the icon is not drawn.
            hintImageDrawable.setBounds(0, 0, hintImageDrawable.getMinimumWidth(), hintImageDrawable.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, hintImageDrawable, null, null);
        }
    }

    /**
     * Same fetch-or-hint logic as onStart for callers outside the lifecycle, and it does nothing
     * before onCreate has built the presenter.
     */
    public void updateMessage(){
        if(presenter != null){
            if(NetWorkUtils.isNetConnected(activity)) {
                presenter.getMainMessage();
            }else{
                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText(R.string.page_no_network_hint);
                Drawable hintImageDrawable = getResources().getDrawable(R.mipmap.no_network_icon);
                hintImageDrawable.setBounds(0, 0, hintImageDrawable.getMinimumWidth(), hintImageDrawable.getMinimumHeight());
                noDataHintTv.setCompoundDrawables(null, hintImageDrawable, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.follower_message_ll:
                // Opening a category marks it read by storing its latest server time, then opens
                // the block list with code 1, 2 or 3 for the follower, liked or comment tile.
                if(followerLastTime != 0){
                    PreferencesUtils.putLong(activity, "save_follower_list_last_time_info", followerLastTime);
                }
                ToggleActivityUtils.toMessageBlockListActivity(activity, 1);
                break;
            case R.id.liked_message_ll:
                if(likedLastTime != 0){
                    PreferencesUtils.putLong(activity, "save_like_list_last_time_info", likedLastTime);
                }
                ToggleActivityUtils.toMessageBlockListActivity(activity, 2);
                break;
            case R.id.comment_message_ll:
                if(commentLastTime != 0){
                    PreferencesUtils.putLong(activity, "save_comment_list_last_time_info", commentLastTime);
                }
                ToggleActivityUtils.toMessageBlockListActivity(activity, 3);
                break;
            case R.id.video_hint_message_ll:
                ToggleActivityUtils.toHomepageMessageActivity(activity);
                break;
        }
    }

    @Override
    public void showProgressBar() {
        // Null check because unbinding in onDestroyView nulls progressBar, and this callback has
        // no view-destroyed check.
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMainMessage(List<MessageModel> raceList, boolean isHaveMoreRace, int lastRaceId) {
        // Skips all work once the inherited mIsViewDestroyed flag is set, since the bound views
        // may already be null.
        if(!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            // A null or empty batch only hides the hint and leaves the list unchanged, and without
            // a user from SaveModelToSPUtil nothing is stored or shown.
            if(raceList != null && raceList.size() > 0){
                UserModel userModel = SaveModelToSPUtil.getUserData();
                if(userModel != null){
                    for(MessageModel messageModel : raceList){
                        // Each message is inserted under the user's id, and then all stored
                        // messages for that user are read back, so the list shows everything
                        // accumulated so far and not just this batch.
                        RaceMessageDB.getInstance().insert(messageModel, userModel.getUserId());
                    }

                    List<RaceMsgEntity> raceMsgEntityList = RaceMessageDB.getInstance().queryAllRaceMsgs(userModel.getUserId());

                    messageAdapter.fillData(raceMsgEntityList, true);
                    footerHintView.setVisibility(View.VISIBLE);

                    // Only a positive lastRaceId is saved, so a 0 keeps the id stored by an
                    // earlier response.
                    if(lastRaceId > 0){
                        //save lastRaceId
                        PreferencesUtils.putInt(activity, "save_race_list_last_id_info", lastRaceId);
                    }
                }
            }
        }
    }

    @Override
    public void showMessageUpdate(long followerLastTime, long likedLastTime, long commentLastTime) {
        if(!mIsViewDestroyed){
            this.followerLastTime = followerLastTime;
            this.likedLastTime = likedLastTime;
            this.commentLastTime = commentLastTime;
            // A tile shows unread only when its server time is non-zero and the stored marker is
            // not a positive value at least as large. With server time 1500, a marker of 1500 or
            // 1600 shows read, 1200 or 0 shows unread, and a server time of 0 always shows read.
            if(followerLastTime != 0) {
                long localFollowerTime = PreferencesUtils.getLong(activity, "save_follower_list_last_time_info");
                if(localFollowerTime > 0 && localFollowerTime >= followerLastTime){
                    //has read
                    followerMessageIv.setImageResource(R.mipmap.follower_no_message);
                }else {
                    followerMessageIv.setImageResource(R.mipmap.follower_have_message);
                }
            }else{
                followerMessageIv.setImageResource(R.mipmap.follower_no_message);
            }

            // Likes and comments below follow the same rule, each with its own preference key and
            // icon pair.
            if(likedLastTime != 0) {
                long localLikedTime = PreferencesUtils.getLong(activity, "save_like_list_last_time_info");
                if(localLikedTime > 0 && localLikedTime >= likedLastTime){
                    //has read
                    likedMessageIv.setImageResource(R.mipmap.liked_no_message);
                }else {
                    likedMessageIv.setImageResource(R.mipmap.liked_have_message);
                }
            }else{
                likedMessageIv.setImageResource(R.mipmap.liked_no_message);
            }

            if(commentLastTime != 0) {
                long localCommentTime = PreferencesUtils.getLong(activity, "save_comment_list_last_time_info");
                if(localCommentTime > 0 && localCommentTime >= commentLastTime){
                    //has read
                    commentMessageIv.setImageResource(R.mipmap.comment_no_message);
                }else {
                    commentMessageIv.setImageResource(R.mipmap.comment_have_message);
                }
            }else{
                commentMessageIv.setImageResource(R.mipmap.comment_no_message);
            }
        }
    }

    @Override
    public void noData() {
        // Falls back to the messages already stored for the current user and shows them with the
        // footer. Only when there are none, or no user, does it hide the footer and show the
        // no-data hint with its icon.
        if(!mIsViewDestroyed) {
            //get local message if exist
            UserModel userModel = SaveModelToSPUtil.getUserData();
            List<RaceMsgEntity> raceMsgEntityList = null;
            if(userModel != null){
                raceMsgEntityList = RaceMessageDB.getInstance().queryAllRaceMsgs(userModel.getUserId());
            }
            if (raceMsgEntityList != null && raceMsgEntityList.size() > 0) {
                noDataHintTv.setVisibility(View.GONE);
                messageAdapter.fillData(raceMsgEntityList, true);
                footerHintView.setVisibility(View.VISIBLE);
            } else {
                if (footerHintView != null) {
                    footerHintView.setVisibility(View.GONE);
                }
                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText(R.string.page_no_data_hint);
                Drawable hintImageDrawable = getResources().getDrawable(R.mipmap.no_data_hint);
                hintImageDrawable.setBounds(0, 0, hintImageDrawable.getMinimumWidth(), hintImageDrawable.getMinimumHeight());
                noDataHintTv.setCompoundDrawables(null, hintImageDrawable, null, null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
