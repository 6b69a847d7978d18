/*
 * Passes an int percent to the view, and hands the downloaded File over through downloadComplete.
 */
package com.elnerix.gua.presenter.mvpinterface;

import java.io.File;

public interface Inter_ForceUpdate extends CommonInter {
    void setProgressbar(int percent);
    void downloadComplete(File file);
}
