/*
 * Callback that receives an open SQLite database with its old and new version numbers.
 */
package com.elnerix.gua.widget.customvideomanage.filter.download;

import android.database.sqlite.SQLiteDatabase;

/**
 * 表升级监听
 */

public interface DbUpgradeListener {
    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
