/*
 * Passes a SignModel and an int point count to the view.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.SignModel;

public interface Inter_SignIn extends CommonInter {
    void showSignData(SignModel signModel);
    void signPoint(int count);
}
