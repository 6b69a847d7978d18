/*
 * Delivers user search results for selecting an organization, or signals noData.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.UserModel;

import java.util.List;

public interface Inter_SelectOrganization extends CommonInter {
    void showSearchResult(List<UserModel> list);
    void noData();
}
