/*
 * Robolectric tests that drive the signed-in home screen, the resume preview, export by email, the
 * FAQ and About pages, settings, the sidebar links, the gallery screen and address checks, all
 * against the in-process backend held by the base test class. Most tests begin with signedIn(),
 * which seeds an account and a resume through backend posts and signs in through the real sign-in
 * screen. It returns a controller for the home activity, built from the Intent that sign-in
 * started. The helpers preview, sendScreen and sidebar then navigate from that home screen. Each
 * test checks the screen and also the backend's resumes, outbox and users, the locally stored user
 * and resume, or the recorded feedback-library calls.
 */
package com.norbenix.resume.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationMode;
import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.DravoTro.activity.WithDravoTroAdapterActivity;
import com.norbenix.resume.activity.DravoTro.adapter.DravoTroAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import resumebackend.ResumeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiscTest extends AppTest {

    /**
     * Static so the count survives JUnit creating a new instance for each test method, giving
     * every signedIn() call in a run its own email: the first call uses suffix 1, the second 2.
     */
    private static int accounts;
    /**
     * Login email of the latest signedIn() account; tests compare it with the send screen's
     * prefilled field, the settings header and the feedback user email.
     */
    private String email;
    /**
     * Backend id of the resume seeded by signedIn(); used to check that deletion removed it and to
     * remove it directly so an export fails.
     */
    private int resumeId;

    /** Registers an account with one resume (its own contact email) on the backend, signs in through the sign-in screen: the home screen. */
    private ActivityController<ResumeListActivity> signedIn() throws Exception {
        // Pre-increment, so numbering starts at 1 rather than 0.
        email = "ann" + ++accounts + "@example.com";
        // Registration is posted with no acting user, and its body carries only the email, so the
        // password is set straight on the backend's user record before the sign-in screen uses it.
        post("/users.json", "{\"user\":{\"email\":\"" + email + "\"}}", null);
        backend.user(email).password = "secret7";
        // Created as the new account (third argument), with one employment whose end date
        // 2100-01-01 is the value EntriesTest shows the app storing for "Present"; the id is read
        // from the JSON reply.
        resumeId = new JSONObject(post("/standard_resumes", "{\"standard_resume\":{\"full_name\":\"Ann Lee\","
                + "\"email\":\"ann.lee@home.example.com\",\"title\":\"Cook\","
                + "\"employments_attributes\":[{\"job_title\":\"Cook\",\"company\":\"Diner\","
                + "\"started_at\":\"2015-03-01\",\"ended_at\":\"2100-01-01\",\"summary\":\"Grill\"}]}}", email)).getInt("id");
        SignInActivity signIn = start(SignInActivity.class);
        type(signIn, R.id.sign_email, email);
        type(signIn, R.id.sign_pwd, "secret7");
        // A touch on R.id.new_resume_layout submits the typed credentials on this screen.
        touch(signIn, R.id.new_resume_layout);
        // Sign-in does not start the next activity within the touch itself, so this polls until
        // the application has recorded a started activity.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // setup() takes the home activity through create, start and resume; the controller itself
        // is returned so a caller can pause, stop and restart home, as settingsRenameAndContactUs
        // does.
        return Robolectric.buildActivity(ResumeListActivity.class, nextStarted()).setup();
    }


    /**
     * Clicking the home screen's pdfView opens the preview of the signed-in resume.
     */
    private static ResumePreviewActivity preview(ResumeListActivity home) {
        click(home, R.id.pdfView);
        return follow(ResumePreviewActivity.class);
    }

    /**
     * Sends a raw down and up pair at the view's origin instead of performClick, then lets 100 ms
     * of scheduled work run; the tests use it for the buttons of alert dialogs.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(100);
    }

    /**
     * Reads from the most recently shown dialog; a missing dialog or a view that is not a TextView
     * makes it throw instead of returning text.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Opens the home sidebar and taps one of its rows. */
    private static void sidebar(ResumeListActivity home, int row) {
        // Each 500 ms idle lets the sidebar open, and then the row's action run, before the caller
        // inspects what it started.
        click(home, R.id.resume_list_user_icon);
        idle(500);
        click(home, row);
        idle(500);
    }

    /**
     * Export followed by continue on the preview leads here; the 300 ms real sleep plus a 100 ms
     * idle, as in exportSendsResumeToEmail, passes before the send screen is used.
     */
    private static SendResumeToEmailActivity sendScreen(ResumeListActivity home) throws InterruptedException {
        ResumePreviewActivity preview = preview(home);
        touch(preview, R.id.preview_export);
        touch(preview, R.id.pathsource_continue);
        SendResumeToEmailActivity send = follow(SendResumeToEmailActivity.class);
        Thread.sleep(300);
        idle(100);
        return send;
    }

    /** J21: the preview shows the page count; edit opens the sections screen; delete removes the resume. */
    @Test
    public void previewEditsAndDeletesResume() throws Exception {
        // A one-page resume gives the page counter "1/1".
        ResumePreviewActivity preview = preview(signedIn().get());
        assertEquals("1/1", text(preview, R.id.pdf_page_count_txt));

        click(preview, R.id.preview_edit);
        ResumeInfoTypeActivity sections = follow(ResumeInfoTypeActivity.class);
        assertEquals("Ann Lee", text(sections, R.id.resume_info_user_name_value));

        // Deleting needs the confirmation dialog's yes button; afterwards the backend copy, the
        // local resume.pdf and the stored resume id are gone, the stored step index is back to 0
        // and home shows its start-now prompt.
        click(preview, R.id.preview_del);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_yes));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertFalse(backend.resumes().containsKey(resumeId));
        ResumeListActivity home = follow(ResumeListActivity.class);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "resume.pdf").exists());
        assertNull(storedResume().getId());
        assertEquals(0, storedUser().getStep_index());
        assertEquals(View.VISIBLE, home.findViewById(R.id.start_now_alert_layout).getVisibility());
    }

    /** J22: export shows the backend's ad, continue opens the send screen, a valid address gets the PDF and the rating row; the next waits out the countdown. */
    @Test
    public void exportSendsResumeToEmail() throws Exception {
        ResumePreviewActivity preview = preview(signedIn().get());
        touch(preview, R.id.preview_export);
        // Export first shows a panel whose ad image arrives from the backend asynchronously, hence
        // the wait for a drawable.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pathsource_view).getVisibility());
        ImageView ad = preview.findViewById(R.id.pathsource_ads_img);
        waitFor(() -> ad.getDrawable() != null);

        touch(preview, R.id.pathsource_continue);
        SendResumeToEmailActivity send = follow(SendResumeToEmailActivity.class);
        // The send screen is prefilled with the account's login email, not the resume's own
        // contact email.
        assertEquals(email, text(send, R.id.resume_email));
        Thread.sleep(300);
        type(send, R.id.resume_email, "hr@diner.example.com");
        click(send, R.id.export_resume_btn);
        String success = send.getString(R.string.export_your_resume_success);
        // The button label turning into the success string marks the end of the send; the newest
        // outbox mail must go to the typed address and carry an attachment that starts with the
        // PDF header "%PDF".
        waitFor(() -> text(send, R.id.export_resume).equals(success));
        ResumeBackend.Mail mail = backend.outbox().get(backend.outbox().size() - 1);
        assertEquals("hr@diner.example.com", mail.to());
        assertTrue(new String(mail.attachment()).startsWith("%PDF"));

        // After 1100 ms the send screen hands back to the preview, which now shows the rating row;
        // yes turns it into a feedback question with a "Sure." button, and no hides the row.
        idle(1100);
        ResumePreviewActivity rated = follow(ResumePreviewActivity.class);
        assertEquals(View.VISIBLE, rated.findViewById(R.id.ranting_view).getVisibility());
        click(rated, R.id.yes);
        assertEquals(rated.getString(R.string.ranting_feedback), text(rated, R.id.ranking_question));
        assertEquals("Sure.", text(rated, R.id.yes));
        click(rated, R.id.no);
        assertEquals(View.GONE, rated.findViewById(R.id.ranting_view).getVisibility());

        touch(rated, R.id.preview_export);
        touch(rated, R.id.pathsource_continue);
        SendResumeToEmailActivity again = follow(SendResumeToEmailActivity.class);
        // A second export within the interval shows a countdown instead of a label; the pattern
        // accepts 00:00 through 00:59, and the button stays disabled until EXPORT_INTERVAL
        // seconds, converted to milliseconds, have passed.
        waitFor(() -> text(again, R.id.export_resume).matches("00:[0-5]\\d"));
        assertFalse(again.findViewById(R.id.export_resume_btn).isEnabled());
        idle(ResumeBackend.EXPORT_INTERVAL * 1000);
        assertTrue(again.findViewById(R.id.export_resume_btn).isEnabled());
        assertEquals(again.getString(R.string.export_your_resume), text(again, R.id.export_resume));
    }

    /** J23: FAQ from the send screen and About from the home sidebar load their pages; Back closes each. */
    @Test
    public void faqAndAboutLoadTheirPages() throws Exception {
        ResumeListActivity home = signedIn().get();
        // The FAQ link lives on the send screen; the web view's last loaded address and finishing
        // on Back are what is checked.
        click(sendScreen(home), R.id.export_faq_view);
        FAQActivity faq = follow(FAQActivity.class);
        assertEquals("https://app.resume-service.example/static/resume/faq",
                shadowOf((WebView) faq.findViewById(R.id.faqWeb)).getLastLoadedUrl());
        faq.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(faq.isFinishing());

        // About is reached from the home sidebar instead; its expected address carries platform
        // and version query parameters.
        sidebar(home, R.id.about_pathsource);
        WebViewActivity about = follow(WebViewActivity.class);
        assertEquals("https://app.cvbuilder.example/static/about?ps_platform=family-resume-android&version=1.0",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
    }

    /** J24: the sidebar's user header opens settings; rename goes through the backend; contact us reaches the feedback service. */
    @Test
    public void settingsRenameAndContactUs() throws Exception {
        ActivityController<ResumeListActivity> home = signedIn();
        sidebar(home.get(), R.id.left_user);
        // Home is paused and stopped before settings is built from the next Intent, so that
        // restarting and resuming it later shows whether it reloads the user's name.
        home.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup();
        assertEquals(email, text(settings.get(), R.id.settings_user_email));

        click(settings.get(), R.id.settings_edit_name);
        EditNameActivity edit = follow(EditNameActivity.class);
        type(edit, R.id.edit_name, "Ann B. Lee");
        touch(edit, R.id.edit_confirm_layout);
        // Confirming the new name finishes the editor only after the change is saved; both the
        // backend user and the stored user must then hold the new name.
        waitFor(edit::isFinishing);
        assertEquals("Ann B. Lee", backend.user(email).name);
        assertEquals("Ann B. Lee", storedUser().getName());
        home.restart().resume();
        assertEquals("Ann B. Lee", text(home.get(), R.id.left_user_name));

        click(settings.get(), R.id.settings_contact_us);
        ContactUsActivity contact = follow(ContactUsActivity.class);
        type(contact, R.id.contact_enter_email, "ann@home.example.com");
        type(contact, R.id.contact_improve, "More themes");
        click(contact, R.id.contact_send);
        // The feedback library receives the typed email and message joined with no separator as
        // user data, with the account email and the new name as user email and username.
        assertEquals("ann@home.example.comMore themes", Instabug.getUserData());
        assertEquals(email, Instabug.getUserEmail());
        assertEquals("Ann B. Lee", Instabug.getUsername());
        assertEquals(contact.getString(R.string.thank_you_feedback), dialogText(R.id.alert_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
        assertTrue(contact.isFinishing());
    }

    /** J25: careers and rate open store links; contact us opens the feedback composer. */
    @Test
    public void sidebarLinksOpenStoreAndFeedback() throws Exception {
        ResumeListActivity home = signedIn().get();
        sidebar(home, R.id.careers_and_jobs);
        Intent careers = nextStarted();
        assertEquals(Intent.ACTION_VIEW, careers.getAction());
        // The careers link is built from the pathsource_url string resource, while the rate link
        // uses the app's own package name; both are ACTION_VIEW intents.
        assertEquals("market://details?id=" + home.getString(R.string.pathsource_url), careers.getDataString());
        sidebar(home, R.id.rate_our_app);
        assertEquals("market://details?id=" + home.getPackageName(), nextStarted().getDataString());
        sidebar(home, R.id.contact_us);
        // The sidebar's contact row opens the feedback library in new-feedback mode instead of
        // starting an app screen.
        assertEquals(InstabugInvocationMode.NEW_FEEDBACK, Instabug.getLastInvocationMode());
    }

    /** J28: the gallery screen shows the DravoTro adapter's items. */
    @Test
    public void galleryShowsAdapterItems() {
        // This screen is started directly, without signing in.
        WithDravoTroAdapterActivity screen = start(WithDravoTroAdapterActivity.class);
        idle(100);
        Gallery gallery = screen.findViewById(R.id.dravotro_gallery);
        assertTrue(gallery.getAdapter() instanceof DravoTroAdapter);
        assertEquals(6, gallery.getCount());
        View first = gallery.getSelectedView();
        assertNotNull(first);
        // The selected first item's background colour equals adapter item 0, so the adapter's
        // items are colour ints.
        assertEquals(gallery.getAdapter().getItem(0), ((ColorDrawable) first.getBackground()).getColor());
    }

    /** An export to a malformed address is refused with a dialog and nothing is sent; one the backend refuses is reported. */
    @Test
    public void exportToInvalidAddressIsRefused() throws Exception {
        SendResumeToEmailActivity send = sendScreen(signedIn().get());
        int sent = backend.outbox().size();
        // One address lacks '@' and one lacks a dot after it; both get the same title and the '@'
        // error text, and the button label stays "Send".
        for (String bad : new String[]{"hr.diner.example.com", "hr@diner"}) {
            type(send, R.id.resume_email, bad);
            click(send, R.id.export_resume_btn);
            assertEquals(send.getString(R.string.invalid_email), dialogText(R.id.alert_title));
            assertEquals(send.getString(R.string.email_at_error), dialogText(R.id.alert_content));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok));
            assertEquals("Send", text(send, R.id.export_resume_txt));
        }
        Thread.sleep(300);
        idle(100);
        // The 300 ms sleep and 100 ms idle give any stray send time to arrive before the outbox
        // size is compared.
        assertEquals(sent, backend.outbox().size());

        // With the resume gone from the backend, a valid address still sends nothing: the app
        // shows a "download timeout..." toast and the label returns to "Send".
        backend.resumes().remove(resumeId);
        type(send, R.id.resume_email, "hr@diner.example.com");
        click(send, R.id.export_resume_btn);
        waitFor(() -> text(send, R.id.export_resume_txt).equals("Send"));
        assertEquals("download timeout...", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.outbox().size());
    }
}
