/*
 * Lists local videos in a grid and hands the RecordVideoModel given to newInstance on to
 * NativeVideoAdapter. The model travels as a Serializable argument and is read in onCreate.
 * setupViews then queries SelectNativeVideoUtil and, when videos exist, builds the adapter,
 * attaches it and fills it. The adapter sits in a static field so that other code can reach it
 * through getAdapter without a fragment reference. onDestroyView clears it only when this
 * instance's grid holds it.
 */
package com.elnerix.gua.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.adapter.NativeVideoAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.model.RecordVideoModel;
import com.elnerix.gua.util.SelectNativeVideoUtil;
import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.List;

/**
 * 功能：从本地选择视频的Fragment
 */
public class NativeVideoFragment extends BaseFragment {
    Unbinder unbinder;
    private Activity activity;
    private SelectNativeVideoUtil videoSelector;
    /**
     * The result of listAllVideo, which may be null or empty.
     */
    private List<MediaInfo> videoList;
    /**
     * This is static, so every instance shares it. It holds the adapter from the latest setupViews
     * that found videos. It is cleared when the view that set it is destroyed, but not when a later
     * instance finds none.
     */
    private static NativeVideoAdapter adapter;
    /**
     * Stays null when the fragment was created without arguments, and is passed to the adapter as
     * it is.
     */
    private RecordVideoModel recordModel;
    private static final String TAG_TRANSMIT_DATA = "NativeVideoFragment.tag_transmit_data";
    @BindView(R.id.video_gv)
    GridView videoGv;
    @BindView(R.id.hint_tv)
    TextView hintTv;

    // 通过工厂方法模式构建当前的Fragment
    public static NativeVideoFragment newInstance(RecordVideoModel model){
        NativeVideoFragment fragment = new NativeVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_TRANSMIT_DATA, model);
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
        if(getArguments() != null){
            // The argument must hold a RecordVideoModel, or this cast throws.
            recordModel = (RecordVideoModel)getArguments().getSerializable(TAG_TRANSMIT_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_native_video, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        setupViews();
        return contentView;
    }

    private void setupViews(){
        videoSelector = new SelectNativeVideoUtil(activity);// 初始化
        videoList = videoSelector.listAllVideo();	// 获取到本地的视频列表
        if(videoList != null && videoList.size() > 0){
            hintTv.setVisibility(View.GONE);
            // Overwrites the shared static field, replacing any adapter set by an earlier
            // instance.
            adapter = new NativeVideoAdapter(activity, recordModel);
            videoGv.setAdapter(adapter);
            adapter.fillData(videoList);
        }else {
            hintTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the static adapter, or null when no view with videos is alive.
     */
    public static NativeVideoAdapter getAdapter() {
        return adapter != null ? adapter : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check protects a newer instance. If instance B replaced A's adapter,
        // destroying A's view sees B's adapter is not in A's grid and leaves it set.
        if(videoGv != null && adapter != null && videoGv.getAdapter() == adapter){
            adapter = null;
        }
        // Runs after the check because unbinding sets videoGv to null.
        unbinder.unbind();
    }
}
