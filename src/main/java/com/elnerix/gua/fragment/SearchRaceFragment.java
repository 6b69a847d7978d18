/*
 * Shows the races that match a search key. The key comes from the newInstance arguments or later
 * from searchInfo, and is handed to Presenter_SearchRace. The presenter answers through the
 * Inter_SearchRace callbacks, which toggle the progress bar and fill either the list or a
 * no-results hint. The activity captured in onAttach builds the presenter in onCreate and the
 * adapter in initViews, so both rely on that lifecycle order.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.SearchRaceListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.presenter.Presenter_SearchRace;
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchRace;
import com.elnerix.gua.util.StringUtils;

import java.util.List;

public class SearchRaceFragment extends BaseFragment implements Inter_SearchRace{
    /**
     * Bundle key under which newInstance stores the search key and from which onCreate reads it
     * back.
     */
    private static final String TAG_SEARCH_KEY = "SearchRaceFragment.tag_search_key";
    Unbinder unbinder;
    @BindView(R.id.search_result_lv)
    ListView searchResultLv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    private View view;
    private Activity activity;
    private Presenter_SearchRace presenter;
    private SearchRaceListAdapter adapter;
    private String searchKey;

    /**
     * Passing the key through fragment arguments means it is read again in onCreate when the
     * platform recreates the fragment.
     */
    public static SearchRaceFragment newInstance(String searchKey) {
        SearchRaceFragment fragment = new SearchRaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_SEARCH_KEY, searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            //获取搜索的关键字
            searchKey = getArguments().getString(TAG_SEARCH_KEY);
        }
        // The presenter is built here once per fragment instance and then kept while views come
        // and go.
        if (presenter == null) {
            presenter = new Presenter_SearchRace(activity, this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so inflation, binding and the first search run
        // only on the first call; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_layout, container, false);
            unbinder = ButterKnife.bind(this, view);

            initViews();
        }
        return view;
    }

    private void initViews() {
        adapter = new SearchRaceListAdapter(activity);
        searchResultLv.setAdapter(adapter);

        // A key that came from the arguments is searched right away. An empty or null key leaves
        // the list blank until searchInfo is called.
        if (!StringUtils.isEmpty(searchKey)) {
            presenter.searchRace(searchKey);
        }
    }

    @Override
    public void showSearchResult(List<RaceModel> data) {
        // Results that arrive after the base class has flagged the view as destroyed are dropped
        // instead of touching the views.
        if (!mIsViewDestroyed) {
            if (data != null && data.size() > 0) {
                searchResultLv.setVisibility(View.VISIBLE);
                noDataHintTv.setVisibility(View.GONE);
                adapter.fillData(data, true, searchKey);
            } else {
                searchResultLv.setVisibility(View.GONE);

                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText("没有搜索到您想要的内容");
                // A null or empty list hides the list and shows the hint text with an icon above
                // it.
                Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
                // drawable's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //设置边界
                noDataHintTv.setCompoundDrawables(null, drawable, null, null);//画在上边
            }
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

    //根据关键字获取赛事列表
    public void searchInfo(String newSearchKey) {
        //出现意外的情况，不是null，并且新的关键字和旧的关键字相同，不重新搜索，不同则重新搜索
        if (searchKey == null || !searchKey.equals(newSearchKey)) {
            // Searches only when there is no stored key or the key changed. With a stored key of
            // "a", calling with "a" does nothing while "b" starts a search. The key is stored
            // either way.
            presenter.searchRace(newSearchKey);
        }
        searchKey = newSearchKey;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
