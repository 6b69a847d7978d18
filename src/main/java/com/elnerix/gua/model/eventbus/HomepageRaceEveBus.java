/*
 * Serializable message wrapping a BannerModel reference; the constructor stores it as given,
 * without copying or null checks.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.BannerModel;

import java.io.Serializable;

/**
 *描述：传递比赛到主页
 *
 */

public class HomepageRaceEveBus implements Serializable {

    public BannerModel bannerModel; //比赛

    public HomepageRaceEveBus(BannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }
}
