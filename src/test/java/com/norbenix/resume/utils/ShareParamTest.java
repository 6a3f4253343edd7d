package com.norbenix.resume.utils;

import android.app.Activity;
import android.content.Context;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.bean.user.resume.Resume;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class ShareParamTest extends AppTest {

    /** What one screen stores, another reads at once, and each read is a copy until it is written back. */
    @Test
    public void readAfterWriteThroughAnotherContextGivesFreshCopy() {
        Context screen = Robolectric.buildActivity(Activity.class).create().get();
        Resume resume = new Resume();
        resume.setFull_name("Ann Lee");
        ShareParam.putObjectToShare(screen, resume, "resume");
        ShareParam.putIntParam(screen, "guide", 1);

        Resume first = (Resume) ShareParam.getObjectFromShare(context(), "resume");
        assertEquals("Ann Lee", first.getFull_name());
        assertEquals(1, ShareParam.getIntParam(context(), "guide"));
        first.setFull_name("Bo Chen");
        Resume second = (Resume) ShareParam.getObjectFromShare(context(), "resume");
        assertNotSame(first, second);
        assertEquals("Ann Lee", second.getFull_name());
    }
}
