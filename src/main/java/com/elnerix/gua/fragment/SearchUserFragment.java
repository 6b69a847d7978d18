/*
 * Shows the users that match a search key. searchInfo hands a new or changed key to
 * Presenter_SearchUser, which answers through Inter_SearchUser to toggle the progress bar and to
 * fill the list adapter or show a no-results hint. Nothing is read from arguments, so no search
 * runs until searchInfo is called. The adapter is removed from the default EventBus when the
 * fragment is destroyed.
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
import com.elnerix.gua.adapter.MessageFollowerListAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_SearchUser;
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchUser;
import com.elnerix.gua.util.PageRelatedUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchUserFragment extends BaseFragment implements Inter_SearchUser {
    Unbinder unbinder;
    Unbinder secondUnbinder;
    @BindView(R.id.search_result_lv)
    ListView searchResultLv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;

    private View view;
    private Activity activity;
    private Presenter_SearchUser presenter;
    private MessageFollowerListAdapter adapter;
    private String searchKey;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and initialised only on the first call and returned as it is
        // afterwards.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_layout, container, false);
            unbinder = ButterKnife.bind(this, view);

            initViews();
        }
        secondUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initViews() {
        // The presenter only comes into being with the first view, so searchInfo relies on
        // onCreateView having run.
        if (presenter == null) {
            presenter = new Presenter_SearchUser(activity, this);
        }

        adapter = new MessageFollowerListAdapter(activity, 2);
        searchResultLv.setAdapter(adapter);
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
    public void showSearchResult(List<UserModel> data) {
        if (!mIsViewDestroyed) {
            // The soft keyboard is hidden as soon as results come back, whether or not anything
            // was found, as long as the view still exists.
            PageRelatedUtil.hideIMEInThisActivity(activity);

            if (data != null && data.size() > 0) {
                searchResultLv.setVisibility(View.VISIBLE);
                noDataHintTv.setVisibility(View.GONE);
                adapter.fillData(data, true, searchKey);
            } else {
                searchResultLv.setVisibility(View.GONE);

                noDataHintTv.setVisibility(View.VISIBLE);
                noDataHintTv.setText("没有搜索到您想要的内容");
                Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
                // The bounds must be set for setCompoundDrawables to show the icon. The minimum
                // size is used, and the icon sits above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //设置边界
                noDataHintTv.setCompoundDrawables(null, drawable, null, null);//画在上边
            }
        }
    }

    public void searchInfo(String newSearchKey) {
        //出现意外的情况，不是null，并且新的关键字和旧的关键字相同，不重新搜索，不同则重新搜索
        if (searchKey == null || !searchKey.equals(newSearchKey)) {
            // Only the first key, or one that differs from the stored key, triggers a search; for
            // example, "tom" sent twice searches once. The key is stored either way, so the next
            // result is filled with the latest key.
            presenter.searchUser(newSearchKey);
        }
        searchKey = newSearchKey;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the adapter from the default EventBus so it stops receiving events once the
        // fragment is gone.
        if (adapter != null) {
            EventBus.getDefault().unregister(adapter);
        }
    }
}
