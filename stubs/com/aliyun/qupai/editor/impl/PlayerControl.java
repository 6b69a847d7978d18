// Stand-in for the short-video SDK's internal player control (no renderer: pasters are not drawn).
package com.aliyun.qupai.editor.impl;

import android.graphics.Bitmap;

import com.aliyun.qupai.editor.OnPasterResumeAndSave;
import com.aliyun.struct.effect.EffectCaption;
import com.aliyun.struct.effect.EffectImage;
import com.aliyun.struct.effect.EffectPaint;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.effect.EffectText;

class PlayerControl {
    void setDisplaySize(int width, int height) {
    }

    void setOnPasterResumeAndSave(OnPasterResumeAndSave listener) {
    }

    int addSubtitle(Bitmap bitmap, EffectText text) {
        return 0;
    }

    int addEffectPaster(EffectPaster paster) {
        return 0;
    }

    int setEffectWaterMark(EffectImage image) {
        return 0;
    }

    int addCaptionPaster(Bitmap bitmap, EffectCaption caption) {
        return 0;
    }

    void removePaster(EffectPaster paster) {
    }

    void hidePaster(EffectPaster paster) {
    }

    void showPaster(EffectPaster paster) {
    }

    void showTextPaster(Bitmap bitmap, EffectText text) {
    }

    void showCaptionPaster(Bitmap bitmap, EffectCaption caption) {
    }

    void removeCanvas() {
    }

    int applyPaintCanvas(EffectPaint paint) {
        return 0;
    }
}
