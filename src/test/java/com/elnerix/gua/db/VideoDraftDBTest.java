/*
 * Exercises the draft table through the VideoDraftDB singleton: insert, list, update, single
 * lookup, delete and count. Each test clears the table first, and the manager's connection is
 * released after every test. A draft without a project JSON path is counted but left out of the
 * list.
 */
package com.elnerix.gua.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoDraftDBTest {

    /**
     * Runs after every test so the singleton manager's connection does not outlive the test that
     * used it.
     */
    @After
    public void closeDatabase() {
        DBManager.getInstance().releaseConn();
    }

    private static DraftEntity draft(String description, String jsonPath) {
        DraftEntity entity = new DraftEntity();
        entity.setDescription(description);
        entity.setVideoJsonPath(jsonPath);
        entity.setMusicName("晴天");
        entity.setMusicId(7);
        entity.setVideoDuration(12000);
        entity.setCreateDate(1700000000000L);
        return entity;
    }

    @Test
    public void draftsAreSavedListedUpdatedAndDeleted() {
        VideoDraftDB db = VideoDraftDB.getInstance();
        // Clears rows left by earlier inserts, so the sizes asserted below start from zero.
        db.deleteAll();
        assertTrue(db.insert(draft("first", "/drafts/1.json")));
        assertTrue(db.insert(draft("second", "/drafts/2.json")));

        List<DraftEntity> drafts = db.queryAll();
        assertEquals(2, drafts.size());
        // Both drafts share one create date, yet the later insert comes first, so the order does
        // not rest on that field alone.
        DraftEntity newest = drafts.get(0);
        assertEquals("second", newest.getDescription());
        assertEquals("晴天", newest.getMusicName());
        assertEquals(12000, newest.getVideoDuration());

        newest.setDescription("edited");
        newest.setPrivateStatus(1);
        // The update writes the changed description and private status back under the same draft
        // id.
        assertTrue(db.updateEntity(newest));
        DraftEntity reloaded = db.queryOne(newest.getDraftId());
        assertEquals("edited", reloaded.getDescription());
        assertEquals(1, reloaded.getPrivateStatus());

        assertTrue(db.delete(newest.getDraftId()));
        assertEquals(1, db.queryAll().size());
        assertTrue(db.deleteAll());
        assertEquals(0, db.getDraftCount());
    }

    @Test
    public void draftWithoutJsonIsCountedButNotListed() {
        VideoDraftDB db = VideoDraftDB.getInstance();
        db.deleteAll();
        // An empty project path still makes a row.
        db.insert(draft("no project", ""));
        assertEquals(1, db.getDraftCount());
        assertEquals(0, db.queryAll().size());
        // A missing id yields an entity whose id is 0 rather than null, so callers check the id
        // instead of null.
        assertEquals(0, db.queryOne(9999).getDraftId());
    }
}
