/*
 * Holds an in-memory copy of one video_draft row. DBManager fills each field from the column of
 * the same meaning, and VideoDraftDB reads the fields back to bind insert and update parameters.
 * Adding a field therefore means touching the schema string, the three mappers and both SQL
 * statements.
 */
package com.elnerix.gua.db;

import java.io.Serializable;

/**
 * video_draft表
 */
public class DraftEntity implements Serializable{
	/**
	 * The database assigns this through AUTOINCREMENT; VideoDraftDB.insert does not bind it, so a
	 * newly built entity keeps 0 until it is read back.
	 */
	private int draftId;  //主键，draft_id
	private String description; //视频描述
	private String coverPath; //视频封面地址
	private int privateStatus; //是否私密
	/**
	 * Stored as one string in a varchar(300) column; the db layer does no splitting or joining.
	 */
	private String hintUserNames; //提醒的用户名
	private String hintUserIds; //提醒的用户id
	private long musicId; //当前选择的音频id
	private String musicName; //当前选择的音频名称
	private long videoDuration; //视频时长
	private int fromWhere; //视频来源
	/**
	 * queryAllDrafts leaves out any draft where this is empty, so this must be set for a draft to
	 * be listed.
	 */
	private String videoJsonPath; //视频的json信息保存路径
	/**
	 * Set by callers before insert; the column has no default value.
	 */
	private long createDate; //创建时间戳

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getDraftId() {
		return draftId;
	}

	public void setDraftId(int draftId) {
		this.draftId = draftId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVideoJsonPath() {
		return videoJsonPath;
	}

	public void setVideoJsonPath(String videoJsonPath) {
		this.videoJsonPath = videoJsonPath;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public long getMusicId() {
		return musicId;
	}

	public void setMusicId(long musicId) {
		this.musicId = musicId;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public int getPrivateStatus() {
		return privateStatus;
	}

	public void setPrivateStatus(int privateStatus) {
		this.privateStatus = privateStatus;
	}

	public long getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(long videoDuration) {
		this.videoDuration = videoDuration;
	}

	public int getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getHintUserNames() {
		return hintUserNames;
	}

	public void setHintUserNames(String hintUserNames) {
		this.hintUserNames = hintUserNames;
	}

	public String getHintUserIds() {
		return hintUserIds;
	}

	public void setHintUserIds(String hintUserIds) {
		this.hintUserIds = hintUserIds;
	}
	
	
}
