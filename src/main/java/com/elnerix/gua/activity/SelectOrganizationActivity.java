/*
 * Runs the school search screen: a trimmed, non-blank query goes to Presenter_SelectOrganization,
 * and the matches appear in a list backed by OrganizationListAdapter. The presenter calls back
 * through Inter_SelectOrganization. It shows and hides the progress overlay around a request, then
 * calls showSearchResult or noData, which switch between the list and the hint text. onCreate
 * binds the views before initViews and setListeners, because both use the bound fields. The
 * keyboard's search key and the search button apply the same blank check, scrolling the list hides
 * the keyboard, and the clear icon shows only while the field holds non-blank text.
 */
package com.elnerix.gua.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.OrganizationListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_SelectOrganization;
import com.elnerix.gua.presenter.mvpinterface.Inter_SelectOrganization;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.List;

/**
 * 目的:选择组织
 */
public class SelectOrganizationActivity extends BaseActivity implements View.OnClickListener, Inter_SelectOrganization {

    /**
     * Created once in initViews and given this activity both as context and as the callback view
     * that receives results.
     */
    private Presenter_SelectOrganization presenter;
    /**
     * Feeds organizationListLv; each non-empty search result is handed to it through fillData.
     */
    private OrganizationListAdapter adapter;

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.one_iv)
    ImageView oneIv;
    @BindView(R.id.clear_text_iv)
    ImageView clearTextIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.organization_list_lv)
    ListView organizationListLv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.select_org_layout)
    RelativeLayout selectOrgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_organization);
        // Must follow setContentView so every @BindView field is filled before initViews and
        // setListeners read it.
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        initViews();
        setListeners();
    }

    private void initViews() {

        searchEt.setHint("搜索学校");
        // The guard keeps a single presenter even if initViews were called again.
        if (presenter == null) {
            presenter = new Presenter_SelectOrganization(this, this);
        }
        adapter = new OrganizationListAdapter(this);
        organizationListLv.setAdapter(adapter);
    }

    private void setListeners() {

        searchTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        clearTextIv.setOnClickListener(this);
        // Handles the soft keyboard's search key. It returns true only when a search was started,
        // which consumes the event. A blank query shows a toast and falls through to return false,
        // as does every other action id.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Trimming means input such as "   " counts as empty and gets the toast
                        // instead of a request.
                        String searchTxt = searchEt.getText().toString().trim();
                        if (searchTxt.equals("")) {
                            ToastUtils.showInCenter(SelectOrganizationActivity.this, "搜索内容不能为空");
                        } else {
                            presenter.searchOrganization(searchTxt);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Any change of scroll state, including the start of a drag, hides the keyboard so it
        // doesn't cover the results.
        organizationListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                PageRelatedUtil.hideIMEInThisActivity(SelectOrganizationActivity.this);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Visibility follows the trimmed text: typing "a" shows the clear icon, and deleting
            // back to "" or to spaces hides it.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(searchEt.getText().toString().trim())) {
                    clearTextIv.setVisibility(View.VISIBLE);
                } else {
                    clearTextIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dispatches on view id for the three views registered in setListeners; ids from other views
     * fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Same blank check as the keyboard path, so both entry points reject the same
                // input.
                String searchTxt = searchEt.getText().toString().trim();
                if (searchTxt.equals("")) {
                    ToastUtils.showInCenter(SelectOrganizationActivity.this, "搜索内容不能为空");
                } else {
                    presenter.searchOrganization(searchTxt);
                }
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.clear_text_iv:
                // Setting empty text fires afterTextChanged, which then hides the clear icon
                // itself.
                searchEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * The null check makes a presenter callback that arrives after the views are unbound do
     * nothing.
     */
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

    /**
     * Does nothing once BaseActivity's mIsViewDestroyed is set. Otherwise it always hides the hint
     * and shows the list, but a null or empty result leaves the adapter's previous rows on screen.
     */
    @Override
    public void showSearchResult(List<UserModel> userModels) {
        if (!mIsViewDestroyed) {
            noDataHintTv.setVisibility(View.GONE);
            organizationListLv.setVisibility(View.VISIBLE);
            if (userModels != null && userModels.size() > 0) {
                adapter.fillData(userModels);
            }
        }
    }

    /**
     * Swaps the list for the no-result hint; the noDataHintTv guard makes late callbacks after
     * unbinding do nothing.
     */
    @Override
    public void noData() {
        if (noDataHintTv != null) {
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText("没有搜到任何结果唉~");
            organizationListLv.setVisibility(View.GONE);
        }
    }
}
