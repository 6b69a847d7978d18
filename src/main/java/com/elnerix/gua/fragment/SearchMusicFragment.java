/*
 * Searches music for a key and lists the results, and starts video recording when a track is
 * chosen. The key arrives through fragment arguments and can later be changed by searchInfo;
 * either path calls Presenter_SearchMusic, which reports back through showSearchResult and the
 * progress callbacks. Registration on the default EventBus lasts from onCreate to onDestroy, so
 * selection and publish-finished events are received for the whole fragment lifetime, not only
 * while a view exists. The adapter's audio is stopped in onStop and its player released in
 * onDestroyView.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.model.eventbus.SelectMusicEveBus;
import com.elnerix.gua.presenter.Presenter_SearchMusic;
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchMusic;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToggleActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMusicFragment extends BaseFragment implements Inter_SearchMusic{


    /**
     * Bundle key under which newInstance stores the search key and onCreate reads it back.
     */
    private static final String SEARCH_KEY_ARG = "SearchMusicFragment.tag_search_key";
    private String searchKey;

    @BindView(R.id.search_result_rv)
    RecyclerView searchResultRv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    Unbinder unbinder;

    private Activity activity;
    private Presenter_SearchMusic presenter;
    private MusicListAdapter adapter;
    private View rootView;

    public static SearchMusicFragment newInstance(String searchKey) {
        SearchMusicFragment fragment = new SearchMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_KEY_ARG, searchKey);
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
        // Without arguments searchKey stays null, and setupViews then makes no initial search.
        if (getArguments() != null) {
            searchKey = getArguments().getString(SEARCH_KEY_ARG);
        }
        if (presenter == null) {
            presenter = new Presenter_SearchMusic(activity,this);
        }
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and binding happen only on the first call; later calls return the same
        // rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_music, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResultRv.setLayoutManager(layoutManager);
        adapter = new MusicListAdapter(activity,true, 1,false);
        searchResultRv.setAdapter(adapter);
        // No request is made for a null or empty key.
        if (!StringUtils.isEmpty(searchKey)) {
            presenter.searchMusic(searchKey);
        }
    }


    @Override
    public void showSearchResult(List<MusicModel> list) {
        if (mIsViewDestroyed) {
            return;
        }
        noDataHintTv.setVisibility(View.GONE);
        searchResultRv.setVisibility(View.VISIBLE);
        // An empty or null result hides the list and shows a text hint; a non-empty one replaces
        // the list and passes the key to the adapter.
        if (list != null && list.size() > 0) {
            adapter.fillData(list,true,searchKey);
        } else {
            noDataHintTv.setVisibility(View.VISIBLE);
            searchResultRv.setVisibility(View.GONE);
            noDataHintTv.setText("没有搜到任何结果唉~");
        }
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped whenever the fragment leaves the foreground.
        if (adapter != null) {
            adapter.stopPlayVoice();
        }
    }

    public void searchInfo(String searchKey) {
        // Re-queries only when the key changes: calling with the current key again sends nothing,
        // but the key is stored either way.
        if (this.searchKey == null || !this.searchKey.equals(searchKey)) {
            presenter.searchMusic(searchKey);
        }
        this.searchKey = searchKey;
    }

    /**
     * POSTING delivers the event on the thread that posted it, with no switch to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventSelectMusic(SelectMusicEveBus selectMusicEveBus) {//选择音乐后，跳入视频录制通用类
        // Builds the recording setup from the chosen track: source 1, start 0, a duration of 12 *
        // 1000, and the track id, URL and name.
        if (selectMusicEveBus != null && selectMusicEveBus.data != null) {
            RecordVideoModel recordVideoModel = new RecordVideoModel();
            recordVideoModel.setFromWhere(1);
            recordVideoModel.setMusicId(selectMusicEveBus.data.getAudioId());
            recordVideoModel.setStartTime(0L);
            recordVideoModel.setDuration(12 * 1000L);
            recordVideoModel.setMusicPath(selectMusicEveBus.data.getAudioUrl());
            recordVideoModel.setMusicName(selectMusicEveBus.data.getAudioName());
            ToggleActivityUtils.toRecordVideoActivity(activity, recordVideoModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus publishVideoFinishEveBus) {
        // Once a video is published, the hosting activity is closed.
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The player is released before unbind, while the adapter still exists.
            adapter.releasePlayer();
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate and also takes the adapter off the default
        // EventBus.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }
}
