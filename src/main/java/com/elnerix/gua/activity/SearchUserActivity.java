/*
 * Lets the user search for other users by keyword and offers buttons that share an invite through
 * the QQ, WEIXIN and SINA targets. A search starts from either the keyboard's search action or the
 * search text view. Both trim the keyword and pass it to the presenter, and the Inter_SearchUser
 * methods below are how this activity shows progress, toasts and results for it. The screen
 * switches between the share panel, the result list and a no-result hint: clearing the box brings
 * the share panel back, and a result hides it. The QQ share first needs both storage permissions,
 * and granting them resumes that share in onRequestPermissionsResult.
 */
package com.elnerix.gua.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.MessageFollowerListAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.model.UserModel;
import com.elnerix.gua.presenter.Presenter_SearchUser;
import com.elnerix.gua.presenter.mvpinterface.Inter_SearchUser;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.SaveModelToSPUtil;
import com.elnerix.gua.util.ShareUtils;
import com.elnerix.gua.util.StringUtils;
import com.elnerix.gua.util.ToastUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchUserActivity extends BaseActivity implements View.OnClickListener,Inter_SearchUser {

    /**
     * Created once in initData with this activity as both context and view, and every search goes
     * through it.
     */
    private Presenter_SearchUser presenter;
    /**
     * Filled by showSearchResult, and unregistered from the default EventBus in onDestroy.
     */
    private MessageFollowerListAdapter adapter;
    /**
     * Share link read from preferences in initData; while it is empty, every share button does
     * nothing.
     */
    private String shareUrl;
    /**
     * Share text built in initData from the stored user's nickname, so a nickname changed later is
     * not reflected until the activity is recreated.
     */
    private String shareContent ;

    /**
     * Tags the storage permission request so onRequestPermissionsResult can recognise its answer
     * and resume the QQ share.
     */
    private static final int PERMISSION_REQUEST_CODE = 102;

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.clear_text_iv)
    ImageView clearTextIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.qq_layout)
    RelativeLayout qqLayout;
    @BindView(R.id.weixin_layout)
    RelativeLayout weixinLayout;
    @BindView(R.id.weibo_layout)
    RelativeLayout weiboLayout;
    @BindView(R.id.third_request_layout)
    LinearLayout thirdRequestLayout;
    @BindView(R.id.search_result_lv)
    ListView searchResultLv;
    @BindView(R.id.no_result_hint_tv)
    TextView noResultHintTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_ffffff), getResources().getColor(R.color.color_cccccc));
        // initData runs before initListeners, so the presenter and adapter already exist when the
        // first click or keyboard action arrives.
        initData();
        initListeners();

    }

    private void initData() {
        titleText.setText("搜盆友");
        if (presenter == null) {
            presenter = new Presenter_SearchUser(this,this);
        }
        adapter = new MessageFollowerListAdapter(this,2);
        searchResultLv.setAdapter(adapter);
        // An unset or empty preference leaves shareUrl empty, which disables all three share
        // buttons.
        shareUrl = PreferencesUtils.getString(this, "save_app_share_url_info");
        shareContent = "我在花盆儿短视频，搜索“"+ SaveModelToSPUtil.getUserData().getUserNickName()+"”找到我" ;
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        clearTextIv.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        //edittext imestatus change listener
         searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
             public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 boolean isDone=false;
                 switch (actionId) {
                     case EditorInfo.IME_ACTION_SEARCH:
                         isDone = true;
                         // Trimming makes a keyword of only spaces count as empty, so it shows the
                         // toast instead of searching; toString never returns null, so only the
                         // empty check matters.
                         String keyword = searchEt.getText().toString().trim();
                         if (keyword != null && !keyword.equals("")) {
                             presenter.searchUser(keyword);
                         } else {
                             ToastUtils.show(SearchUserActivity.this, "搜索内容不能为空");
                         }
                         break;
                 }
                 return isDone;
             }

             });

        // edittext text status change listener
        searchEt.addTextChangedListener(new TextWatcher() {

            // Holds the latest text seen by onTextChanged; afterTextChanged reads its length,
            // which relies on onTextChanged having run earlier in the same edit.
            private CharSequence text;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the box is empty, for example after the clear button sets "", the share
                // panel returns and the list and hint are hidden, so old results do not linger.
                if (text.length() != 0) {
                    clearTextIv.setVisibility(View.VISIBLE);
                } else {
                    clearTextIv.setVisibility(View.GONE);
                    thirdRequestLayout.setVisibility(View.VISIBLE);
                    searchResultLv.setVisibility(View.GONE);
                    noResultHintTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_layout:
                // The QQ share needs both read and write storage permission, and a missing one of
                // either sends it to the request branch instead.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (!StringUtils.isEmpty(shareUrl)) {
                        ShareUtils.setContentShow(this, shareContent, getResources().getString(R.string.share_content), shareUrl, null, null, SHARE_MEDIA.QQ);
                    }
                } else {
                    //申请权限
                    if (Build.VERSION.SDK_INT>=23) {
                        // Runtime requests exist only from API 23; below it this branch requests
                        // nothing and the tap has no effect.
                        requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, PERMISSION_REQUEST_CODE);
                    }
                }
                break;
            case R.id.weixin_layout:
                // Unlike QQ, the WEIXIN and SINA shares check no permissions.
                if (!StringUtils.isEmpty(shareUrl)) {
                    ShareUtils.setContentShow(this, shareContent, getResources().getString(R.string.share_content), shareUrl, null, null, SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.weibo_layout:
                if (!StringUtils.isEmpty(shareUrl)) {
                    // The SINA share passes shareUrl again as the sixth argument, where the other
                    // two targets pass null.
                    ShareUtils.setContentShow(this, shareContent, getResources().getString(R.string.share_content), shareUrl,null, shareUrl, SHARE_MEDIA.SINA);
                }
                break;
            case R.id.left_image:
                finish();
                break;
            case R.id.search_tv:
                // Same validation as the keyboard search action, so both entry points behave
                // alike.
                String keyword = searchEt.getText().toString().trim();
                if (keyword != null && !keyword.equals("")) {
                    presenter.searchUser(keyword);
                } else {
                    ToastUtils.show(this, "搜索内容不能为空");
                }
                break;
            case R.id.clear_text_iv:
                // Setting empty text fires the TextWatcher, which hides this icon and resets the
                // panels.
                searchEt.setText("");
                break;

        }
    }

    @Override
    public void showProgressBar() {
        // The null check covers a callback that arrives after the bound views have been cleared.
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
    public void showToast(String string) {
        ToastUtils.show(this, string);
    }

    @Override
    public void showSearchResult(List<UserModel> list) {
        // Skips all view work once the base class flag marks the views destroyed, so a late result
        // touches nothing.
        if (!mIsViewDestroyed) {
            // The keyboard and share panel are hidden for both outcomes, a hit or no hit.
            PageRelatedUtil.hideIMEInThisActivity(this);
            thirdRequestLayout.setVisibility(View.GONE);
            // A null list and an empty list both lead to the no-result hint.
            if (list != null && list.size() > 0) {
                searchResultLv.setVisibility(View.VISIBLE);
                noResultHintTv.setVisibility(View.GONE);
                // Passes the box's current trimmed text, which can differ from the searched
                // keyword if the user edited it while the search ran.
                adapter.fillData(list, true, searchEt.getText().toString().trim());
            } else {
                searchResultLv.setVisibility(View.GONE);
                noResultHintTv.setVisibility(View.VISIBLE);
                noResultHintTv.setText("没有搜索到您想要的内容");
                Drawable drawable = getResources().getDrawable(R.mipmap.no_data_hint);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // 画在上面
                noResultHintTv.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, skips both the
                // share and the denial toast.
                if (grantResults != null && grantResults.length > 0) {
                    boolean allRequestPermissionResult = true;
                    // A single denial fails the whole request: read granted and write denied gives
                    // the toast, not the share.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                            allRequestPermissionResult = false;
                    }
                    if (allRequestPermissionResult) {
                        // Resumes the QQ share whose tap started this request, with the same
                        // empty-URL check.
                        if (!StringUtils.isEmpty(shareUrl)) {
                            ShareUtils.setContentShow(SearchUserActivity.this, shareContent, getResources().getString(R.string.share_content), shareUrl, null, null, SHARE_MEDIA.QQ);
                        }
                    } else {
                        ToastUtils.show(SearchUserActivity.this, "使用存储卡的权限未开启");
                    }
                    break;
                }
        }
        // Every result is also forwarded to the superclass, whatever its request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The adapter is unregistered from the default EventBus before the superclass tears the
        // activity down.
        EventBus.getDefault().unregister(adapter);
        super.onDestroy();
    }
}
