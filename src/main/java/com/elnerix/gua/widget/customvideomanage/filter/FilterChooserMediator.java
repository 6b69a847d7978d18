/*
 * Shows a frameless, bottom-anchored dialog with a horizontal list of either beauty levels or
 * color filters, and reports choices over EventBus. newInstance packs three ints into the fragment
 * arguments, and onCreate reads them back. onCreateView then binds the views, builds the list for
 * the mode given by fromWhere, and wires the click listener, in that order. A filter click posts a
 * SelectColorFilter tagged with goWhere, and every dismiss posts ShowVideoEditorEveBus with the
 * same goWhere. onResume stretches the window to the full screen width.
 */
package com.elnerix.gua.widget.customvideomanage.filter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnerix.gua.R;
import com.elnerix.gua.model.eventbus.ShowVideoEditorEveBus;
import com.elnerix.gua.util.CopyResourceUtil;
import com.elnerix.gua.widget.SpacesItemDecoration;
import com.elnerix.gua.widget.customvideomanage.EffectInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 美颜、滤镜选择弹窗
 */
public class FilterChooserMediator extends DialogFragment implements OnItemClickListener {
    /**
     * Bound fields stay package-visible so that FilterChooserMediator_ViewBinding can assign them
     * directly.
     */
    @BindView(R.id.effect_rv)
    RecyclerView effectRv;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.title_tv)
    TextView titleTv;
    private Activity activity;
    private FilterAdapter filterAdapter;
    private BeautyAdapter beautyAdapter;


    public static final String TAG_FROM_WHERE = "FilterChooserMediator.tag_from_where";
    public static final String TAG_GO_WHERE = "FilterChooserMediator.tag_go_where";
    public static final String TAG_CURRENT_BEAUTY = "FilterChooserMediator.tag_current_beauty";


    /**
     * 1 selects beauty mode and 2 or 3 select filter mode. Any other value leaves the list with no
     * adapter and no title.
     */
    private int fromWhere;
    private int goWhere;
    /**
     * This is the initially selected item for either adapter. In filter mode it is also the
     * position the list scrolls to.
     */
    private int currentBeauty;


    /**
     * Values go into the arguments Bundle rather than fields, so the framework restores them when
     * the fragment is recreated.
     */
    public static FilterChooserMediator newInstance(int fromWhere, int goWhere, int currentBeauty) {
        FilterChooserMediator videoFilterChooser = new FilterChooserMediator();
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_FROM_WHERE, fromWhere);
        bundle.putInt(TAG_GO_WHERE, goWhere);
        bundle.putInt(TAG_CURRENT_BEAUTY, currentBeauty);
        videoFilterChooser.setArguments(bundle);
        return videoFilterChooser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The style must be set before the dialog is created, which is why it happens in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QUDemoBottomStyle);
        // Without arguments all three values stay 0, so setupEffectView matches no branch.
        if (getArguments() != null) {
            fromWhere = getArguments().getInt(TAG_FROM_WHERE);
            goWhere = getArguments().getInt(TAG_GO_WHERE);
            currentBeauty = getArguments().getInt(TAG_CURRENT_BEAUTY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window exist by this callback, so the enter and exit animation can be
        // attached here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottom_dialog_animation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_filter_container, container);
        unbinder = ButterKnife.bind(this, view);
        // Must run before bindListeners, because bindListeners only wires filterAdapter after this
        // call has created it.
        setupEffectView();
        bindListeners();
        return view;
    }

    private void setupEffectView() {
        if (fromWhere == 1) {
            titleTv.setText("美颜");
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            effectRv.setLayoutManager(layoutManager);
            effectRv.addItemDecoration(new SpacesItemDecoration(30));
            beautyAdapter = new BeautyAdapter(activity, currentBeauty);
            effectRv.setAdapter(beautyAdapter);
            // Beauty items are just the levels 0 through 5, six entries in all.
            List<Integer> beautyList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                beautyList.add(i);
            }
            beautyAdapter.fillData(beautyList);
        } else if (fromWhere == 2 || fromWhere == 3) {
            titleTv.setText("滤镜");
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            effectRv.setLayoutManager(layoutManager);
            effectRv.addItemDecoration(new SpacesItemDecoration(20));
            filterAdapter = new FilterAdapter(activity, currentBeauty);
            effectRv.setAdapter(filterAdapter);
            filterAdapter.fillData(CopyResourceUtil.getColorFilterList());
            // Puts the current filter at the leading edge with no offset. For example,
            // currentBeauty 4 shows item 4 first.
            layoutManager.scrollToPositionWithOffset(currentBeauty,0);
        }
    }


    /**
     * Only the filter adapter gets a listener, so in beauty mode clicks never reach onItemClick
     * here.
     */
    private void bindListeners() {
        if (null != filterAdapter) {
            filterAdapter.setOnItemClickListener(this);
        }
    }


    @Override
    public void onResume() {
        // Gravity is applied before super.onResume so the dialog is already bottom-anchored when
        // it is shown.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();  //获取对话框当前的参值
        // On a 1080-pixel-wide display, the dialog becomes 1080 pixels wide.
        p.width = d.widthPixels; //宽度设置为屏幕宽度
        getDialog().getWindow().setAttributes(p);  //设置生效
    }

    @Override
    public boolean onItemClick(EffectInfo effectInfo, int position) {
        // The clicked position becomes the event's index, and goWhere travels in its fromWhere
        // field. Returning true reports the click as handled.
        EventBus.getDefault().post(new SelectColorFilter.Builder().effectInfo(effectInfo).index(position).fromWhere(goWhere).build());
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismiss, whether or not a filter was picked.
        EventBus.getDefault().post(new ShowVideoEditorEveBus(goWhere));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. A second call would throw, because the binding forgets its
        // target after the first.
        unbinder.unbind();
    }
}
