/*
 * Adapts the paster-rendering interface onto the PlayerControl given at construction, forwarding
 * each Bitmap-based call to the control with the same arguments. Methods that add subtitles,
 * pasters, watermarks or captions take the control's native result and pass it through
 * AliyunErrorCodeInternal.getErrorByNative before returning it, while the show, hide, remove and
 * display-size calls return nothing. The BitmapGenerator overloads never reach the control: the
 * add variants return 0 and the show variants have empty bodies.
 */
package com.aliyun.qupai.editor.impl;

import android.graphics.Bitmap;

import com.aliyun.nativerender.BitmapGenerator;
import com.aliyun.querrorcode.AliyunErrorCodeInternal;
import com.aliyun.qupai.editor.AliyunPasterRender;
import com.aliyun.qupai.editor.OnPasterResumeAndSave;
import com.aliyun.struct.effect.EffectCaption;
import com.aliyun.struct.effect.EffectImage;
import com.aliyun.struct.effect.EffectPaint;
import com.aliyun.struct.effect.EffectPaster;
import com.aliyun.struct.effect.EffectText;

class AliyunPasterRenderToLocal implements AliyunPasterRender {
    /**
     * Every method delegates to this control, which holds all rendering state, so this class keeps
     * none of its own.
     */
    private final PlayerControl control;

    AliyunPasterRenderToLocal(PlayerControl control) {
        this.control = control;
    }

    @Override
    public void setDisplaySize(int width, int height) {
        control.setDisplaySize(width, height);
    }

    @Override
    public void setOnPasterResumeAndSave(OnPasterResumeAndSave onPasterResumeAndSave) {
        control.setOnPasterResumeAndSave(onPasterResumeAndSave);
    }

    @Override
    public int addSubtitle(Bitmap bitmap, EffectText effectText) {
        // The control returns a native status code, and converting it here means callers receive
        // the mapped code rather than the raw native value.
        return AliyunErrorCodeInternal.getErrorByNative(control.addSubtitle(bitmap, effectText));
    }

    @Override
    public int addSubtitle(BitmapGenerator generator, EffectText effect) {
        // Generator-based subtitles are not supported by this renderer
        return 0;
    }

    @Override
    public int addEffectPaster(EffectPaster effectPaster) {
        return AliyunErrorCodeInternal.getErrorByNative(control.addEffectPaster(effectPaster));
    }

    @Override
    public int setEffectWaterMark(EffectImage effectImage) {
        return AliyunErrorCodeInternal.getErrorByNative(control.setEffectWaterMark(effectImage));
    }

    @Override
    public int addCaptionPaster(Bitmap bitmap, EffectCaption effectCaption) {
        return AliyunErrorCodeInternal.getErrorByNative(control.addCaptionPaster(bitmap, effectCaption));
    }

    @Override
    public int addCaptionPaster(BitmapGenerator generator, EffectCaption effectCaption) {
        // Generator-based captions are not supported by this renderer
        return 0;
    }

    @Override
    public void removePaster(EffectPaster paster) {
        control.removePaster(paster);
    }

    @Override
    public void hidePaster(EffectPaster paster) {
        control.hidePaster(paster);
    }

    @Override
    public void showPaster(EffectPaster paster) {
        control.showPaster(paster);
    }

    @Override
    public void showTextPaster(Bitmap bitmap, EffectText paster) {
        control.showTextPaster(bitmap, paster);
    }

    /**
     * Empty body, so a text paster built from a generator is not shown through this renderer and
     * only the Bitmap overload reaches the control.
     */
    @Override
    public void showTextPaster(BitmapGenerator bg, EffectText paster) {
    }

    @Override
    public void showCaptionPaster(Bitmap bmp, EffectCaption paster) {
        control.showCaptionPaster(bmp, paster);
    }

    @Override
    public void showCaptionPaster(BitmapGenerator bg, EffectCaption paster) {
    }

    @Override
    public void removeCanvas() {
        control.removeCanvas();
    }

    @Override
    public int applyPaintCanvas(EffectPaint effectPaint) {
        // Unlike the add methods, this result is returned exactly as the control gives it, without
        // getErrorByNative conversion.
        return control.applyPaintCanvas(effectPaint);
    }
}
