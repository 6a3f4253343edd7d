/*
 * Drives the resume wizard screen by screen under Robolectric and checks what ends up in the
 * stored user and resume, on the screens and in the backend. The two journey tests share two
 * helpers. contactSteps fills in the contact steps and returns the situation screen.
 * educationAndFinish completes education, resume name and career and returns the sections screen,
 * where assertRegisteredAndShown checks the account and header. The other tests open one screen
 * directly after seed stores a fresh user and resume, with from naming the calling step. Each move
 * is a tap followed by a fixed wait, so the steps in a test must follow the wizard's screen order.
 */
package com.norbenix.resume.activity.step_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.NewResumeActivity;
import com.norbenix.resume.activity.SignInActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.ShareParam;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WizardTest extends AppTest {

    /** J2: work path from "start now" to the sections screen; the account is registered. */
    @Test
    public void workPathBuildsResumeAndRegistersAccount() {
        // contactSteps always types the name "Ann Lee", phone "(801) 555-1234" and ZIP 84101,
        // which assertRegisteredAndShown expects later; only the email differs between journeys.
        SBSFirstPartActivity situation = contactSteps("ann.work@example.com");
        // Choosing party_first_item sends next to the work-now screen, while the student path's
        // party_three_item goes straight to the student screen.
        touch(situation, R.id.party_first_item);
        next(situation);
        typeNext(go(SBSWorkNowActivity.class), R.id.sbs_work_edit, "Acme Corp");
        typeNext(go(SBSWorkTitleActivity.class), R.id.sbs_work_edit, "Engineer");
        SBSWorkDateActivity dates = go(SBSWorkDateActivity.class);
        // The start date is picked month then year, and lv_next switches the same lists to the end
        // date; the end date is picked year first and must still store 2018-06-01.
        pick(dates, R.id.monthlv, "March");
        pick(dates, R.id.yearlv, "2015");
        click(dates, R.id.lv_next);
        pick(dates, R.id.yearlv, "2018");
        pick(dates, R.id.monthlv, "June");
        click(dates, R.id.lv_next);
        // After the second lv_next the screen moves on by itself, so this is a plain wait rather
        // than next.
        idle(1500);
        typeNext(go(SBSDescribeActivity.class), R.id.sbs_work_edit, "Built billing systems");
        SBSStudentsActivity student = go(SBSStudentsActivity.class);
        // Even with "not a student", the next screen is the school step that educationAndFinish
        // begins with.
        touch(student, R.id.no_student_view);
        next(student);
        ResumeInfoTypeActivity sections = educationAndFinish("May", "2012");

        // The dates come from formatTime: "March 2015" is stored as 2015-03-01 and "June 2018" as
        // 2018-06-01.
        ResumeEmployments job = storedResume().getResumeEmploymentsList().get(0);
        assertEquals("Acme Corp|Engineer|2015-03-01|2018-06-01|Built billing systems", job.getCompany() + "|"
                + job.getJob_title() + "|" + job.getStarted_at() + "|" + job.getEnded_at() + "|" + job.getSummary());
        assertEquals("2012-05-01", storedResume().getResumeEducationsList().get(0).getEnded_at());
        assertRegisteredAndShown(sections, "ann.work@example.com");
        // Opening the career section must show the company typed on the work-now step.
        click(sections, R.id.fragment_item_career_img);
        assertTrue(shows(sections, "Acme Corp"));
    }

    /** J3: student path, situation "student"; the education entry and the account reach the sections screen. */
    @Test
    public void studentPathBuildsResumeAndRegistersAccount() {
        SBSFirstPartActivity situation = contactSteps("bo.student@example.com");
        touch(situation, R.id.party_three_item);
        next(situation);
        SBSStudentsActivity student = go(SBSStudentsActivity.class);
        touch(student, R.id.student_view);
        next(student);
        ResumeInfoTypeActivity sections = educationAndFinish("June", "2027");

        Resume resume = storedResume();
        // The student choice is stored as the literal "isStudent", and no work screen ran, so the
        // employment list may be null or empty.
        assertEquals("isStudent", resume.getStudentStatus());
        assertTrue(resume.getResumeEmploymentsList() == null || resume.getResumeEmploymentsList().isEmpty());
        ResumeEducations school = resume.getResumeEducationsList().get(0);
        // "June 2027" from the date lists is stored as 2027-06-01.
        assertEquals("Boston University|Bachelor's Degree|Biology|2027-06-01|Lab work", school.getSchool() + "|"
                + school.getDegree() + "|" + school.getMajor() + "|" + school.getEnded_at() + "|" + school.getSummary());
        assertRegisteredAndShown(sections, "bo.student@example.com");
        click(sections, R.id.fragment_item_degree_img);
        assertTrue(shows(sections, "Boston University"));
    }

    /** The email step refuses an address that has an account: next stays off and the sign-in link shows, also for one typed after a free address passed. */
    @Test
    public void registeredEmailIsRefused() {
        OkHttpUtil.getInstance().registrationEmail(new Handler(Looper.getMainLooper()),
                "https://app.resume-service.example/users.json", "{\"user\":{\"email\":\"taken@example.com\"}}");
        waitFor(() -> backend.user("taken@example.com") != null);
        // seed runs after registering, so the screen starts with an empty stored user and resume.
        seed();
        SBSEmailActivity email = start(SBSEmailActivity.class, from(SBSEmailActivity.class, "SBSNameActivity"));
        idle(1600);
        type(email, R.id.sbs_email_edit, "taken@example.com");
        // The sign-in link appearing shows the check has answered; only after that is the disabled
        // next button meaningful.
        waitFor(() -> email.findViewById(R.id.login_email).getVisibility() == View.VISIBLE);
        assertFalse(email.findViewById(R.id.next).isEnabled());
        assertEquals(View.VISIBLE, email.findViewById(R.id.login_email_tips).getVisibility());
        // Tapping the disabled next and waiting must leave the stored email null.
        touch(email, R.id.next);
        idle(4000);
        assertNull(storedResume().getEmail());
        touch(email, R.id.login_email);
        follow(SignInActivity.class);

        // An address one letter different is free and enables next; retyping the taken address
        // must turn it off again, so the tap stores nothing.
        type(email, R.id.sbs_email_edit, "taken@example.co");
        waitFor(() -> email.findViewById(R.id.next).isEnabled());
        type(email, R.id.sbs_email_edit, "taken@example.com");
        touch(email, R.id.next);
        idle(4000);
        assertNull(storedResume().getEmail());
    }

    /** A ZIP the stand-in does not know: "location not found" is shown, the typed code kept, next stays off. */
    @Test
    public void unknownZipKeepsTypedCode() {
        seed();
        SBSAddressActivity address = start(SBSAddressActivity.class, from(SBSAddressActivity.class, "SBSPhoneActivity"));
        idle(1600);
        type(address, R.id.sbs_address_edit, "99999");
        // On a failed lookup the field text is replaced by the location_not_found string, while
        // the stored zipcode keeps "99999".
        waitFor(() -> text(address, R.id.sbs_address_edit).equals(address.getString(R.string.location_not_found)));
        assertFalse(address.findViewById(R.id.next).isEnabled());
        assertEquals("99999", storedResume().getZipcode());
        // skip leaves for the situation screen without changing the stored ZIP.
        click(address, R.id.skip);
        idle(3500);
        follow(SBSFirstPartActivity.class);
        assertEquals("99999", storedResume().getZipcode());
    }

    /** formatTime turns the date screens' "Month yyyy" into "yyyy-MM-01", months zero-padded. */
    @Test
    public void formatTimeGivesIsoMonth() {
        seed();
        SBSWorkDateActivity screen = start(SBSWorkDateActivity.class, from(SBSWorkDateActivity.class, "SBSWorkTitleActivity"));
        String[][] cases = {{"January 2015", "2015-01-01"}, {"September 1999", "1999-09-01"},
                {"October 2020", "2020-10-01"}, {"December 2031", "2031-12-01"}};
        for (String[] c : cases) {
            // formatTime reads a view's text, so each case uses a fresh TextView. The input is the
            // assertion message, and "September 1999" must give 1999-09-01 with the month padded.
            TextView view = new TextView(screen);
            view.setText(c[0]);
            assertEquals(c[0], c[1], screen.formatTime(view));
        }
    }

    // ---- a user's steps

    /** "start now" on the start screen, then name, email (checked), phone and ZIP (looked up). */
    private static SBSFirstPartActivity contactSteps(String mail) {
        ShareParam.putIntParam(context(), "guide", 1);
        NewResumeActivity home = start(NewResumeActivity.class);
        touch(home, R.id.new_resume_layout);
        typeNext(go(SBSNameActivity.class), R.id.sbs_name_edit, "Ann Lee");
        SBSEmailActivity email = go(SBSEmailActivity.class);
        type(email, R.id.sbs_email_edit, mail);
        // next is enabled only once the email check answers, so this waits for that instead of a
        // fixed time.
        waitFor(() -> email.findViewById(R.id.next).isEnabled());
        next(email);
        SBSPhoneActivity phone = go(SBSPhoneActivity.class);
        type(phone, R.id.sbs_phone_edit, "(801) 555-1234");
        // Phone and ZIP are left with a double tap; goOnce then checks that only one next screen
        // was started.
        nextTwice(phone);
        SBSAddressActivity address = goOnce(SBSAddressActivity.class);
        type(address, R.id.sbs_address_edit, "84101");
        waitFor(() -> address.findViewById(R.id.next).isEnabled());
        // The lookup of 84101 replaces the typed ZIP with city and state.
        assertEquals("Salt Lake City, UT", text(address, R.id.sbs_address_edit));
        nextTwice(address);
        SBSFirstPartActivity situation = goOnce(SBSFirstPartActivity.class);
        // The stored step index must read 4 at the situation screen; assertRegisteredAndShown
        // expects 17 at the end.
        assertEquals(4, storedUser().getStep_index());
        return situation;
    }

    /** School and major from the backend's keywords, degree, graduation date, description, resume name, career. */
    private static ResumeInfoTypeActivity educationAndFinish(String month, String year) {
        SBSStudentsSchoolActivity school = go(SBSStudentsSchoolActivity.class);
        // A partial name brings up the backend's keyword list, which suggestion waits for before
        // tapping.
        type(school, R.id.sbs_student_school_edit, "Bost");
        suggestion(school, "Boston University");
        next(school);
        SBSStudentsDegreeActivity degree = go(SBSStudentsDegreeActivity.class);
        // The degree screen reuses the school edit id and its list is picked straight away with no
        // wait, unlike school and major.
        type(degree, R.id.sbs_student_school_edit, "Bach");
        pick(degree, R.id.search_result_lv, "Bachelor's Degree");
        next(degree);
        SBSStudentsMajorActivity major = go(SBSStudentsMajorActivity.class);
        type(major, R.id.sbs_student_school_edit, "Bio");
        suggestion(major, "Biology");
        next(major);
        SBSStudentsDateActivity date = go(SBSStudentsDateActivity.class);
        pick(date, R.id.monthlv, month);
        pick(date, R.id.yearlv, year);
        click(date, R.id.lv_next);
        idle(1500);
        typeNext(go(SBSStudentsEducationActivity.class), R.id.sbs_student_school_edit, "Lab work");
        typeNext(go(SBSResumeNameActivity.class), R.id.sbs_work_edit, "My resume");
        SBSCareerActivity career = go(SBSCareerActivity.class);
        touch(career, R.id.select_occ);
        OccupationResuletActivity search = follow(OccupationResuletActivity.class);
        type(search, R.id.search_careers_edit, "Accou");
        suggestion(search, "Accountant");
        // The search screen's result is not returned automatically, so its result code and intent
        // are handed back to the career screen, whose label must then read "Accountant".
        shadowOf(career).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("Accountant", text(career, R.id.select_occ_txt));
        touch(career, R.id.next);
        // next on the career screen registers the account; the wait ends once the stored user has
        // an id.
        waitFor(() -> storedUser().getId() != null);
        return go(ResumeInfoTypeActivity.class);
    }

    private static void assertRegisteredAndShown(ResumeInfoTypeActivity sections, String mail) {
        User user = storedUser();
        assertEquals(mail, user.getEmail());
        // The stored id must be the backend's numeric id as a string.
        assertEquals(String.valueOf(backend.user(mail).id), user.getId());
        assertEquals(17, user.getStep_index());
        assertEquals("Ann Lee", text(sections, R.id.resume_info_user_name_value));
        assertEquals(mail, text(sections, R.id.resume_info_user_email_value));
        assertEquals("(801) 555-1234", text(sections, R.id.resume_info_user_phone_value));
        // The header joins city and state directly to the ZIP with no space between them.
        assertEquals("Salt Lake City, UT84101", text(sections, R.id.resume_info_user_address_value));
        assertEquals("My resume", text(sections, R.id.contact_text));
    }

    // ---- small helpers

    private static <T extends Activity> T go(Class<T> screen) {
        // Follows the screen that was started, then waits 1600 ms before it is used.
        T next = follow(screen);
        idle(1600);
        return next;
    }

    /** go, for a screen that a double tap must not have started twice. */
    private static <T extends Activity> T goOnce(Class<T> screen) {
        T next = go(screen);
        // Any further started intent must be absent or have no component; otherwise the double tap
        // opened the screen twice.
        Intent again = nextStarted();
        assertTrue(again == null || again.getComponent() == null);
        return next;
    }

    private static void next(Activity screen) {
        touch(screen, R.id.next);
        // A fixed 6000 ms wait follows the tap so the screen can finish before the next screen is
        // followed.
        idle(6000);
    }

    /** Next tapped, then again 700 ms later, before the screen has left. */
    private static void nextTwice(Activity screen) {
        touch(screen, R.id.next);
        // The second tap comes 700 ms after the first, while the screen is still showing.
        idle(700);
        next(screen);
    }

    private static void typeNext(Activity screen, int id, String text) {
        type(screen, id, text);
        next(screen);
    }

    /** Taps the row showing the given text in a list. */
    private static void pick(Activity screen, int id, String item) {
        ListView list = screen.findViewById(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared with equals, so the adapter's items must be the shown strings;
            // the first match is clicked, and no match throws AssertionError.
            if (item.equals(list.getAdapter().getItem(i))) {
                // A fresh row from getView is passed as the clicked view, with position and id
                // both set to i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle(100);
                return;
            }
        }
        throw new AssertionError(item + " not listed");
    }

    /** Waits for the backend's suggestions to show and taps one. */
    private static void suggestion(Activity screen, String item) {
        ListView list = screen.findViewById(R.id.search_result_lv);
        // Waits for a visible list with at least one item; otherwise pick would find nothing and
        // fail.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        pick(screen, R.id.search_result_lv, item);
    }

    private static boolean shows(Activity screen, String text) {
        // Searching from the decor view covers every view in the window.
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Only shown TextViews count, matched by substring; the search is depth first and stops at
        // the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof check in the loop condition skips leaf views, which have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A new user and resume stored as "start now" stores them. */
    private static void seed() {
        // The new user and resume each start empty, and the resume gets one empty employment and
        // one empty education.
        ShareParam.putObjectToShare(context(), new User(), "user");
        Resume resume = new Resume();
        resume.setEmployments(new ResumeEmployments());
        resume.setEducations(new ResumeEducations());
        ShareParam.putObjectToShare(context(), resume, "resume");
    }

    private static Intent from(Class<?> screen, String caller) {
        // The "fromActivity" extra carries the calling step's name as a plain string.
        return new Intent(context(), screen).putExtra("fromActivity", caller);
    }
}
