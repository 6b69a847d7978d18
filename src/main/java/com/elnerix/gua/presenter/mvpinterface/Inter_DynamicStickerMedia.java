/*
 * Delivers sticker models with an isFirstTime flag, alongside the inherited progress-bar
 * callbacks.
 */
package com.elnerix.gua.presenter.mvpinterface;

import com.elnerix.gua.model.StickerModel;

import java.util.List;

public interface Inter_DynamicStickerMedia extends CommonInter {
    void showStickerList(List<StickerModel> list,boolean isFirstTime);
}
