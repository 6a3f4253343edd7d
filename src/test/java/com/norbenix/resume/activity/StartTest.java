package com.norbenix.resume.activity;

import android.view.View;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    /** J1: the splash's two animations end on the start screen, whose first run shows the guide. */
    @Test
    public void splashOpensStartScreenWithGuide() {
        start(StartPageActivity.class);
        idle(4500);
        NewResumeActivity home = follow(NewResumeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.guide_view).getVisibility());
        assertEquals(home.getString(R.string.start_now_txt), text(home, R.id.new_resume_txt));
    }
}
