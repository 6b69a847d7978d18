/*
 * Wraps one shared writable SQLiteDatabase behind a singleton. getInstance builds the DBHelper
 * lazily from the application context and opens the connection, so callers must go through
 * getInstance before using the instance methods. Write helpers run raw SQL or the
 * ContentValues-based insert, update and delete; a caught exception becomes a false return after
 * its stack trace is printed. The list and single-row queries map cursor rows into DraftEntity or
 * RaceMsgEntity by column name and close their cursor in a finally block, while queryMutiCursor
 * and queryByNotSQL hand an open cursor to the caller. releaseConn closes the shared connection,
 * and the next getInstance call reopens it.
 */
package com.elnerix.gua.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * The instance is created eagerly, but the helper and the connection it relies on are set up
	 * only inside getInstance.
	 */
	private static DBManager instance = new DBManager();;

	private DBManager() {
	}

	/**
	 * Static, so every caller shares one helper and one connection.
	 */
	private static DBHelper dbHelper = null;
	private static SQLiteDatabase database = null;

	/**
	 * Builds the helper on the first call, then reopens the connection if releaseConn has cleared
	 * it. Callers should therefore fetch the instance again rather than keep it across a
	 * releaseConn.
	 */
	public static DBManager getInstance() {
		if (dbHelper == null) {
			dbHelper = new DBHelper(GuaApplication.getContext());
		}
		getDataBaseConn();
		return instance;
	}

	/**
	 * Binds objs to the ? placeholders in order. It returns true whenever execSQL completes,
	 * because execSQL reports no row count; deleting a msgId that does not exist still gives true.
	 */
	public boolean updateBySQL(String sql, Object[] objs) {
		boolean res = false;
		try {
			database.execSQL(sql, objs);
			res = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * Works the same as the single-argument updateBySQL; the table classes use it for whole-table
	 * deletes.
	 */
	public boolean deleteTable(String sql){
		boolean res = false;
		try {
			database.execSQL(sql);
			res = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	public boolean updateBySQL(String sql) {
		boolean res = false;
		try {
			database.execSQL(sql);
			res = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Requires dbHelper to be set already, which getInstance ensures before calling it.
	 */
	public static void getDataBaseConn() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
	}

	/**
	 * Nulling the field after closing is what lets getDataBaseConn reopen the connection on the
	 * next getInstance call.
	 */
	public void releaseConn() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Maps every row into a DraftEntity using the video_draft column names, so the query must
	 * select those columns. An empty result gives an empty list, never null. An exception partway
	 * through returns the rows read up to that point.
	 */
	public List<DraftEntity> queryBySQL(String sql, String[] args) {
		Cursor cursor = null;
		List<DraftEntity> list = new ArrayList<DraftEntity>();
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor != null) {
				DraftEntity entity;
				while (cursor.moveToNext()) {
					entity = new DraftEntity();
					entity.setDraftId(cursor.getInt(cursor
							.getColumnIndex("draft_id")));
					entity.setDescription(cursor.getString(cursor
							.getColumnIndex("description")));
					entity.setPrivateStatus(cursor.getInt(cursor
							.getColumnIndex("private_status")));
					entity.setCoverPath(cursor.getString(cursor
							.getColumnIndex("cover_path")));
					entity.setVideoJsonPath(cursor.getString(cursor
							.getColumnIndex("video_json_path")));
					entity.setMusicId(cursor.getLong(cursor
							.getColumnIndex("music_id")));
					entity.setMusicName(cursor.getString(cursor
							.getColumnIndex("music_name")));
					entity.setVideoDuration(cursor.getLong(cursor
							.getColumnIndex("video_duration")));
					entity.setFromWhere(cursor.getInt(cursor
							.getColumnIndex("from_where")));
					entity.setHintUserIds(cursor.getString(cursor
							.getColumnIndex("hint_user_ids")));
					entity.setHintUserNames(cursor.getString(cursor
							.getColumnIndex("hint_user_names")));
					entity.setCreateDate(cursor.getLong(cursor
							.getColumnIndex("create_date")));
					list.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Reads only the first row. With no match, the result is a fresh DraftEntity holding default
	 * values (draftId 0, strings null) rather than null.
	 */
	public DraftEntity queryOneBySQL(String sql, String[] args) {
		DraftEntity entity = new DraftEntity();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor != null && cursor.moveToFirst()) {
				entity.setDraftId(cursor.getInt(cursor
						.getColumnIndex("draft_id")));
				entity.setDescription(cursor.getString(cursor
						.getColumnIndex("description")));
				entity.setPrivateStatus(cursor.getInt(cursor
						.getColumnIndex("private_status")));
				entity.setCoverPath(cursor.getString(cursor
						.getColumnIndex("cover_path")));
				entity.setVideoJsonPath(cursor.getString(cursor
						.getColumnIndex("video_json_path")));
				entity.setMusicId(cursor.getLong(cursor
						.getColumnIndex("music_id")));
				entity.setMusicName(cursor.getString(cursor
						.getColumnIndex("music_name")));
				entity.setVideoDuration(cursor.getLong(cursor
						.getColumnIndex("video_duration")));
				entity.setFromWhere(cursor.getInt(cursor
						.getColumnIndex("from_where")));
				entity.setHintUserIds(cursor.getString(cursor
						.getColumnIndex("hint_user_ids")));
				entity.setHintUserNames(cursor.getString(cursor
						.getColumnIndex("hint_user_names")));
				entity.setCreateDate(cursor.getLong(cursor
						.getColumnIndex("create_date")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return entity;
	}

	/**
	 * Uses the same mapping as queryBySQL but drops any row whose video_json_path
	 * StringUtils.isEmpty reports as empty. A draft saved without that path therefore never
	 * appears in the list.
	 */
	public List<DraftEntity> queryAllDrafts(String sql, String[] args) {
		Cursor cursor = null;
		List<DraftEntity> list = new ArrayList<DraftEntity>();
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor != null) {
				DraftEntity entity;
				while (cursor.moveToNext()) {
					entity = new DraftEntity();
					entity.setDraftId(cursor.getInt(cursor
							.getColumnIndex("draft_id")));
					entity.setDescription(cursor.getString(cursor
							.getColumnIndex("description")));
					entity.setPrivateStatus(cursor.getInt(cursor
							.getColumnIndex("private_status")));
					entity.setCoverPath(cursor.getString(cursor
							.getColumnIndex("cover_path")));
					entity.setVideoJsonPath(cursor.getString(cursor
							.getColumnIndex("video_json_path")));
					entity.setMusicId(cursor.getLong(cursor
							.getColumnIndex("music_id")));
					entity.setMusicName(cursor.getString(cursor
							.getColumnIndex("music_name")));
					entity.setVideoDuration(cursor.getLong(cursor
							.getColumnIndex("video_duration")));
					entity.setFromWhere(cursor.getInt(cursor
							.getColumnIndex("from_where")));
					entity.setHintUserIds(cursor.getString(cursor
							.getColumnIndex("hint_user_ids")));
					entity.setHintUserNames(cursor.getString(cursor
							.getColumnIndex("hint_user_names")));
					entity.setCreateDate(cursor.getLong(cursor
							.getColumnIndex("create_date")));
					if(!StringUtils.isEmpty(entity.getVideoJsonPath())){
						list.add(entity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Reads column 0 of the first row, which suits count(*) queries; for example, with three
	 * drafts stored, select count(*) from video_draft yields 3.
	 */
	public long queryDataCount(String sql, String[] args) {
		long result = 0;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor != null) {
				// The result of moveToFirst is not checked; if reading column 0 throws, the catch
				// leaves result at 0.
				cursor.moveToFirst();
				result = cursor.getLong(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Returns an open cursor, which the caller has to close.
	 */
	public Cursor queryMutiCursor(String sql, String[] args) {
		return database.rawQuery(sql, args);
	}

	/** <table> 表名*/
	/** <nullColumnHack> 表明如果values为空，则需要为某一字段赋值为null*/
	/** <values> ContentValues对象，保存内容*/
	public boolean insertByNotSQL(String table, String nullColumnHack,
			ContentValues values) {
		boolean isSucess = false;
		try {
			// insert returns the new row id, or -1 on failure, so only a positive id counts as
			// success.
			if (database.insert(table, nullColumnHack, values) > 0) {
				isSucess = true;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return isSucess;
	}

	/** <table> 表名*/
	/** <values> ContentValues对象*/
	/** < where> 更新条件--相当于sql中where之后的语句*/
	/** < whereArgs> 参数数组*/
	public boolean updateByNotSQL(String table, ContentValues values,
			String where, String[] whereArgs) {
		boolean isSucess = false;
		try {
			// update returns the number of rows changed, so a where clause that matches nothing
			// reports false, unlike updateBySQL.
			if (database.update(table, values, where, whereArgs) > 0) {
				isSucess = true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return isSucess;
	}

	/** <table> 表名*/
	/** < whereClause> 跟Update一样*/
	/** < whereArgs> 参数数组*/
	public boolean deleteNotSQL(String table, String whereClause,
			String[] whereArgs) {
		boolean isSucess = false;
		try {
			// delete also counts rows, so deleting from an empty table or with a clause that
			// matches nothing returns false.
			if (database.delete(table, whereClause, whereArgs) > 0) {
				isSucess = true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return isSucess;
	}

	/** <distinct> 是否添加distinct关键字 true添加 false不添加*/
	/** <table> 表名*/
	/** < columns> 要查询的字段*/
	/** < selection> 查询条件--相当于sqlwhere之后的语句*/
	/** < selectionArgs> 参数数组*/
	/** < groupBy > GROUP BY连接*/
	/** < having> 配合groupBy*/
	/** < orderBy> 排序*/
	/** < limit> 分页条件*/
	public Cursor queryByNotSQL(boolean distinct, String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		// Passes every argument straight to SQLiteDatabase.query and returns the open cursor for
		// the caller to close.
		return database.query(distinct, table, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
	}

	/**
	 * Maps race_message rows by column name into RaceMsgEntity, with the same empty-list and error
	 * handling as queryBySQL.
	 */
	public List<RaceMsgEntity> queryAllRaceMsgs(String sql, String[] args) {
		Cursor cursor = null;
		List<RaceMsgEntity> list = new ArrayList<RaceMsgEntity>();
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor != null) {
				RaceMsgEntity entity;
				while (cursor.moveToNext()) {
					entity = new RaceMsgEntity();
					entity.setMsgId(cursor.getInt(cursor.getColumnIndex("msgId")));
					entity.setMsgTitle(cursor.getString(cursor.getColumnIndex("msgTitle")));
					entity.setMsgContent(cursor.getString(cursor.getColumnIndex("msgContent")));
					entity.setMsgType(cursor.getInt(cursor.getColumnIndex("msgType")));
					entity.setMsgTime(cursor.getLong(cursor.getColumnIndex("msgTime")));
					entity.setActivityId(cursor.getLong(cursor.getColumnIndex("activityId")));
					entity.setuIcon(cursor.getString(cursor.getColumnIndex("uIcon")));
					entity.setuRole(cursor.getInt(cursor.getColumnIndex("uRole")));
					entity.setUserId(cursor.getLong(cursor.getColumnIndex("userId")));
					list.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}
}
