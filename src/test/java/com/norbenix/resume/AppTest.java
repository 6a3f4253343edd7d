package com.norbenix.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.utils.ShareParam;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import resumebackend.ResumeBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in on a loopback port with resume.api pointing at it, and the
 * few steps a user's run takes (start a screen, type, click, let the looper and the network run, follow
 * the Intent a screen started).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ResumeBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = ResumeBackend.start(0);
        System.setProperty("resume.api", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("resume.api");
    }

    @Before
    public void clearStatics() {
        ShareParam.modifyInfoFlag = false;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a screen as the system would, through onCreate, onStart, onResume. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context(), screen));
    }

    /** Runs the main looper for the given time (animations, posted messages). */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the backend calls run until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(50);
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The Intent of the next screen the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen of the next started Intent, as the system would; fails when it is not the expected one. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent next;
        do {
            next = nextStarted();
        } while (next != null && next.getComponent() == null);
        assertTrue("no screen started", next != null);
        assertTrue("started " + next.getComponent().getClassName(),
                next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        idle(100);
    }

    /** A tap on a view that listens to touches rather than clicks: a down, then an up. */
    protected static void touch(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** POSTs JSON to the backend stand-in, as the account of email when it is set; the reply's body. */
    protected static String post(String path, String json, String email) {
        Request.Builder request = new Request.Builder().url(backend.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (email != null) {
            request.header("x-user-email", email).header("x-user-token", backend.user(email).token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertTrue(path + " " + response.code(), response.isSuccessful());
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static Resume storedResume() {
        return (Resume) ShareParam.getObjectFromShare(context(), "resume");
    }

    protected static User storedUser() {
        return (User) ShareParam.getObjectFromShare(context(), "user");
    }
}
