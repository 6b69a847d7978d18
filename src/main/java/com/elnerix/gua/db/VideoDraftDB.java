/*
 * Reads and writes video_draft rows through DBManager using positional SQL. Each parameter array
 * is kept in the same order as its column list. Inserts leave draft_id to AUTOINCREMENT, and
 * updates, deletes and single lookups find the row by draft_id.
 */
package com.elnerix.gua.db;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 草稿视频表video_draft操作类
 */
public class VideoDraftDB implements Serializable{
	private static VideoDraftDB instance = new VideoDraftDB();
	
	public static VideoDraftDB getInstance(){
		return instance;
	}
	
	public boolean insert(DraftEntity entity){
		boolean result = false;
		try {
			// This order must match the insert column list below position by position; swapping
			// two entries stores values in the wrong columns without any error.
			Object[] objs = {
					entity.getDescription(),entity.getCoverPath(),entity.getPrivateStatus(),
					entity.getHintUserNames(),entity.getHintUserIds(),entity.getMusicId(),
					entity.getMusicName(),entity.getVideoDuration(),entity.getFromWhere(),
					entity.getVideoJsonPath(),entity.getCreateDate()
			};
			result = DBManager.getInstance().updateBySQL("insert into video_draft(description,cover_path,"
					+ "private_status,hint_user_names,hint_user_ids,music_id,music_name,"
					+ "video_duration,from_where,video_json_path,create_date) values(?,?,?,?,?,?,?,?,?,?,?)", objs);
		} catch (Exception e) {
			e.getMessage();
		}
		return result;
	}
	
	public boolean delete(int draftId) {
		Object[] objs = { draftId };
		// Returns true even if no draft had this id, because updateBySQL does not count rows.
		return DBManager.getInstance().updateBySQL("delete from video_draft where draft_id =?", objs);
	}
	
	public boolean deleteAll(){
		return DBManager.getInstance().deleteTable("delete from video_draft");
	}
	
	public List<DraftEntity> queryAll(){
		// Newest drafts come first, and rows with an empty video JSON path are filtered out by
		// queryAllDrafts.
		return DBManager.getInstance().queryAllDrafts("select * from video_draft order by draft_id desc", null);
	}
	
	public DraftEntity queryOne(int draftId){
		String selection = String.valueOf(draftId);
		String[] args = { selection };
		// When nothing matches, this returns an empty DraftEntity with draftId 0 rather than null,
		// so callers should check getDraftId.
		return DBManager.getInstance().queryOneBySQL("select * from video_draft where draft_id=?", args);
	}

	public boolean updateEntity(DraftEntity entity) {
		// draftId goes last because it binds to the where clause after the eleven set columns.
		// Every column is overwritten, so the entity should be fully populated first, for example
		// one obtained from queryOne.
		Object[] objs = { 
				entity.getDescription(),entity.getCoverPath(),entity.getPrivateStatus(),
				entity.getHintUserNames(),entity.getHintUserIds(),entity.getMusicId(),
				entity.getMusicName(),entity.getVideoDuration(),entity.getFromWhere(),
				entity.getVideoJsonPath(),entity.getCreateDate(),entity.getDraftId() };
		return DBManager.getInstance().updateBySQL("update video_draft set "
				+ "description=?,cover_path=?,private_status=?,hint_user_names=?,hint_user_ids=?,"
				+ "music_id=?,music_name=?,video_duration=?,from_where=?,video_json_path=?,"
				+ "create_date=? where draft_id=?", objs);
	}
	
	/**
	 * Counts every row, including the ones queryAll hides for an empty JSON path, so this can
	 * exceed the size of queryAll's list.
	 */
	public long getDraftCount() {
		String sql = "select count(*) from video_draft";
		return DBManager.getInstance().queryDataCount(sql, null);
	}
}
