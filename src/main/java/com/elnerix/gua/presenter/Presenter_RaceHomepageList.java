/*
 * Fetches two paged race lists for a view and hands it each page. Each public method shows the
 * view's progress bar, serializes {"currentPage": page} to JSON with Gson, encrypts it and posts
 * it as the single form field inputParams. Its anonymous handler then hides the bar and checks the
 * result code. It decrypts the datas string, parses it into a ManageModel and passes a race list
 * and a has-next flag to the view. Page 1 is treated as a refresh. The page reaches the handler
 * only through the final parameter it captures, so no paging state is kept in the presenter.
 */
package com.elnerix.gua.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.elnerix.gua.appbase.RestApi;
import com.elnerix.gua.model.CommonModel;
import com.elnerix.gua.model.ManageModel;
import com.elnerix.gua.model.RaceModel;
import com.elnerix.gua.network.DefaultHttpResponseHandler;
import com.elnerix.gua.network.EncryptUtil;
import com.elnerix.gua.network.ErrorCode;
import com.elnerix.gua.network.ErrorInfo;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.presenter.mvpinterface.Inter_RaceHomepageList;
import com.elnerix.gua.util.JsonUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Presenter_RaceHomepageList {
    private Inter_RaceHomepageList raceView;
    private Activity activity;

    public Presenter_RaceHomepageList(Activity activity, Inter_RaceHomepageList raceView){
        this.activity = activity;
        this.raceView = raceView;
    }

    /**
     * 发出接口请求赛事主页的热门赛事列表
     */
    public void getHotData(final int page) {
        // The bar is hidden after a response or a failure, and no request is
        // sent if encryption returns null.
        raceView.showProgressBar();
        // The handler captures the page that was requested, so a response is always judged against
        // the page that was sent, not a later one.
        DefaultHttpResponseHandler httpResponseHandler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Object o) {
                // The payload is cast to CommonModel, so a success object of any other type throws
                // ClassCastException here.
                handleHotResponse(i, (CommonModel) o);
            }

            @Override
            public void onFalure(int i, ErrorInfo errorInfo) {
                raceView.hideProgressBar();
            }

            public void handleHotResponse(int i, CommonModel response) {
                raceView.hideProgressBar();
                // Any non-OK result code shows the server message as a toast and leaves the list
                // unchanged.
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String decrptRes = EncryptUtil.decrypt(response.getDatas());
                    ManageModel manageModel = JsonUtil.jsonToObj(decrptRes, ManageModel.class);
                    // If decryption or parsing yields null, the view gets neither a list nor
                    // noData.
                    if (manageModel != null) {
                        //如果是刷新的,才加入置顶,编辑的
                        if (page == 1) {
                            // On a refresh the order is pinned list, then edited list, then hot
                            // data: for example 2 pinned, 1 edited and 10 hot give 13 items,
                            // passed with the hot list's has-next flag.
                            List<RaceModel> raceList = new LinkedList<>();
                            if (manageModel.getTopActivityList() != null && manageModel.getTopActivityList().size() >0) {
                                raceList.addAll(manageModel.getTopActivityList());
                            }
                            if (manageModel.getArtificialActivityList() != null && manageModel.getArtificialActivityList().size() >0) {
                                raceList.addAll(manageModel.getArtificialActivityList());
                            }

                            if (manageModel.getHotList() != null && manageModel.getHotList().getDatas() != null && manageModel.getHotList().getDatas().size() > 0) {
                                raceList.addAll(manageModel.getHotList().getDatas());
                                raceView.showRaceList(raceList, manageModel.getHotList().isHaveNext());
                            } else {
                                //如果热门列表为空，那就显示置顶的，编辑的，但是hasMore没有了
                                if (raceList != null && raceList.size() > 0) {
                                    // With no hot page, there is nothing further to load, so
                                    // has-next is passed as false.
                                    raceView.showRaceList(raceList, false);
                                } else {
                                    //如果所有列表都为空，那就显示noData吧
                                    raceView.noData();
                                }
                            }
                        } else {
                            // Later pages carry only hot data, and an empty later page is ignored
                            // without calling noData.
                            if (manageModel.getHotList() != null && manageModel.getHotList().getDatas() != null && manageModel.getHotList().getDatas().size() > 0) {
                                raceView.showRaceList(manageModel.getHotList().getDatas(), manageModel.getHotList().isHaveNext());
                            }
                        }
                    }
                } else {
                    raceView.showToast(response.getMessage());
                }
            }
        };

        String url = RestApi.URL.RaceModule.GetHotRaceList;

        Map<String, Object> map = new HashMap<>();

        map.put("currentPage", page);

        String json = new Gson().toJson(map);
        String str = EncryptUtil.encryp(json);

        if (str != null) {
            Map<String, Object> params2 = new HashMap<>();
            // The server sees one field, inputParams, whose value is the encrypted form of JSON
            // such as {"currentPage":2}.
            params2.put("inputParams", str);
            HttpUtil.post(url, params2, httpResponseHandler);
        }
    }

    /**
     * Same request flow as getHotData against a different URL. The response is read only from
     * activityCardList, with no pinned or edited entries merged in.
     */
    public void getCareData(final int page) {
        raceView.showProgressBar();
        DefaultHttpResponseHandler handler = new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Object o) {
                handleCareResponse(i, (CommonModel) o);
            }

            @Override
            public void onFalure(int i, ErrorInfo errorInfo) {
                raceView.hideProgressBar();
            }

            public void handleCareResponse(int i, CommonModel response) {
                raceView.hideProgressBar();
                if (response.getResultCode().equals(ErrorCode.EVERYTHING_OK)) {
                    String decrptRes = EncryptUtil.decrypt(response.getDatas());
                    ManageModel manageModel = JsonUtil.jsonToObj(decrptRes, ManageModel.class);
                    // Each link in the chain is null-checked, so a missing model, card list or
                    // data list falls through to the empty branch.
                    if (manageModel != null && manageModel.getActivityCardList() != null && manageModel.getActivityCardList().getDatas() != null && manageModel.getActivityCardList().getDatas().size() > 0) {
                        raceView.showRaceList(manageModel.getActivityCardList().getDatas(), manageModel.getActivityCardList().isHaveNext());
                    } else {
                        // Only an empty first page shows the no-data state; an empty later page
                        // leaves the current list as it is.
                        if (page == 1) {
                            //1表示刷新数据
                            raceView.noData();
                        }
                    }
                } else {
                    raceView.showToast(response.getMessage());
                }
            }
        };

        String url = RestApi.URL.RaceModule.GetCareRaceList;

        Map<String, Object> map = new HashMap<>();

        map.put("currentPage", page);

        String json = new Gson().toJson(map);
        String str = EncryptUtil.encryp(json);

        if (str != null) {
            Map<String, Object> params2 = new HashMap<>();
            params2.put("inputParams", str);
            HttpUtil.post(url, params2, handler);
        }
    }

}
