/*
 * Stores and reads race_message rows for a given user through DBManager. insert flattens a
 * MessageModel and its extend object into nine bound parameters in the order of the column list.
 * The per-user query returns the highest msgId first.
 */
package com.elnerix.gua.db;

import com.elnerix.gua.model.MessageModel;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 任务秘书DB
 */
public class RaceMessageDB implements Serializable{

	private static RaceMessageDB instance = new RaceMessageDB();
	
	public static RaceMessageDB getInstance(){
		return instance;
	}
	
	/**
	 * A duplicate msgId breaks the primary key and comes back as false from updateBySQL. A null
	 * getMsgExtend throws inside this method and also ends as false.
	 */
	public boolean insert(MessageModel msg,long userId){
		boolean result = false;
		try {
			Object[] objs = {
					msg.getMsgId(),msg.getMsgTitle(),msg.getMsgContent(),msg.getMsgType(),
					msg.getMsgTime(),msg.getMsgExtend().getActivityId(),msg.getMsgExtend().getuIcon(),
					msg.getMsgExtend().getuRole(),userId
			};
			result = DBManager.getInstance().updateBySQL("insert into race_message(msgId,msgTitle,msgContent,"
					+ "msgType,msgTime,activityId,uIcon,uRole,userId) values(?,?,?,?,?,?,?,?,?)", objs);
		} catch (Exception e) {
			// The exception is swallowed here, and only the false result signals the failure.
			e.getMessage();
		}
		return result;
	}
	
	public boolean delete(int msgId) {
		Object[] objs = { msgId };
		// Returns true even when no message has this id, because updateBySQL does not count rows.
		return DBManager.getInstance().updateBySQL("delete from race_message where msgId =?", objs);
	}
	
	public boolean deleteAll(){
		return DBManager.getInstance().deleteTable("delete from race_message");
	}
	
	public List<RaceMsgEntity> queryAllRaceMsgs(long userId) {
		String selection = String.valueOf(userId);
		String[] args = { selection };
		return DBManager.getInstance().queryAllRaceMsgs("select * from race_message where userId =? order by msgId desc", args);
	}
	
	/**
	 * Counts every row in race_message, whichever user it belongs to.
	 */
	public long getDraftCount() {
		String sql = "select count(*) from race_message";
		return DBManager.getInstance().queryDataCount(sql, null);
	}
}
