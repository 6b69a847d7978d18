/*
 * Shows a province and city picker in a popup, with list data parsed from a JSON asset off the
 * main thread. The popup listens on the default EventBus. An event with fromWhere 1 records the
 * province and switches to the city list; one with fromWhere 2 records the city, posts a combined
 * result event with fromWhere 3 and closes. It registers in the constructor, registers again in
 * showAtLocation if dismiss unregistered it, and dismiss unregisters, so every show pairs with one
 * dismiss. The province and city tabs switch which list is visible.
 */
package com.elnerix.gua.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnerix.gua.R;
import com.elnerix.gua.adapter.SelectAddressAdapter;
import com.elnerix.gua.model.AddressModel;
import com.elnerix.gua.model.eventbus.SelectAddressEveBus;
import com.elnerix.gua.util.JsonUtil;
import com.elnerix.gua.util.PageRelatedUtil;
import com.elnerix.gua.util.ViewUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ResourceAsColor")
public class SelectAddressPopWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    ListView provinceListView;
    ListView cityListView;
    ImageView closeIv;
    TextView provinceTv;
    TextView cityTv;
    View provinceView;
    View cityView;
    private Activity activity;
    /**
     * Written by the background step and read in onPostExecute; it stays null if the asset cannot
     * be read.
     */
    private List<AddressModel> addressList = null;

    private SelectAddressAdapter provinceAdapter;
    private SelectAddressAdapter cityAdapter;

    /**
     * Province and city selections are combined into the result event once a city is chosen.
     */
    private String selectedProvinceCode;
    private String selectedCityCode;
    private String selectedProvinceName;
    private String selectedCityName;

    public SelectAddressPopWindow(Activity context) {
        super(context);
        this.activity = context;
        // Registered at construction so events are received from the start; showAtLocation
        // re-registers only after dismiss has unregistered it.
        EventBus.getDefault().register(this);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_window_select_address_list, null);
        closeIv = (ImageView) ViewUtils.find(contentView,R.id.close_iv);
        provinceTv = (TextView) ViewUtils.find(contentView,R.id.province_tv);
        cityTv = (TextView) ViewUtils.find(contentView,R.id.city_tv);
        provinceView = ViewUtils.find(contentView,R.id.province_view);
        cityView = ViewUtils.find(contentView,R.id.city_view);
        provinceListView = (ListView) ViewUtils.find(contentView,R.id.province_lv);
        cityListView = (ListView) ViewUtils.find(contentView, R.id.city_lv);
        
        closeIv.setOnClickListener(this);
        provinceTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);

        provinceAdapter = new SelectAddressAdapter(activity,1);
        provinceListView.setAdapter(provinceAdapter);
        cityAdapter = new SelectAddressAdapter(activity,2);
        cityListView.setAdapter(cityAdapter);
        // Only the province adapter gets data directly; the city adapter is attached to it here.
        provinceAdapter.setChildAdapter(cityAdapter);

        // Starts the asynchronous load, so the province list is empty until it finishes.
        loadAddressData();

        this.setContentView(contentView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 400dp, converted to pixels for the screen density.
        this.setHeight(PageRelatedUtil.dp2px(activity,400));

        this.setFocusable(true);

        this.setAnimationStyle(R.style.popwin_anim_style);

        ColorDrawable dw = new ColorDrawable(0x0);

        this.setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top edge of the panel inside the content view. A release above it, outside the
                // panel, closes the popup, and returning true consumes every touch that reaches
                // this listener.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        ViewUtils.backgroundAlpha(activity,0.7f);
        // Needed when the same instance is shown again after dismiss; EventBus throws if a
        // subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        ViewUtils.backgroundAlpha(activity,1f);
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.province_tv:
                // Each tab switches only when its own list is hidden, so tapping the tab already
                // shown does nothing.
                if (provinceListView.getVisibility() == View.GONE){
                    provinceListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.GONE);
                }
                break;
            case R.id.city_tv:
                if (cityListView.getVisibility() == View.GONE){
                    cityListView.setVisibility(View.VISIBLE);
                    provinceListView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectAddressEveBus selectAddressEveBus){
        if (selectAddressEveBus != null){
            // Events with fromWhere 3, including the result this popup posts below, match neither
            // branch and are ignored.
            if (selectAddressEveBus.fromWhere == 1){
                selectedProvinceCode = selectAddressEveBus.code;
                selectedProvinceName = selectAddressEveBus.name;
                provinceTv.setText(selectAddressEveBus.name);
                provinceTv.setTextColor(ContextCompat.getColor(activity,R.color.color_666666));
                // After 300 ms the province list and its indicator are hidden, and the city tab
                // and list are shown.
                provinceTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (provinceListView != null){
                            provinceView.setVisibility(View.INVISIBLE);
                            cityView.setVisibility(View.VISIBLE);
                            cityTv.setVisibility(View.VISIBLE);
                            cityListView.setVisibility(View.VISIBLE);
                            provinceListView.setVisibility(View.GONE);
                        }
                    }
                },300);
            }else if (selectAddressEveBus.fromWhere == 2){
                selectedCityCode = selectAddressEveBus.code;
                selectedCityName = selectAddressEveBus.name;
                cityTv.setText(selectAddressEveBus.name);
                cityTv.setTextColor(ContextCompat.getColor(activity,R.color.color_666666));
                cityView.setVisibility(View.GONE);
                cityTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (provinceTv != null){
                            String name = "";
                            String code = "";
                            // Without a province, the name is just the city and the code ends in
                            // "@". For example, province "A" coded "11" and city "B" coded "1101"
                            // give name "AB" and code "11@1101"; with no province they give "B"
                            // and "1101@".
                            if (null == selectedProvinceName || selectedProvinceName.equals("")){
                                name = selectedCityName;
                                code = selectedCityCode + "@";
                            }else {
                                name = selectedProvinceName + selectedCityName;
                                code = selectedProvinceCode + "@" + selectedCityCode ;
                            }
                            EventBus.getDefault().post(new SelectAddressEveBus(name,code,3));// 将最终选择的地址发送
                            // dismiss unregisters this popup, so no further events arrive until it
                            // is shown again.
                            dismiss();
                        }
                    }
                },300);

            }
        }
    }

    /**
     * 加载本地存储的地址json数据
     */
    private void loadAddressData(){

        // Reads and parses the asset on a background thread, then hands the list to the province
        // adapter on the main thread.
        new AsyncTask<Void, Void, List<AddressModel>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<AddressModel> doInBackground(Void... params) {

                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(
                    activity.getAssets().open("provinceAndCity.json"),"UTF-8");
                    BufferedReader bufReader = new BufferedReader(inputStreamReader);
                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // Lines are joined without separators, which JSON tolerates because line
                    // breaks there are only whitespace between tokens.
                    while((line = bufReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    bufReader.close();
                    inputStreamReader.close();

                    addressList = JsonUtil.jsonToList(stringBuilder.toString(),
                    new TypeToken<List<AddressModel>>(){}.getType());

                } catch (IOException e) {
                    // After a read failure addressList stays null, so onPostExecute fills nothing.
                    e.printStackTrace();
                }

                return addressList;
            }

            @Override
            protected void onPostExecute(List<AddressModel> result) {
                super.onPostExecute(result);
                // Only a non-empty list is handed on. The check reads the field, which holds the
                // same list the background step returned.
                if (null != addressList && addressList.size() > 0){
                    if (null != cityAdapter){
                        provinceAdapter.fillData(addressList);
                    }
                }
            }
        }.execute();


    }
}
