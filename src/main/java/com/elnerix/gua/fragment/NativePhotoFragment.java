/*
 * Shows the device's photos in a grid and exposes which ones the user selected. setupViews asks
 * SelectNativePhotoUtil for all photos. When it gets any, it creates a NativePhotoAdapter,
 * attaches it and fills it, and otherwise it shows the hint text. getSelectData reads the
 * selection from that adapter.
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
import com.elnerix.gua.adapter.NativePhotoAdapter;
import com.elnerix.gua.appbase.BaseFragment;
import com.elnerix.gua.util.SelectNativePhotoUtil;
import com.elnerix.gua.widget.customvideomanage.MediaInfo;

import java.util.LinkedList;

/**
 * 功能：获取本地图片界面
 */
public class NativePhotoFragment extends BaseFragment {
    Unbinder unbinder;
    private Activity activity;
    private SelectNativePhotoUtil nativePhotoUtil;
    /**
     * The empty list is replaced in setupViews by listAllPhoto's result, which may be null.
     */
    private LinkedList<MediaInfo> photoList = new LinkedList<>();
    private NativePhotoAdapter adapter;
    @BindView(R.id.photo_gv)
    GridView photoGv;
    @BindView(R.id.hint_tv)
    TextView hintTv;

    // 通过工厂方法模式构建当前的Fragment
    public static NativePhotoFragment newInstance(){
        return new NativePhotoFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_native_photo, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        setupViews();
        return contentView;
    }

    private void setupViews(){
        nativePhotoUtil = new SelectNativePhotoUtil(activity);
        // The query runs synchronously inside onCreateView, so view creation waits until it
        // returns.
        photoList = nativePhotoUtil.listAllPhoto();
        if(photoList != null && photoList.size() > 0){
            hintTv.setVisibility(View.GONE);
            adapter = new NativePhotoAdapter(activity);
            photoGv.setAdapter(adapter);
            adapter.fillData(photoList);
        }else {
            hintTv.setVisibility(View.VISIBLE);
        }
    }

    public LinkedList<MediaInfo> getSelectData(){
        // Returns null when no photos were found or the view was never created, so callers must
        // handle null.
        return adapter != null ? adapter.getSelDatas() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
