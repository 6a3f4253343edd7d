package com.norbenix.resume.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.activity.step_activity.SBSEmailActivity;
import com.norbenix.resume.activity.step_activity.SBSNameActivity;
import com.norbenix.resume.service.NetworkStateService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import resumebackend.ResumeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntryTest extends AppTest {

    /** The user has granted storage on an earlier run, so the start screen asks for nothing. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** J4: a flow left after the name step is continued on the email step. */
    @Test
    public void continueOpensStoredStep() {
        NewResumeActivity first = start(NewResumeActivity.class);
        // new_resume_layout reacts to touch events rather than clicks, so the test sends a down
        // and an up through touch.
        touch(first, R.id.new_resume_layout);
        SBSNameActivity name = follow(SBSNameActivity.class);
        idle(2000);
        type(name, R.id.sbs_name_edit, "Ann Lee");
        touch(name, R.id.next);
        // A long idle lets the name step finish storing progress and start the email screen before
        // follow reads the started Intent.
        idle(5000);
        follow(SBSEmailActivity.class);
        // Step 1 stored in the User marks the name step as done; the second start screen reads it
        // to offer continuing.
        assertEquals(1, storedUser().getStep_index());

        NewResumeActivity again = start(NewResumeActivity.class);
        assertEquals(again.getString(R.string.continue_new_resume_txt), text(again, R.id.new_resume_txt));
        touch(again, R.id.new_resume_layout);
        SBSEmailActivity email = follow(SBSEmailActivity.class);
        // The email screen learns through the fromActivity extra which screen opened it, and the
        // name typed earlier is still in the stored Resume.
        assertEquals("NewResumeActivity", email.getIntent().getStringExtra("fromActivity"));
        assertEquals("Ann Lee", storedResume().getFull_name());
    }

    /** J5: sign-in fetches the account's resume (the last of two, its dates kept) and its PDF; home shows it. */
    @Test
    public void signInShowsAccountResumeOnHome() {
        // Two resumes are seeded with the same dates; the stored one must be the second, Marketing
        // Lead.
        String password = account("sign@example.com", "Data Analyst", "Marketing Lead");
        ResumeListActivity list = signIn("sign@example.com", password);

        assertEquals(backend.user("sign@example.com").token, storedUser().getAuthentication_token());
        Resume resume = storedResume();
        assertEquals("Marketing Lead", resume.getResumeTitle());
        // Joining five dates into one string checks them in order with one assert: employment
        // start and end, education end, project start and end.
        assertEquals("2019-09-01 2100-01-01 2014-06-01 2016-01-01 2016-06-01", String.join(" ",
                resume.getResumeEmploymentsList().get(0).getStarted_at(), resume.getResumeEmploymentsList().get(0).getEnded_at(),
                resume.getResumeEducationsList().get(0).getEnded_at(),
                resume.getProjectsList().get(0).getStarted_at(), resume.getProjectsList().get(0).getEnded_at()));
        assertEquals("Marketing Lead", text(list, R.id.resume_list_user_name));
        assertEquals("1/1", text(list, R.id.pdf_page_count_txt));
        assertTrue(text(list, R.id.resume_list_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.resume_sign_alert_view).getVisibility());
    }

    /** J6: "forgot password" asks the backend for a new password and shows its answer. */
    @Test
    public void forgotPasswordShowsServerMessage() throws InterruptedException {
        // With no titles, account only registers the address and returns the password taken from
        // the mail the backend sent.
        String old = account("forgot@example.com");
        SignInActivity signIn = start(SignInActivity.class);
        touch(signIn, R.id.forgot_pwd);
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        type(reset, R.id.reset_email, "forgot@example.com");
        touch(reset, R.id.reset_confirm);
        // assertDialog waits up to ten seconds for a dialog, then checks its title, the server's
        // message text and its theme.
        assertDialog(reset.getString(R.string.verification_title), "A new password has been sent to forgot@example.com.");
        assertNotEquals(old, backend.user("forgot@example.com").password);

        // Back before the reply: the late answer shows nothing over the closed screen.
        Dialog shown = ShadowDialog.getLatestDialog();
        String first = backend.user("forgot@example.com").password;
        ResetPwdActivity closed = start(ResetPwdActivity.class);
        type(closed, R.id.reset_email, "forgot@example.com");
        touch(closed, R.id.reset_confirm);
        back(closed);
        // Waiting on the backend's password shows the request was served after the screen closed;
        // the sleep and idle then give the reply time to reach the main looper.
        waitFor(() -> !first.equals(backend.user("forgot@example.com").password));
        Thread.sleep(300);
        idle(100);
        // The same dialog object as before means the late reply created no new dialog.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    /** J20: reopening a finished resume refreshes it and the home screen shows its PDF, title and date. */
    @Test
    public void homeShowsPdfTitleAndDate() {
        signIn("home@example.com", account("home@example.com", "Nurse"));
        // Removing the PDF saved by sign-in means the 1/1 count below needs a PDF fetched again by
        // this reopen.
        new File(Environment.getExternalStorageDirectory(), "resume.pdf").delete();

        NewResumeActivity home = start(NewResumeActivity.class);
        assertEquals(home.getString(R.string.start_now_txt), text(home, R.id.new_resume_txt));
        touch(home, R.id.new_resume_layout);
        // peekNextStartedActivity leaves the Intent in the queue, so follow can still take it;
        // getNextStartedActivity would consume it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ResumeListActivity list = follow(ResumeListActivity.class);
        assertEquals("1/1", text(list, R.id.pdf_page_count_txt));
        assertEquals("Nurse", text(list, R.id.resume_list_user_name));
        assertTrue(text(list, R.id.resume_list_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, list.findViewById(R.id.start_now_alert_layout).getVisibility());
    }

    /** J27: the watcher started by the start screen shows the notice when the connection drops. */
    @Test
    public void lostConnectionShowsNotice() {
        start(NewResumeActivity.class);
        // Robolectric records the service start instead of running it, so the test builds the
        // service from that Intent; create registers the receiver.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NetworkStateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NetworkStateService.class, service).create().startCommand(0, 1);
        // The shadow ConnectivityManager still reports an active network at this point, so this
        // broadcast starts no screen.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertNull(nextStarted());

        // Setting the active network to null drives the receiver's no-network branch, which starts
        // NoConnectActivity.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        NoConnectActivity tip = follow(NoConnectActivity.class);
        assertEquals(tip.getString(R.string.connect_fail), text(tip, R.id.error_content));
        click(tip, R.id.error_ok);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void homeWithoutPdfOffersStartNow() {
        signIn("nopdf@example.com", account("nopdf@example.com", "Chef"));
        // Without the PDF and opened directly, the home screen hides the PDF view and shows the
        // start-now alert.
        new File(Environment.getExternalStorageDirectory(), "resume.pdf").delete();
        ResumeListActivity list = start(ResumeListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.start_now_alert_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.pdfView).getVisibility());
        touch(list, R.id.start_now_layout);
        SBSNameActivity name = follow(SBSNameActivity.class);
        // Start now opens the name step, tells it the caller through fromActivity and finishes the
        // home screen.
        assertEquals("ResumeListActivity", name.getIntent().getStringExtra("fromActivity"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void signInRefusesMalformedEmail() {
        SignInActivity signIn = start(SignInActivity.class);
        // The screen refuses this address with its own email_at_error text, the loader stays
        // hidden and no User is stored.
        type(signIn, R.id.sign_email, "ann@example");
        type(signIn, R.id.sign_pwd, "secret");
        touch(signIn, R.id.new_resume_layout);
        assertDialog(signIn.getString(R.string.invalid_email), signIn.getString(R.string.email_at_error));
        assertEquals(View.GONE, signIn.findViewById(R.id.sign_load_rel).getVisibility());
        assertNull(storedUser());
    }

    @Test
    public void signInWithWrongPasswordShowsServerError() throws InterruptedException {
        String password = account("wrong@example.com");
        SignInActivity signIn = start(SignInActivity.class);
        type(signIn, R.id.sign_email, "wrong@example.com");
        // A wrong password brings the server's message verbatim into the failure dialog, with no
        // User stored and no screen started.
        type(signIn, R.id.sign_pwd, password + "x");
        touch(signIn, R.id.new_resume_layout);
        assertDialog(signIn.getString(R.string.sign_up_failure), "Invalid email or password.");
        assertEquals(View.GONE, signIn.findViewById(R.id.sign_load_rel).getVisibility());
        assertNull(storedUser());
        assertNull(nextStarted());

        // Back before the reply: the refusal shows nothing over the closed screen.
        Dialog shown = ShadowDialog.getLatestDialog();
        SignInActivity closed = start(SignInActivity.class);
        type(closed, R.id.sign_email, "wrong@example.com");
        type(closed, R.id.sign_pwd, password + "x");
        touch(closed, R.id.new_resume_layout);
        back(closed);
        // A refusal changes nothing on the backend to wait for, so a fixed half-second sleep comes
        // before checking that no new dialog appeared.
        Thread.sleep(500);
        idle(100);
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void resetWithUnknownEmailShowsNotFound() {
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.reset_email, "nobody@example.com");
        touch(reset, R.id.reset_confirm);
        // For an unknown address the dialog shows the backend's "Email not found" text under the
        // invalid-email title.
        assertDialog(reset.getString(R.string.invalid_email), "Email not found");
    }

    /** Signs in from the start screen's "sign in" link and follows the app to the home screen. */
    private static ResumeListActivity signIn(String email, String password) {
        NewResumeActivity start = start(NewResumeActivity.class);
        click(start, R.id.signIn);
        SignInActivity signIn = follow(SignInActivity.class);
        type(signIn, R.id.sign_email, email);
        type(signIn, R.id.sign_pwd, password);
        touch(signIn, R.id.new_resume_layout);
        // Peeks so the Intent stays queued for follow; waitFor also lets the backend reply arrive.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(ResumeListActivity.class);
    }

    /** Registers an account on the backend, adds resumes with the given titles, returns the mailed password. */
    private static String account(String email, String... titles) {
        // Registration sends no auth headers; each resume below is posted as the new account,
        // using the token the backend issued at registration.
        post("/users.json", "{\"user\":{\"email\":\"" + email + "\"}}", null);
        for (String title : titles) {
            post("/standard_resumes", "{\"standard_resume\":{\"full_name\":\"Ann Lee\",\"title\":\"" + title + "\","
                    + "\"employments_attributes\":[{\"job_title\":\"Clerk\",\"started_at\":\"2019-09-01\",\"ended_at\":\"2100-01-01\"}],"
                    + "\"educations_attributes\":[{\"school\":\"State\",\"ended_at\":\"2014-06-01\"}],"
                    + "\"projects_attributes\":[{\"name\":\"Tool\",\"started_at\":\"2016-01-01\",\"ended_at\":\"2016-06-01\"}]}}",
                    email);
        }
        // Keeps the body of the last mail sent to this address; the password is the text after its
        // last space. If none arrived, mail stays null and the call fails.
        String mail = null;
        for (ResumeBackend.Mail each : backend.outbox()) {
            mail = each.to().equals(email) ? each.body() : mail;
        }
        return mail.substring(mail.lastIndexOf(' ') + 1);
    }


    /** The Back key pressed and released: the screen closes. */
    private static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    private static void assertDialog(String title, String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context is a ContextThemeWrapper, so its theme id shows the app's MyDialog
        // style was used.
        assertEquals(R.style.MyDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString());
    }
}
