/*
 * Tests StDBHelper against a Robolectric application context, judged only by what its methods
 * return. Cache rows are addressed by two keys and a value and listed newest first. Search words
 * are listed newest first, and repeating a word moves it to the top. Opening the database at
 * version 10 leaves no rows in either store. Rows are added with pauses between them so that they
 * differ in age.
 */
package com.zq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zq.widget.StApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StDBHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final StDBHelper mHelper = new StDBHelper(mContext);

    /** createtime is kept to the second, so rows compared by age are added more than a second apart. */
    private static void nextSecond() throws InterruptedException {
        Thread.sleep(1100);
    }

    @Test
    public void cacheRecords() throws Exception {
        mHelper.addCache("news", "top", "1");
        nextSecond();
        mHelper.addCache("news", "top", "2");
        mHelper.addCache("news", "hot", "3");
        mHelper.addCache("video", "top", "4");
        nextSecond();
        // Re-adding "1" a second later makes it the newest row, and the list below still holds it
        // only once.
        mHelper.addCache("news", "top", "1");

        assertTrue(mHelper.isExistCache("news", "top", "1"));
        assertFalse(mHelper.isExistCache("news", "top", "9"));
        // With 0 as the third argument both values come back, "1" ahead of "2". With 1, only the
        // first of that order comes back.
        assertEquals(Arrays.asList("1", "2"), mHelper.getCacheList("news", "top", 0));
        assertEquals(Collections.singletonList("1"), mHelper.getCacheList("news", "top", 1));

        mHelper.deleteCache("news", "top", "1");
        assertFalse(mHelper.isExistCache("news", "top", "1"));
        // The two-key form clears every "news"/"top" row but keeps "news"/"hot". The one-key form
        // then clears all "news" rows and keeps "video".
        mHelper.deleteCacheLike("news", "top");
        assertEquals(Collections.emptyList(), mHelper.getCacheList("news", "top", 0));
        assertTrue(mHelper.isExistCache("news", "hot", "3"));
        mHelper.deleteCacheLike("news");
        assertFalse(mHelper.isExistCache("news", "hot", "3"));
        assertTrue(mHelper.isExistCache("video", "top", "4"));
    }

    @Test
    public void searchWordsNewestFirstAndRepeatMovesToTop() throws Exception {
        mHelper.addSearchWord("a");
        nextSecond();
        mHelper.addSearchWord("b");
        assertEquals(Arrays.asList("b", "a"), mHelper.getSearchWord());
        nextSecond();
        mHelper.addSearchWord("a");
        assertEquals(Arrays.asList("a", "b"), mHelper.getSearchWord());
    }

    @Test
    public void newVersionDropsCacheAndWords() {
        mHelper.addCache("news", "top", "1");
        mHelper.addSearchWord("a");
        // Closes the first helper so that a second one can open the same database at another
        // version.
        mHelper.close();

        // Opens the database named StApp.APP_NAME at version 10. The asserts require that neither
        // the cache nor the search words survive this.
        StDBHelper upgraded = new StDBHelper(mContext, StApp.APP_NAME, null, 10);
        assertFalse(upgraded.isExistCache("news", "top", "1"));
        assertEquals(Collections.emptyList(), upgraded.getSearchWord());
    }
}
