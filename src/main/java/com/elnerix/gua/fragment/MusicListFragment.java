/*
 * Lists the audio tracks of one classifyId, page by page, for use when recording video.
 * newInstance stores fromWhere, classifyId and fromWhere2 as arguments. onCreate reads them back
 * and builds the presenter with fromWhere, and setupViews chooses the adapter flags from fromWhere
 * and requests page 1 when a network is present. Replies arrive in showMusicList or noData,
 * EXRecyclerView's onLoadMore advances currentPage, and onHiddenChanged can reload page 1. onStop
 * stops playback and onDestroyView releases the player before unbinding.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.MusicListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.MusicModel;
import com.elnerix.gua.presenter.Presenter_MusicList;
import com.elnerix.gua.presenter.mvpinterface.Inter_MusicList;
import com.elnerix.gua.util.NetWorkUtils;
import com.elnerix.gua.widget.RecyclerViewLoadMore.EXRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：用于展示录制视频的音乐的数据
 */
public class MusicListFragment extends BaseFragment implements Inter_MusicList
                                                        , EXRecyclerView.OnRefreshListener{
    Unbinder unbinder;
    private Activity activity;
    private Presenter_MusicList presenter;
    private MusicListAdapter adapter;
    /**
     * Values 1 and 3 choose one adapter setup, and every other value chooses the other. Values 2
     * and 4 also control reloading in onHiddenChanged.
     */
    private int fromWhere;	// 标记数据来源
    private String classifyId;// 音频的类型id
    /**
     * Page of the latest request. showMusicList reads it to tell a first page from a load-more.
     */
    private int currentPage = 1;
    private int fromWhere2;// 标记是哪个页面跳转过来到此页面的
    /**
     * Argument keys: newInstance writes them and onCreate reads them.
     */
    public static final String TAG_FROM_WHERE = "MusicListFragment.tag_from_where";
    public static final String TAG_CLASSIFY_ID = "MusicListFragment.tag_classify_id";
    public static final String TAG_FROM_WHERE2 = "MusicListFragment.tag_from_where2";
    @BindView(R.id.music_rv)
    EXRecyclerView musicRv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    // 通过工厂方法模式构建当前的Fragment
    public static MusicListFragment newInstance(int fromWhere, String classifyId, int fromWhere2){
        MusicListFragment fragment = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_FROM_WHERE, fromWhere);
        bundle.putString(TAG_CLASSIFY_ID, classifyId);
        bundle.putInt(TAG_FROM_WHERE2, fromWhere2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fromWhere and fromWhere2 stay 0 and classifyId stays null, and the
        // presenter is still built with 0.
        if(getArguments() != null){
            fromWhere = getArguments().getInt(TAG_FROM_WHERE);
            classifyId = getArguments().getString(TAG_CLASSIFY_ID);
            fromWhere2 = getArguments().getInt(TAG_FROM_WHERE2);
        }
        if(presenter == null){
            presenter  = new Presenter_MusicList(activity, this, fromWhere);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_music_list, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        setupViews();
        return contentView;
    }

    private void setupViews(){
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        musicRv.setLayoutManager(lm);
        // Pulling at the end of the list drives onLoadMore below.
        musicRv.setMode(EXRecyclerView.Mode.PULL_FROM_END);
        musicRv.setOnRefreshListener(this);

        // For example, fromWhere 1 or 3 builds the adapter with false and false, while 2, 4, or 0
        // from missing arguments builds it with true and true.
        if(fromWhere == 1 || fromWhere == 3){
            adapter = new MusicListAdapter(activity, false, fromWhere2, false);
        }else{
            adapter = new MusicListAdapter(activity, true, fromWhere2, true);
        }
        musicRv.setAdapter(adapter);

        // As in the other list screens, no request is sent offline, and the hint shows the
        // no-network text and icon instead.
        if(NetWorkUtils.isNetConnected(activity)){
            presenter.getMusicList(classifyId, currentPage);
        }else {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_network_hint);
            Drawable topIcon = getResources().getDrawable(R.mipmap.no_network_icon);
            topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null, topIcon, null, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {// 当Fragment的显示隐藏改变时，调用
        super.onHiddenChanged(hidden);
        // 音频分类的Fragment，即指标的显示状态发生变化时，进行联网重新加载数据
        if((!hidden && fromWhere == 2) || fromWhere == 4){
            // Reset before the request so that showMusicList treats the reply as page 1.
            currentPage = 1;
            presenter.getMusicList(classifyId, currentPage);
        }
    }

    @Override
    public void showMusicList(List<MusicModel> mDatas, boolean hasMore) {
        if(mIsViewDestroyed){
            return;
        }
        noDataHintTv.setVisibility(View.GONE);
        musicRv.setVisibility(View.VISIBLE);
        // onLoadMoreComplete runs only for a non-empty later page. An empty later page leaves the
        // load-more state as it was.
        if(mDatas != null && mDatas.size() > 0){
            if(currentPage == 1){
                adapter.fillData(mDatas, true, null);
            }else {
                musicRv.onLoadMoreComplete();
                adapter.fillData(mDatas, false, null);
            }
        }
        // Once the presenter reports no further pages, the list is told to stop loading more.
        if(!hasMore){
            musicRv.noMoreLoading(0);
        }
    }

    @Override
    public void noData() {
        if(mIsViewDestroyed){
            return;
        }

        noDataHintTv.setVisibility(View.VISIBLE);
        noDataHintTv.setText(R.string.page_no_data_hint);
        // The list is hidden here, and showMusicList makes it visible again on the next non-empty
        // or empty reply.
        musicRv.setVisibility(View.GONE);
        Drawable topIcon = getResources().getDrawable(R.mipmap.no_data_hint);
        topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
        noDataHintTv.setCompoundDrawables(null, topIcon, null, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(adapter != null){
            // Stopping the adapter's playback here keeps audio from continuing while the fragment
            // is not visible.
            adapter.stopPlayVoice();
        }
    }

    @Override
    public void onLoadMore(){
        if(presenter != null){
            //货目前数据
            presenter.getMusicList(classifyId, ++currentPage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if onCreateView never ran, and then only unbinding happens. Player
        // release and EventBus unregistering come before unbind.
        if(adapter != null){
            adapter.releasePlayer();
            EventBus.getDefault().unregister(adapter);
        }
        unbinder.unbind();
    }
}
