/*
 * Bottom-anchored, full-width dialog that lists dynamic stickers in a five-column grid with paged
 * loading. The presenter is created in onCreate, the first page is requested when the view is
 * built, and results come back through showStickerList. showStickerList hands page 1 to the
 * adapter as a replacement and later pages as appends. pageNumber is shared: the load-more
 * listener increments it before requesting, and showStickerList reads it to pick replace or
 * append. The clear button posts ClearDynamicStickerEveBus, and dismissal posts
 * ShowVideoEditorEveBus(1).
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.model.StickerModel;
import com.elnerix.gua.model.eventbus.ClearDynamicStickerEveBus;
import com.elnerix.gua.model.eventbus.ShowVideoEditorEveBus;
import com.elnerix.gua.presenter.Presenter_DynamicStickerMedia;
import com.elnerix.gua.presenter.mvpinterface.Inter_DynamicStickerMedia;
import com.elnerix.gua.widget.refreshlayout.RefreshListenerAdapter;
import com.elnerix.gua.widget.refreshlayout.RefreshView;
import com.elnerix.gua.widget.refreshlayout.TwinklingRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择动态贴纸弹窗
 */
public class DynamicStickerMediator extends DialogFragment implements Inter_DynamicStickerMedia {

    /**
     * Argument key for the sticker index given to newInstance; onCreate reads it back into
     * currentSticker.
     */
    public static final String TAG_CURRENT_STICKER = "DynamicStickerMediator.tag_current_sticker";

    @BindView(R.id.clear_sticker_iv)
    ImageView clearStickerIv;
    @BindView(R.id.sticker_rv)
    RecyclerView stickerRv;
    @BindView(R.id.refresh_tl)
    TwinklingRefreshLayout refreshTl;
    @BindView(R.id.progress_bar_single)
    ProgressBar progressBar;

    private Activity activity;
    private DynamicStickerAdapter adapter;
    private Presenter_DynamicStickerMedia presenter;

    private int pageNumber = 1;
    private int currentSticker;

    Unbinder unbinder;

    /**
     * Keeps the index in the arguments bundle rather than a field, so it is restored when the
     * fragment is recreated.
     */
    public static DynamicStickerMediator newInstance(int currentSticker) {
        DynamicStickerMediator fragment = new DynamicStickerMediator();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_CURRENT_STICKER, currentSticker);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QUDemoBottomStyle);
        if (getArguments() != null) {
            currentSticker = getArguments().getInt(TAG_CURRENT_STICKER);
        }
        // The presenter must exist before onCreateView, because setupListeners calls it directly
        // without a null check.
        if (presenter == null) {
            presenter = new Presenter_DynamicStickerMedia(activity, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation is set on the window attributes once the dialog has been created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottom_dialog_animation;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_dynamic_sticker_container, container);
        // Binding happens before initViews and setupListeners because both use the bound views.
        unbinder = ButterKnife.bind(this,v);
        initViews();
        setupListeners();
        return v;
    }

    private void initViews() {
        RefreshView refreshHeader = new RefreshView(activity);
        refreshTl.setHeaderView(refreshHeader);
        // Pull-to-refresh is disabled here, so in practice only load-more triggers paging;
        // onRefresh stays wired for when refresh is turned on.
        refreshTl.setMaxHeadHeight(80);
        refreshTl.setOverScrollBottomShow(false);
        refreshTl.setEnableRefresh(false);

        GridLayoutManager layoutManager = new GridLayoutManager(activity,5);
        stickerRv.setLayoutManager(layoutManager);
        adapter = new DynamicStickerAdapter(activity);
        stickerRv.setAdapter(adapter);
    }

    private void setupListeners() {
        clearStickerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClearDynamicStickerEveBus());
            }
        });
        refreshTl.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes showStickerList treat the result as a full replacement.
                pageNumber = 1;
                if (presenter != null) {
                    presenter.getStickerList(pageNumber, false);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (presenter != null) {
                    // Pre-increment, so after page 1 the first load-more asks for page 2.
                    presenter.getStickerList(++pageNumber, false);
                }
            }
        });
        // The first request passes true where the paging requests pass false.
        presenter.getStickerList(pageNumber,true);
    }

    @Override
    public void onResume() {
        // Gravity is bottom, and after super.onResume the width is set to the display width, e.g.
        // a 1080 px wide display gives a 1080 px dialog.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = dm.widthPixels;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted after the dismissal has been processed.
        EventBus.getDefault().post(new ShowVideoEditorEveBus(1));
    }

    @Override
    public void showStickerList(List<StickerModel> stickers, boolean hasMore) {
        // The null check skips everything once onDestroyView has unbound the views.
        if (refreshTl != null) {
            // The load-more indicator is only finished for pages after the first.
            if (pageNumber != 1) {
                refreshTl.finishLoadmore();
            }

            // A null or empty result leaves the adapter untouched, but the load-more flag below is
            // still updated from hasMore.
            if (stickers != null && stickers.size() > 0) {
                if (pageNumber == 1) {
                    adapter.fillData(stickers,true);
                } else {
                    adapter.fillData(stickers,false);
                }
            }

            if(hasMore) {
                refreshTl.setEnableLoadmore(true);
            } else {
                refreshTl.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void showProgressBar() {
        // Guarded because the presenter can report after the bindings were cleared.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views, which the null checks in the callbacks rely on.
        unbinder.unbind();
    }
}
