/*
 * Describes one audio item as a serializable bean: two long ids, string fields for names, icons,
 * author and URL, an int type code and a favorite flag. Each getter returns what its setter
 * stored. Until set, the strings are null, the ids and type are 0, and favorite is false.
 */
package com.elnerix.gua.model;

import java.io.Serializable;

public class MusicModel implements Serializable {
    /**
     * Both ids are longs, so values above the int limit of 2,147,483,647 fit without overflow.
     * Each reads 0 until set.
     */
    private long audioId, audioUserId;
    private String audioName, audioIcon, audioUrl, audioUserName, audioAuthor, audioUserIcon;
    /**
     * audioType is an unchecked int, so any value is stored.
     */
    private int audioType;
    private boolean favorite;

    public String getAudioUserIcon() {
        return audioUserIcon;
    }

    public void setAudioUserIcon(String audioUserIcon) {
        this.audioUserIcon = audioUserIcon;
    }

    public String getAudioAuthor() {
        return audioAuthor;
    }

    public void setAudioAuthor(String audioAuthor) {
        this.audioAuthor = audioAuthor;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioIcon() {
        return audioIcon;
    }

    public void setAudioIcon(String audioIcon) {
        this.audioIcon = audioIcon;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public long getAudioUserId() {
        return audioUserId;
    }

    public void setAudioUserId(long audioUserId) {
        this.audioUserId = audioUserId;
    }

    public String getAudioUserName() {
        return audioUserName;
    }

    public void setAudioUserName(String audioUserName) {
        this.audioUserName = audioUserName;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * favorite is plain mutable state, and changing it here affects only this object.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
