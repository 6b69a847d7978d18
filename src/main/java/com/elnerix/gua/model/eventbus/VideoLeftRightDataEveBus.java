/*
 * Event object carrying one VideoModel in a public field, stored by the constructor as given.
 */
package com.elnerix.gua.model.eventbus;

import com.elnerix.gua.model.VideoModel;

import java.io.Serializable;

public class VideoLeftRightDataEveBus implements Serializable{
    public VideoModel data;

    public VideoLeftRightDataEveBus(VideoModel data){
        this.data=data;
    }
}
