/*
 * Lists the saved video drafts from VideoDraftDB, with their count in the title and a clear
 * button, or shows an empty-state hint when there are none. When opened with extra value 1, it
 * shows a one-time dialog about where drafts are kept and records in preferences that it has been
 * shown. It registers with EventBus in onCreate and unregisters in onDestroy. A clear-drafts event
 * wipes the video and product cache directories and closes the screen, while a publish-finished
 * event only closes it.
 */
package com.elnerix.gua.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.WorksDraftAdapter;
import com.elnerix.gua.appbase.BaseActivity;
import com.elnerix.gua.appbase.TGCache;
import com.elnerix.gua.db.DBManager;
import com.elnerix.gua.db.VideoDraftDB;
import com.elnerix.gua.model.eventbus.ClearDraftListEveBus;
import com.elnerix.gua.model.eventbus.PublishVideoFinishEveBus;
import com.elnerix.gua.util.CustomDialog;
import com.elnerix.gua.util.CustomDialog2;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.PreferencesUtils;
import com.elnerix.gua.util.changestatusBarcolor.Eyes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品草稿页
 */

public class WorksDraftActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG_FROM_WHERE = "WorksDraftActivity.tag_from_where";//从哪里进入这个页面，为1时首次进入弹出草稿位置提示

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.draft_lv)
    ListView draftLv;
    @BindView(R.id.no_data_hint_tv)
    TextView noDataHintTv;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;


    private int fromWhere;//从哪里进入这个页面
    /**
     * Created in loadDrafts and given data only when drafts exist. Otherwise the list stays empty.
     */
    private WorksDraftAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_draft);
        ButterKnife.bind(this);
        Eyes.setStatusBarColor(this,getResources().getColor(R.color.color_ffffff),getResources().getColor(R.color.color_cccccc));
        // Paired with unregister in onDestroy, so the subscriber methods can fire only in between.
        EventBus.getDefault().register(this);
        loadDrafts();
        initListeners();
    }

    private void loadDrafts() {
        Intent intent = getIntent();
        fromWhere = intent.getIntExtra(TAG_FROM_WHERE, 0);

        adapter = new WorksDraftAdapter(this);
        draftLv.setAdapter(adapter);

        // Drafts are read once, at creation. The list is not reloaded when the activity resumes.
        List videoDraftModels = VideoDraftDB.getInstance().queryAll();
        if(videoDraftModels != null && videoDraftModels.size() > 0){//有草稿
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("草稿箱（" + videoDraftModels.size() + "）");//显示草稿数量
            // With two drafts, the title is "草稿箱（2）", six characters long. The span from index 3
            // to the end covers "（2）", so only the bracketed count is drawn at 13sp.
            ssb.setSpan(new AbsoluteSizeSpan(PageRelatedUtil.sp2px(this, 13)), 3, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//从第3个字符到末尾字号改为13sp
            titleText.setText(ssb);
            noDataHintTv.setVisibility(View.GONE);
            rightText.setText("清空");
            rightText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            adapter.fillData(videoDraftModels, true);
        }else {//没草稿
            titleText.setText("草稿箱");//只显示标题
            rightText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            noDataHintTv.setVisibility(View.VISIBLE);
            noDataHintTv.setText(R.string.page_no_data_hint);
            Drawable no_data = getResources().getDrawable(R.mipmap.no_data_hint);
            // setCompoundDrawables uses the drawable's bounds, so they must be set before the icon
            // is attached above the hint.
            no_data.setBounds(0, 0, no_data.getMinimumWidth(), no_data.getMinimumHeight());
            noDataHintTv.setCompoundDrawables(null,no_data,null,null);
        }
        if(fromWhere == 1){//第一次进入这个页面要给用户弹出对话框提示草稿位置
            boolean hasPosition = PreferencesUtils.getBoolean(this, "save_hint_draft_position_info");//是否已经显示过草稿位置提示框
            if(!hasPosition){
                android.app.FragmentManager fragmentManager = getFragmentManager();
                CustomDialog2.newInstance(2,"").show(fragmentManager, "tag_custom_dialog_two_fragment");//显示草稿存放地方提示
                // The flag is written right after show. Later entries with value 1 skip the dialog
                // even if the user dismissed it at once.
                PreferencesUtils.putBoolean(this,"save_hint_draft_position_info",true);//保存当前已经显示过提示框了
            }
        }
    }

    private void initListeners() {
        leftImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.right_text://清空草稿列表
                android.app.FragmentManager fragmentManager = getFragmentManager();
                // Nothing is deleted here; only the dialog is shown. Cleanup happens when a
                // ClearDraftListEveBus event reaches onEventClearDraftList.
                CustomDialog.newInstance(0, 5).show(fragmentManager, "tag_custom_dialog_fragment");//点击“清空”按钮弹出对话框是否清空草稿

                break;
        }
    }

    /**
     * 响应清空所有草稿事件，清除缓存并关掉当前界面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventClearDraftList(ClearDraftListEveBus clearDraftListEveBus){
        //1、清除视频缓存目录
        TGCache.clearCacheThisDir(TGCache.DirType.VIDEO);
        //2、清除产品缓存目录
        TGCache.clearCacheThisDir(TGCache.DirType.PRODUCT);
        // With POSTING, the handler runs synchronously on the posting thread, so both directories
        // are cleared before the screen closes.
        finish();
    }

    /**
     * 响应视频发布完成事件，关掉当前界面
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventPublishVideoFinish(PublishVideoFinishEveBus publishVideoFinishEveBus){
        // Closes the screen without touching the cache directories.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the screen closed via the back arrow or via one of the
        // events.
        DBManager.getInstance().releaseConn();//释放数据库连接
        EventBus.getDefault().unregister(this);
    }
}
