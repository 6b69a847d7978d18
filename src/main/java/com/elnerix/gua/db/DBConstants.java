/*
 * Holds the database file name, the schema version and the two CREATE TABLE statements that
 * DBHelper runs. The version number and the upgrade check in DBHelper, which looks for version 11,
 * have to change together.
 */
package com.elnerix.gua.db;

public class DBConstants {
	 /**
	  * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, but
	  * DBHelper only acts when the new version is exactly 11.
	  */
	 public static final int DB_COMMON_VERSION = 11;
	 public static final String DB_COMMON_NAME = "elnerix.db";;
	 /**
	  * 创建视频草稿表
	  */
	 public static final String VIDEO_DRAFT = "create table video_draft("
				+ "draft_id integer PRIMARY KEY AUTOINCREMENT,"
				+ "description varchar(200)," //视频描述
				+ "cover_path varchar(100)," //视频封面地址
				+ "private_status int(2),"   //是否私密
				+ "hint_user_names varchar(300),"
				+ "hint_user_ids varchar(100)," 
				+ "music_id long(10)," //当前选择的音频id
				+ "music_name varchar(200)," //当前选择的音频名称
				+ "video_duration long(10)," //视频时长
				+ "from_where int(2),"     //视频来源
				+ "video_json_path varchar(100)," //视频json信息保存路径
				+ "create_date long(20)" + ");";   //创建时间
	 
	 /**
	  * 创建任务消息表
	  */
	 public static final String RACE_MESSAGE = "create table race_message("
				+ "msgId integer PRIMARY KEY,"
				+ "msgTitle varchar(100),"      //标题
				+ "msgContent varchar(200),"    //内容
				+ "msgType int(2),"             //消息类型
				+ "msgTime long(20),"           //消息时间
				+ "activityId long(20),"        //活动ID
				+ "uIcon varchar(200),"         //用户头像
				+ "uRole int(2)," + "userId long(20)" + ");";
}
