/*
 * Enumerates editor pages in tab order; get(position) indexes values() and index() returns the
 * ordinal, so the two are inverses.
 */
package com.elnerix.gua.widget.customvideomanage;

public enum  UIEditorPage {
    FILTER_EFFECT,  //特效
    OVERLAY,        //叠加
    CAPTION,        //字幕
    MV,             //MV
    AUDIO_MIX,      //混音器
    PAINT,          //画笔
    FONT;           //字体

    public static UIEditorPage get(int position){
        return UIEditorPage.values()[position];
    }

    public int index(){
        return this.ordinal();
    }
}
