/*
 * Robolectric tests drive the resume sections screen, ResumeInfoTypeActivity, from start to
 * finish. Every test registers a fresh account through post, and most store a Resume under the
 * "resume" key through ShareParam. They open the screen with an optional "fromActivity" extra and
 * check tab visibility, the text shown, which activity opens next, and what reached the backend's
 * resume map. The builder methods fill resumes with fixed values so assertions can compare exact
 * strings. Tests that upload read the server copy back using the id the app wrote into the stored
 * resume.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.AddSectionActivity;
import com.norbenix.resume.activity.ResumePreviewActivity;
import com.norbenix.resume.activity.edit_activity.Skills;
import com.norbenix.resume.activity.section.projects.ProjectsNameActivity;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.ObjectiveInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeClubs;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.service.ResumeService;
import com.norbenix.resume.utils.ShareParam;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionsTest extends AppTest {

    /**
     * The order here must match the expected strings in the first test index for index: TABS[3] is
     * the projects tab and pairs with "Budget Tool", TABS[6] the skills tab with "SQL / Expert".
     */
    private static final int[] TABS = {R.id.fragment_item_info_img, R.id.fragment_item_career_img,
            R.id.fragment_item_degree_img, R.id.fragment_item_projects_img, R.id.fragment_item_honors_img,
            R.id.fragment_item_clubs_img, R.id.fragment_item_skills_img, R.id.fragment_item_languages_img,
            R.id.fragment_item_additional_img, R.id.fragment_item_objective_img};

    private static int accounts;

    /** J7: every filled section has its tab, and each tab shows its entries. */
    @Test
    public void sectionsScreenShowsATabPerFilledSection() {
        account();
        store(fullResume());
        // fullResume fills all ten sections, so every entry in TABS should be visible.
        ResumeInfoTypeActivity screen = sections("ResumePreviewActivity");
        String[] shown = {"Ada Lovelace", "Acme", "State University", "Budget Tool", "Dean's List", "Chess club",
                "SQL / Expert", "Spanish / Fluent", "Driving licence", "Grow as an analyst"};
        // Each step checks the tab is visible, clicks it so the content area switches to that
        // section, then searches only the visible text; a hidden tab's leftover views are skipped
        // by collect.
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(View.VISIBLE, screen.findViewById(TABS[i]).getVisibility());
            click(screen, TABS[i]);
            assertTrue(shown[i] + " in " + shownText(screen), shownText(screen).contains(shown[i]));
        }
        // With no empty section left, the button that offers empty sections to add is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.add_section_btn).getVisibility());
    }

    /** J8: Complete creates the resume on the backend, downloads its PDF and the preview shows its pages. */
    @Test
    public void completeUploadsTheResumeAndPreviewsItsPdf() {
        User user = account();
        store(fullResume());
        ResumeInfoTypeActivity screen = sections("ResumePreviewActivity");
        // Complete starts network work, so the test polls for the screen to finish instead of
        // asserting right after the click.
        click(screen, R.id.resume_left_done_layout);
        waitFor(screen::isFinishing);
        // The id comes from the stored resume, which the app updates from the create reply;
        // serverResume turns it into the Integer key of the backend map.
        Map<String, Object> sent = serverResume(storedResume().getId());
        assertEquals(backend.user(user.getEmail()).id, sent.get("user_id"));
        assertEquals("Ada Lovelace", sent.get("full_name"));
        // "projects" on the server is a list of maps; the first map's "name" must be the one
        // project fullResume adds.
        assertEquals("Budget Tool", ((Map<?, ?>) ((List<?>) sent.get("projects")).get(0)).get("name"));
        ResumePreviewActivity preview = follow(ResumePreviewActivity.class);
        // The page counter reads current page over total, so "1/1" means a one-page PDF was
        // loaded.
        assertEquals("1/1", text(preview, R.id.pdf_page_count_txt));
    }

    /** A PDF download that the backend refuses reports the error and leaves the last PDF as it was. */
    @Test
    public void refusedDownloadKeepsTheLastPdf() throws Exception {
        User user = account();
        // A known file is written first so the final check can tell whether the refused download
        // replaced it.
        File pdf = new File(Environment.getExternalStorageDirectory(), "resume.pdf");
        Files.write(pdf.toPath(), "last".getBytes());
        // A one-element array lets the anonymous handler store msg.what from inside its override;
        // 0 means no message has arrived yet.
        int[] what = {0};
        // The handler runs on the main looper, and waitFor keeps polling until a nonzero what is
        // recorded.
        OkHttpUtil.getInstance().downloadResume(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        }, "https://app.resume-host.example/resume_layouts/2.pdf?resume_id=999", user.getEmail(), user.getAuthentication_token());
        waitFor(() -> what[0] != 0);
        assertEquals(121, what[0]);
        assertEquals("last", new String(Files.readAllBytes(pdf.toPath())));
    }

    /** J9: "add section" lists the empty sections and opens the chosen one's first step. */
    @Test
    public void addSectionOpensTheChosenSectionsFirstStep() {
        account();
        // Only the skills list is filled, so the projects tab is hidden and projects is offered in
        // the add-section menu.
        Resume resume = newResume();
        resume.getResumeSkillsList().add(skill("SQL"));
        store(resume);
        ResumeInfoTypeActivity screen = sections("SkillAgainActivity");
        assertEquals(View.GONE, screen.findViewById(R.id.fragment_item_projects_img).getVisibility());
        click(screen, R.id.add_section_btn);
        AddSectionActivity menu = follow(AddSectionActivity.class);
        // A section that is already filled stays in the menu layout but is invisible; an empty one
        // is visible.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.skills).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.projects).getVisibility());
        click(menu, R.id.projects);
        ProjectsNameActivity step = follow(ProjectsNameActivity.class);
        // The step counter is two TextViews, numerator and denominator, joined here as "1/4".
        assertEquals("1/4", text(step, R.id.section_molecule) + "/" + text(step, R.id.section_denominator));
        assertEquals("What's the name of a project you'd like to add your resume?", text(step, R.id.sbs_name_f));
    }

    /** J26: the service the sections screen starts creates the stored resume, then updates it, storing each reply. */
    @Test
    public void serviceStartedBySectionsScreenSyncsTheStoredResume() throws InterruptedException {
        account();
        store(fullResume());
        // A null argument opens the screen without any "fromActivity" extra.
        sections(null);
        // Robolectric records startService calls instead of running them. The test pops the
        // recorded intent and builds the service from it, so it decides when each command runs.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ResumeService.class.getName(), started.getComponent().getClassName());
        ServiceController<ResumeService> service = Robolectric.buildService(ResumeService.class, started).create();
        // Flags 0 and start id 1; the second command below uses start id 2.
        service.startCommand(0, 1);
        // The id appears in the stored resume only after the service stores the create reply,
        // which is the signal that creation finished.
        waitFor(() -> storedResume().getId() != null);
        String id = storedResume().getId();
        assertEquals("SQL", ((Map<?, ?>) ((List<?>) serverResume(id).get("skills")).get(0)).get("name"));
        // The first reply's timestamp is kept so the update reply can be detected by a different
        // updated_at.
        String created = storedResume().getUpdated_at();
        assertEquals(serverResume(id).get("updated_at"), created);

        Resume changed = storedResume();
        changed.setFull_name("Ada King");
        // Embedded quotes check that the update body escapes user text.
        changed.getResumeEmploymentsList().get(0).setSummary("Named \"Dispatcher of the Year\"");
        store(changed);
        Thread.sleep(1000); // the server stamps updated_at in seconds
        service.startCommand(0, 2);
        // The wait ends when a newer updated_at has been stored. The unchanged id checked below
        // shows the second command updated the resume instead of creating another.
        waitFor(() -> !created.equals(storedResume().getUpdated_at()));
        assertEquals("Ada King", serverResume(id).get("full_name"));
        assertEquals("Named \"Dispatcher of the Year\"",
                ((Map<?, ?>) ((List<?>) serverResume(id).get("employments")).get(0)).get("summary"));
        assertEquals(serverResume(id).get("updated_at"), storedResume().getUpdated_at());
        assertEquals(id, storedResume().getId());
    }

    /** The upload body is valid JSON whichever sections are filled, and user text goes through string2Json. */
    @Test
    public void uploadBodyIsValidJsonWithSomeSectionsAndEscapesText() throws Exception {
        account();
        store(newResume());
        ResumeInfoTypeActivity screen = sections(null);
        // upload calls the body builder directly, so no request is sent and each stored variant
        // can be checked in turn.
        JSONObject body = upload(screen);
        assertEquals("Ada Lovelace", body.getString("full_name"));
        // newResume sets no employments, no objective text and no additional information, and
        // those keys must be left out of the body rather than sent empty.
        assertFalse(body.has("employments_attributes") || body.has("objective") || body.has("additional_info"));

        Resume some = newResume();
        some.setResumeEmploymentsList(list(employment()));
        some.getResumeHonorsList().add(honor());
        some.getResumeClubs().setClubsDesc("Chess club");
        // Only the salary is set, so min_expected_salary is sent while the objective text and the
        // empty skills list stay out of the body.
        some.getObjectiveInformation().setSalary("60000");
        store(some);
        body = upload(screen);
        assertEquals("Acme", body.getJSONArray("employments_attributes").getJSONObject(0).getString("company"));
        assertEquals("Dean's List", body.getJSONArray("certifications_attributes").getJSONObject(0).getString("name"));
        assertEquals("Chess club", body.getString("volunteer_and_club"));
        assertEquals("60000", body.getString("min_expected_salary"));
        assertFalse(body.has("objective") || body.has("skills_attributes"));

        // Quotes, a backslash, a newline, a tab and CRLF must all be escaped, since upload rejects
        // raw control characters; each must then parse back to the exact original string.
        Resume odd = newResume();
        odd.setFull_name("Ada \"Countess\" Lovelace");
        odd.getResumeSkillsList().add(skill("C/C++ \\ \"STL\""));
        odd.setAdditionalInformation("Line one\nLine two\tend");
        odd.getObjectiveInformation().setObjectiveDesc("Say \"hi\"\r\n");
        store(odd);
        body = upload(screen);
        assertEquals("Ada \"Countess\" Lovelace", body.getString("full_name"));
        assertEquals("C/C++ \\ \"STL\"", body.getJSONArray("skills_attributes").getJSONObject(0).getString("name"));
        assertEquals("Line one\nLine two\tend", body.getString("additional_info"));
        assertEquals("Say \"hi\"\r\n", body.getString("objective"));
    }

    /** Issue 5 slip 2: the skills tab follows the skills list, not the skill being built. */
    @Test
    public void skillsTabFollowsTheSkillsList() {
        account();
        // This resume has a skills list but no skill being built, as one loaded from the server
        // would.
        Resume fromServer = newResume();
        fromServer.getResumeSkillsList().add(skill("SQL"));
        store(fromServer);
        ResumeInfoTypeActivity screen = sections(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_item_skills_img).getVisibility());
        assertTrue(shownText(screen).contains("SQL / Expert"));

        // added in the app: SkillActivity keeps the last skill as the one being built
        Resume added = storedResume();
        // The skill being built is set to the same object as the list's first entry, so deleting
        // from the list still leaves it set.
        added.setResumeSkills(added.getResumeSkillsList().get(0));
        store(added);
        click(sections("SkillAgainActivity"), R.id.resume_info_edit);
        Skills edit = follow(Skills.class);
        // The first tap only arms the delete on that row; the second confirms it and empties the
        // list.
        clickRow(edit, R.id.employment_del_default_rel);
        clickRow(edit, R.id.employment_del_again_rel);
        assertTrue(storedResume().getResumeSkillsList().isEmpty());
        touch(edit, R.id.language_done);
        ResumeInfoTypeActivity back = follow(ResumeInfoTypeActivity.class);
        // The tab hides because the list is empty, even though the skill being built is still set.
        assertEquals(View.GONE, back.findViewById(R.id.fragment_item_skills_img).getVisibility());
    }

    /** Complete uploads only a changed resume (ShareParam.modifyInfoFlag); unchanged, it opens the preview at once. */
    @Test
    public void completeSendsAnUpdateOnlyWhenTheResumeChanged() throws Exception {
        User user = account();
        Resume resume = newResume();
        // The server copy is created with "Ada Lovelace" and the local copy is renamed, so the
        // server name shows whether an upload happened.
        resume.setId(createOnServer(user));
        resume.setFull_name("Ada King");
        store(resume);
        // No test code has set ShareParam.modifyInfoFlag yet.
        ResumeInfoTypeActivity screen = sections("ContactInformation");
        click(screen, R.id.resume_left_done_layout);
        // The screen finishes immediately on the click, with no download view and no wait.
        assertTrue(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.download_view).getVisibility());
        assertEquals(ResumePreviewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server name is unchanged, so nothing was uploaded.
        assertEquals("Ada Lovelace", serverResume(resume.getId()).get("full_name"));

        // Marking the resume as changed makes the next Complete upload before it opens the
        // preview.
        ShareParam.modifyInfoFlag = true;
        screen = sections("ContactInformation");
        click(screen, R.id.resume_left_done_layout);
        waitFor(screen::isFinishing);
        assertEquals("Ada King", serverResume(resume.getId()).get("full_name"));
        follow(ResumePreviewActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** An account registered on the stand-in, stored under "user" as the app stores it. */
    private static User account() {
        String email = "sections" + (++accounts) + "@example.com";
        // Registers the address with no authenticating email; the backend record created here
        // supplies the token.
        post("/users.json", "{\"user\":{\"email\":\"" + email + "\"}}", null);
        User user = new User();
        user.setEmail(email);
        // The token comes from the backend record so later authenticated calls made as this user
        // are accepted.
        user.setAuthentication_token(backend.user(email).token);
        ShareParam.putObjectToShare(context(), user, "user");
        return user;
    }

    private static String createOnServer(User user) throws Exception {
        // Creates a resume as this user and returns the "id" field of the JSON reply as a string.
        return new JSONObject(post("/standard_resumes", "{\"standard_resume\":{\"full_name\":\"Ada Lovelace\"}}", user.getEmail()))
                .getString("id");
    }


    private static ResumeInfoTypeActivity sections(String fromActivity) {
        Intent intent = new Intent(context(), ResumeInfoTypeActivity.class);
        // The extra is added only when given, so a null argument covers the case where it is
        // absent.
        if (fromActivity != null) {
            intent.putExtra("fromActivity", fromActivity);
        }
        ResumeInfoTypeActivity screen = start(ResumeInfoTypeActivity.class, intent);
        // Gives the screen's queued work 500 ms to run before callers inspect its views.
        idle(500);
        return screen;
    }

    /** The upload body, parsed; android's org.json lets raw control characters through, which JSON forbids. */
    private static JSONObject upload(ResumeInfoTypeActivity screen) throws Exception {
        String json = screen.resumeinfo(null, null);
        // DOTALL lets ".*" cross line breaks, so a raw newline anywhere in the body matches
        // \p{Cntrl} and fails the test, with the body as the message.
        assertFalse(json, json.matches("(?s).*\\p{Cntrl}.*"));
        // The fields are nested under "standard_resume", so the inner object is returned.
        return new JSONObject(json).getJSONObject("standard_resume");
    }

    private static Map<String, Object> serverResume(String id) {
        // The backend keys resumes by Integer; Integer.valueOf throws NumberFormatException if the
        // id is null or not numeric.
        return backend.resumes().get(Integer.valueOf(id));
    }

    private static void store(Resume resume) {
        ShareParam.putObjectToShare(context(), resume, "resume");
    }

    /** A resume as the start screen creates it, with the contact details the wizard fills in. */
    private static Resume newResume() {
        Resume r = new Resume();
        r.setResumeTitle("Analyst resume");
        r.setFull_name("Ada Lovelace");
        r.setEmail("ada@example.com");
        r.setPhone_number("555-0100");
        r.setStreet("Main St");
        r.setCity("Springfield");
        r.setState("IL");
        r.setZipcode("62701");
        r.setCountry("United States");
        r.setResumeClubs(new ResumeClubs());
        r.setObjectiveInformation(new ObjectiveInformation());
        r.setLanguageInformationList(new ArrayList<>());
        r.setProjectsList(new ArrayList<>());
        r.setResumeHonorsList(new ArrayList<>());
        r.setResumeSkillsList(new ArrayList<>());
        return r;
    }

    /**
     * One entry per section, with the values the first test expects to see on each tab.
     */
    private static Resume fullResume() {
        Resume r = newResume();
        r.setResumeEmploymentsList(list(employment()));
        ResumeEducations education = new ResumeEducations();
        education.setSchool("State University");
        education.setDegree("BSc");
        education.setMajor("Mathematics");
        education.setEnded_at("2014-06-01");
        education.setSummary("Graduated with honors");
        r.setResumeEducationsList(list(education));
        ResumeProjects project = new ResumeProjects();
        project.setProjectsName("Budget Tool");
        project.setProjectsRole("Lead");
        project.setStarted_at("2016-01-01");
        project.setEnded_at("2016-06-01");
        project.setProjectsDesc("Saved a week a month");
        r.getProjectsList().add(project);
        r.getResumeHonorsList().add(honor());
        r.getResumeClubs().setClubsDesc("Chess club");
        r.getResumeSkillsList().add(skill("SQL"));
        LanguageInformation language = new LanguageInformation();
        language.setLanguageForeign("Spanish");
        language.setLanguageFluent("Fluent");
        r.getLanguageInformationList().add(language);
        r.setAdditionalInformation("Driving licence");
        r.getObjectiveInformation().setObjectiveDesc("Grow as an analyst");
        r.getObjectiveInformation().setSalary("60000");
        r.getObjectiveInformation().setTime_unit("Year");
        r.getObjectiveInformation().setCompensation("Negotiable");
        return r;
    }

    private static ResumeEmployments employment() {
        ResumeEmployments e = new ResumeEmployments();
        e.setCompany("Acme");
        e.setJob_title("Analyst");
        e.setStarted_at("2015-03-01");
        e.setEnded_at("2100-01-01");
        e.setSummary("Built the monthly reports");
        return e;
    }

    private static ResumeHonors honor() {
        ResumeHonors h = new ResumeHonors();
        h.setHonorsAccomplishments("Dean's List");
        h.setHonorsOrganization("State University");
        h.setHonorsTime("2013-05-01");
        h.setHonorsDesc("Top five percent");
        return h;
    }

    /**
     * Every skill built here has proficiency "Expert" and sequence 1, so the tab row reads "<name>
     * / Expert".
     */
    private static ResumeSkills skill(String name) {
        ResumeSkills s = new ResumeSkills();
        s.setName(name);
        s.setProficiency("Expert");
        s.setSequence(1);
        return s;
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        // The copy is a growable ArrayList; Arrays.asList alone is fixed-size, and resume lists
        // must accept add.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The text of the tab content the user sees (visible views only). */
    private static String shownText(Activity screen) {
        StringBuilder sb = new StringBuilder();
        // The walk starts at the content area, so the tab strip and toolbar text are not included.
        collect(screen.findViewById(R.id.main_activity_content), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each view's text ends with a newline so text from neighbouring views can't join into
            // a false match.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Clicks a view in the first row of the screen's list. */
    private static void clickRow(Activity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.recycler_view_test_rv);
        // Idling first lets the adapter lay out rows; getChildAt(0) is the first attached row,
        // which is null if none were bound.
        idle(100);
        View row = list.getChildAt(0);
        assertNotNull("no row", row);
        row.findViewById(id).performClick();
        idle(100);
    }
}
