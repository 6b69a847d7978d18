/*
 * Adds a single not-registered hint to the inherited progress-bar callbacks.
 */
package com.elnerix.gua.presenter.mvpinterface;

public interface Inter_LoginAndRegister extends CommonInter {
    void hintNotRegister();
}
