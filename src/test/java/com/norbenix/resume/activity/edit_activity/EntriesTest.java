/*
 * Robolectric tests of the resume section editors: the honors and projects wizards, the employment
 * and education editors, contact information, the start and end time screens and long summaries on
 * the list tabs. Each test first runs seed(), which stores a user and a resume through ShareParam
 * under the keys "user" and "resume". The screens read and write that stored resume, and tests
 * check both what the cards show and what storedResume() returns. Wizard steps are walked with
 * text(), date() and again(), each of which follows the activity the previous step started, so the
 * calls must come in the app's step order. List screens are read through list(), row() and
 * shown(), which find the visible RecyclerView and flatten each row to a "|"-joined string.
 */
package com.norbenix.resume.activity.edit_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.AddSectionActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.honors.AccomplishmentsActivity;
import com.norbenix.resume.activity.section.honors.HonorsAgainActivity;
import com.norbenix.resume.activity.section.honors.HonorsDescActivity;
import com.norbenix.resume.activity.section.honors.HonorsTimeActivity;
import com.norbenix.resume.activity.section.honors.OrganizationActivity;
import com.norbenix.resume.activity.section.projects.ProjectsAgainActivity;
import com.norbenix.resume.activity.section.projects.ProjectsDescActivity;
import com.norbenix.resume.activity.section.projects.ProjectsNameActivity;
import com.norbenix.resume.activity.section.projects.ProjectsRoleActivity;
import com.norbenix.resume.activity.section.projects.ProjectsTimeActivity;
import com.norbenix.resume.activity.step_activity.SBSDescribeActivity;
import com.norbenix.resume.activity.step_activity.SBSEmailActivity;
import com.norbenix.resume.activity.step_activity.SBSNameActivity;
import com.norbenix.resume.activity.step_activity.SBSPhoneActivity;
import com.norbenix.resume.activity.step_activity.SBSResumeNameActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsDateActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsDegreeActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsEducationActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsMajorActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsSchoolActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkDateActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkNowActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkTitleActivity;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeClubs;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.ObjectiveInformation;
import com.norbenix.resume.utils.ShareParam;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntriesTest extends AppTest {

    /** J15: two honors through the four steps and "add another", then one field edited from the honors tab. */
    @Test
    public void honorsAddedAndEdited() {
        // Picking certification on the add-section screen starts the honors wizard.
        seed();
        click(start(AddSectionActivity.class), R.id.certification);
        addHonor("Dean's List", "State University", "March 2019", "Top five percent.");
        again(HonorsAgainActivity.class, true);
        addHonor("Best Speaker", "Debate Club", "June 2020", "Won the final.");
        again(HonorsAgainActivity.class, false);
        ResumeInfoTypeActivity tab = follow(ResumeInfoTypeActivity.class);
        // The first argument repeats the shown rows as the failure message; a card reads title,
        // then "Organization", "Date" and "Summary" with their values.
        assertTrue(shown(tab), shown(tab).contains("Dean's List|Organization State University|Date March 2019|Summary Top five percent."));
        assertTrue(shown(tab).contains("Best Speaker|Organization Debate Club|Date June 2020"));

        click(tab, R.id.resume_info_edit);
        // Row 1 is the second honor; its title area opens the organization step, not the name
        // step.
        rowClick(follow(Honors.class), 1, R.id.project_title_layout);
        text(OrganizationActivity.class, "Debate Society");
        touch(follow(Honors.class), R.id.honors_done);
        tab = follow(ResumeInfoTypeActivity.class);
        assertTrue(shown(tab), shown(tab).contains("Best Speaker|Organization Debate Society"));
        List<ResumeHonors> stored = storedResume().getResumeHonorsList();
        assertEquals(2, stored.size());
        // "June 2020" is stored as the first of that month, and the second entry keeps sequence 1
        // after the edit.
        assertEquals("2020-06-01", stored.get(1).getHonorsTime());
        assertEquals(1, stored.get(1).getSequence());
    }

    /**
     * Four steps in order: name, organization, time, description. The 2000 ms idle lets the time
     * screen fill its year and month lists before date() picks from them, and the 1500 ms idle
     * lets the screen move on after Next.
     */
    private void addHonor(String name, String organization, String date, String desc) {
        text(AccomplishmentsActivity.class, name);
        text(OrganizationActivity.class, organization);
        HonorsTimeActivity time = follow(HonorsTimeActivity.class);
        idle(2000);
        date(time, date);
        click(time, R.id.lv_next);
        idle(1500);
        text(HonorsDescActivity.class, desc);
    }

    /** J16: a running project ("Present") and an ended one, then the role edited from the projects tab, and its time opened again. */
    @Test
    public void projectsAddedAndEdited() {
        seed();
        click(start(AddSectionActivity.class), R.id.projects);
        // The first project has the end "Present"; the second has a real end month.
        addProject("Resume app", "Lead developer", "June 2018", "Present", "Built it.");
        again(ProjectsAgainActivity.class, true);
        addProject("Web shop", "Tester", "March 2016", "May 2017", "Tested it.");
        again(ProjectsAgainActivity.class, false);
        ResumeInfoTypeActivity tab = follow(ResumeInfoTypeActivity.class);
        assertTrue(shown(tab), shown(tab).contains("Resume app|Role Lead developer|Time Period June 2018 / Present|Summary Built it."));
        assertTrue(shown(tab).contains("Web shop|Role Tester|Time Period March 2016 / May 2017"));

        click(tab, R.id.resume_info_edit);
        // For projects, the title area of row 0 opens the role step.
        rowClick(follow(Project.class), 0, R.id.project_title_layout);
        text(ProjectsRoleActivity.class, "Architect");
        touch(follow(Project.class), R.id.project_done);
        tab = follow(ResumeInfoTypeActivity.class);
        assertTrue(shown(tab), shown(tab).contains("Resume app|Role Architect|Time Period June 2018 / Present"));
        ResumeProjects stored = storedResume().getProjectsList().get(0);
        // "Present" is stored as the end date 2100-01-01, and changing the role leaves the dates
        // alone.
        assertEquals("2018-06-01 2100-01-01", stored.getStarted_at() + " " + stored.getEnded_at());

        click(tab, R.id.resume_info_edit);
        rowClick(follow(Project.class), 0, R.id.project_period_layout);
        ProjectsTimeActivity time = follow(ProjectsTimeActivity.class);
        assertEquals("Present", text(time, R.id.end_date_txt));
        // The first Next accepts the shown start and the second the shown "Present" end; the
        // stored dates must be unchanged afterwards.
        click(time, R.id.lv_next);
        click(time, R.id.lv_next);
        idle(3000);
        follow(Project.class);
        stored = storedResume().getProjectsList().get(0);
        assertEquals("2018-06-01 2100-01-01", stored.getStarted_at() + " " + stored.getEnded_at());
    }

    /** J17: a job added from the employment tab, a title edited, the first job dragged below the second, the new one deleted. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void employmentAddedEditedReorderedDeleted() {
        Resume resume = seed();
        resume.getResumeEmploymentsList().add(job("Acme", "Clerk", "2015-01-01", "2016-12-01", 0));
        resume.getResumeEmploymentsList().add(job("Globex", "Analyst", "2017-02-01", "2019-08-01", 1));
        // The jobs are added after seed() stored the resume, so it is stored again for the tab to
        // see them.
        ShareParam.putObjectToShare(context(), resume, "resume");
        // Started with the same Intent the preview's edit button sends.
        ResumeInfoTypeActivity tab = start(ResumeInfoTypeActivity.class, fromPreview());
        click(tab, R.id.fragment_item_career_img);
        click(tab, R.id.employment_add);
        // Employment steps in order: company, job title, start and end time, description; all
        // three text steps use sbs_work_edit.
        text(SBSWorkNowActivity.class, R.id.sbs_work_edit, "Initech");
        text(SBSWorkTitleActivity.class, R.id.sbs_work_edit, "Engineer");
        SBSWorkDateActivity time = follow(SBSWorkDateActivity.class);
        idle(2000);
        date(time, "September 2019");
        click(time, R.id.lv_next);
        date(time, "Present");
        click(time, R.id.lv_next);
        idle(1500);
        text(SBSDescribeActivity.class, R.id.sbs_work_edit, "Wrote reports.");
        tab = follow(ResumeInfoTypeActivity.class);
        // Stored yyyy-MM-dd dates show as "Month Year", and the new job's end shows as "Present".
        assertEquals("Acme|Job Title Clerk|Time Period January 2015 / December 2016\n"
                + "Globex|Job Title Analyst|Time Period February 2017 / August 2019\n"
                + "Initech|Job Title Engineer|Time Period September 2019 / Present|Summary Wrote reports.\n", shown(tab));

        click(tab, R.id.resume_info_edit);
        // The title area of row 0 opens the job-title step for that job.
        rowClick(follow(Employment.class), 0, R.id.employment_title_layout);
        text(SBSWorkTitleActivity.class, R.id.sbs_work_edit, "Senior clerk");
        Employment edit = follow(Employment.class);
        // Dragging row 0 below row 1 swaps the first two jobs; row 2 is still the new job, whose
        // delete needs two taps, the second confirming.
        dragDown(list(edit), 0);
        rowClick(edit, 2, R.id.employment_del_default_rel);
        rowClick(edit, 2, R.id.employment_del_again_rel);
        touch(edit, R.id.employment_done);
        tab = follow(ResumeInfoTypeActivity.class);
        assertEquals("Globex|Job Title Analyst|Time Period February 2017 / August 2019\n"
                + "Acme|Job Title Senior clerk|Time Period January 2015 / December 2016\n", shown(tab));
        List<ResumeEmployments> stored = storedResume().getResumeEmploymentsList();
        // After the reorder and delete, the two remaining jobs are renumbered 0 and 1 in their new
        // order.
        assertEquals("Globex 0 Acme 1", stored.get(0).getCompany() + " " + stored.get(0).getSequence()
                + " " + stored.get(1).getCompany() + " " + stored.get(1).getSequence());
        assertTrue(ShareParam.modifyInfoFlag);
    }

    /** The employment editor of a resume with no employments list, as the student path leaves it, opens and closes. */
    @Test
    public void employmentEditorWithoutEmploymentsList() {
        // The editor must open with a null list and return to the tab on done.
        Resume resume = seed();
        resume.setResumeEmploymentsList(null);
        ShareParam.putObjectToShare(context(), resume, "resume");
        touch(start(Employment.class), R.id.employment_done);
        follow(ResumeInfoTypeActivity.class);
    }

    /** J18: a school added from the education tab, a major edited, the first school dragged below the second, the new one deleted. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void educationAddedEditedReorderedDeleted() {
        Resume resume = seed();
        // Schools carry only an end (graduation) date.
        resume.getResumeEducationsList().add(school("State University", "Bachelor", "Biology", "2014-05-01", 0));
        resume.getResumeEducationsList().add(school("City College", "Associate", "Chemistry", "2011-06-01", 1));
        ShareParam.putObjectToShare(context(), resume, "resume");
        ResumeInfoTypeActivity tab = start(ResumeInfoTypeActivity.class, fromPreview());
        click(tab, R.id.fragment_item_degree_img);
        click(tab, R.id.educations_add);
        text(SBSStudentsSchoolActivity.class, R.id.sbs_student_school_edit, "Tech Institute");
        text(SBSStudentsDegreeActivity.class, R.id.sbs_student_school_edit, "Master");
        text(SBSStudentsMajorActivity.class, R.id.sbs_student_school_edit, "Data Science");
        SBSStudentsDateActivity date = follow(SBSStudentsDateActivity.class);
        idle(2000);
        date(date, "June 2020");
        click(date, R.id.lv_next);
        idle(1500);
        text(SBSStudentsEducationActivity.class, R.id.sbs_student_school_edit, "Thesis on graphs.");
        tab = follow(ResumeInfoTypeActivity.class);
        assertEquals("State University|Degree Bachelor|Major Biology|Graduation Date May 2014\n"
                + "City College|Degree Associate|Major Chemistry|Graduation Date June 2011\n"
                + "Tech Institute|Degree Master|Major Data Science|Graduation Date June 2020|Summary Thesis on graphs.\n", shown(tab));

        click(tab, R.id.resume_info_edit);
        // In the education editor, R.id.employment_period_layout opens the major step.
        rowClick(follow(Education.class), 0, R.id.employment_period_layout);
        text(SBSStudentsMajorActivity.class, R.id.sbs_student_school_edit, "Zoology");
        Education edit = follow(Education.class);
        dragDown(list(edit), 0);
        rowClick(edit, 2, R.id.employment_del_default_rel);
        rowClick(edit, 2, R.id.employment_del_again_rel);
        touch(edit, R.id.education_done);
        tab = follow(ResumeInfoTypeActivity.class);
        assertEquals("City College|Degree Associate|Major Chemistry|Graduation Date June 2011\n"
                + "State University|Degree Bachelor|Major Zoology|Graduation Date May 2014\n", shown(tab));
        List<ResumeEducations> stored = storedResume().getResumeEducationsList();
        // As with jobs, the dragged order is stored with sequences 0 and 1.
        assertEquals("City College 0 State University 1", stored.get(0).getSchool() + " " + stored.get(0).getSequence()
                + " " + stored.get(1).getSchool() + " " + stored.get(1).getSequence());
    }

    /** J19: name, email (checked with the backend), phone, address and resume name edited from the contact tab. */
    @Test
    public void contactInformationEdited() {
        seed();
        ResumeInfoTypeActivity tab = start(ResumeInfoTypeActivity.class, fromPreview());
        click(tab, R.id.resume_info_edit);
        click(follow(ContactInformation.class), R.id.contact_info_name_row);
        text(SBSNameActivity.class, "Ann Smith");
        // The long idles after each step let its exit finish before the contact screen is followed
        // again.
        idle(3000);
        click(follow(ContactInformation.class), R.id.contact_info_email_row);
        final SBSEmailActivity email = follow(SBSEmailActivity.class);
        idle(2000);
        type(email, R.id.sbs_email_edit, "ann.smith@example.org");
        idle(1000);
        // Next is usable only after the address check with the backend ends, so the wait needs the
        // button enabled and the loading image hidden.
        waitFor(() -> email.findViewById(R.id.next).isEnabled()
                && email.findViewById(R.id.loading_img).getVisibility() != View.VISIBLE);
        touch(email, R.id.next);
        idle(4000);
        click(follow(ContactInformation.class), R.id.contact_info_phone_row);
        SBSPhoneActivity phone = follow(SBSPhoneActivity.class);
        idle(2000);
        // Entered key by key; the ten digits then appear formatted as "(555) 987-6543".
        keys(phone, R.id.sbs_phone_edit, "5559876543");
        touch(phone, R.id.next);
        idle(5000);
        click(follow(ContactInformation.class), R.id.contact_info_address_row);
        AddressEdit address = follow(AddressEdit.class);
        type(address, R.id.address_edit_street, "Main St");
        type(address, R.id.address_edit_house, "12");
        type(address, R.id.address_edit_burlingame, "Springfield");
        type(address, R.id.address_edit_oblast_edit, "Ontario");
        type(address, R.id.address_edit_zipcode, "K1A 0B1");
        touch(address, R.id.next);
        click(follow(ContactInformation.class), R.id.contact_info_title_row);
        text(SBSResumeNameActivity.class, R.id.sbs_work_edit, "Ann, analyst");
        idle(1500);
        ContactInformation contact = follow(ContactInformation.class);
        assertEquals("Ann Smith", text(contact, R.id.contact_info_name_value));
        touch(contact, R.id.contact_info_done);
        tab = follow(ResumeInfoTypeActivity.class);
        idle(500);
        // The expected address joins street, house, city and region with ", " and puts the zip
        // code directly after the region.
        assertEquals("Ann, analyst|Ann Smith|ann.smith@example.org|(555) 987-6543|Main St, 12, Springfield, OntarioK1A 0B1",
                text(tab, R.id.contact_text) + "|" + text(tab, R.id.resume_info_user_name_value) + "|"
                        + text(tab, R.id.resume_info_user_email_value) + "|" + text(tab, R.id.resume_info_user_phone_value)
                        + "|" + text(tab, R.id.resume_info_user_address_value));
        assertEquals("ann.smith@example.org", storedResume().getEmail());
    }

    /**
     * The project and job time screens: Next needs a start, the end years run from "Present" down to the start
     * year, and the start year offers months from the start month on.
     */
    @Test
    public void timeScreensOfferNoEndBeforeTheStart() {
        // Both screens are given an empty entry object and started up front with the fromActivity
        // extra that their previous step sends; the employment one also gets addEmployment.
        Resume resume = seed();
        resume.setProjects(new ResumeProjects());
        ShareParam.putObjectToShare(context(), resume, "resume");
        Activity[] screens = {
                start(ProjectsTimeActivity.class, new Intent().putExtra("fromActivity", "ProjectsRoleActivity")),
                start(SBSWorkDateActivity.class, new Intent().putExtra("fromActivity", "SBSWorkTitleActivity")
                        .putExtra("addEmployment", "addEmployment"))};
        for (Activity time : screens) {
            idle(2000);
            ListView years = (ListView) time.findViewById(R.id.yearlv);
            // Next with no start picked must not advance: the year list's first item is still not
            // "Present".
            click(time, R.id.lv_next);
            assertTrue(!"Present".equals(years.getAdapter().getItem(0)));
            date(time, "June 2018");
            click(time, R.id.lv_next);
            // After a June 2018 start, the end years run from "Present" down to 2018, and picking
            // 2018 offers months from June on.
            assertEquals("Present", years.getAdapter().getItem(0));
            assertEquals("2018", years.getAdapter().getItem(years.getAdapter().getCount() - 1));
            pick(time, R.id.yearlv, "2018");
            assertEquals("June", ((ListView) time.findViewById(R.id.monthlv)).getAdapter().getItem(0));
            pick(time, R.id.monthlv, "June");
            click(time, R.id.lv_next);
            idle(1500);
            // An end equal to the start is accepted: the screen starts the next step and stores
            // 2018-06-01 as the end.
            assertTrue(nextStarted() != null);
        }
        assertEquals("2018-06-01", storedResume().getProjects().getEnded_at());
        assertEquals("2018-06-01", storedResume().getEmployments().getEnded_at());
    }

    /** Back from "add another" to the honor or project description: saving again keeps one entry, with the new text. */
    @Test
    public void descriptionStepsAddOnceAfterBack() {
        // The honor and the project each carry only a name, as after the earlier wizard steps.
        Resume resume = seed();
        ResumeHonors honor = new ResumeHonors();
        honor.setHonorsAccomplishments("Dean's List");
        resume.setResumeHonors(honor);
        ResumeProjects project = new ResumeProjects();
        project.setProjectsName("Resume app");
        resume.setProjects(project);
        ShareParam.putObjectToShare(context(), resume, "resume");
        describeTwice(start(HonorsDescActivity.class, new Intent().putExtra("fromActivity", "HonorsTimeActivity")));
        describeTwice(start(ProjectsDescActivity.class, new Intent().putExtra("fromActivity", "ProjectsTimeActivity")));
        resume = storedResume();
        assertEquals(1, resume.getResumeHonorsList().size());
        assertEquals("Dean's List: second", resume.getResumeHonorsList().get(0).getHonorsAccomplishments() + ": "
                + resume.getResumeHonorsList().get(0).getHonorsDesc());
        assertEquals(1, resume.getProjectsList().size());
        assertEquals("Resume app: second", resume.getProjectsList().get(0).getProjectsName() + ": "
                + resume.getProjectsList().get(0).getProjectsDesc());
    }

    /**
     * The first pass types "first" and taps Next, which starts the add-another screen. The second
     * pass first delivers RESULT_CANCELED to the description screen, as Back from that screen
     * would, then saves "second". Each pass must start a next activity.
     */
    private static void describeTwice(Activity desc) {
        Intent again = null;
        for (String text : new String[]{"first", "second"}) {
            if (again != null) {
                shadowOf(desc).receiveResult(again, Activity.RESULT_CANCELED, null);
            }
            idle(2000);
            type(desc, R.id.sbs_name_edit, text);
            touch(desc, R.id.next);
            idle(3500);
            again = nextStarted();
            assertTrue(again != null);
        }
    }

    /** The cards of the four list tabs cut a long summary to 70 characters and "... View More", which shows it whole. */
    @Test
    public void longSummariesAreCutUntilViewMore() {
        // The sentence is 85 characters, so "Summary " plus it is 93 and is cut to its first 70
        // characters followed by "... View More".
        String full = "Led a team of five that rebuilt the billing system and cut its monthly costs by half.";
        Resume resume = seed();
        resume.getResumeEmploymentsList().add(job("Acme", "Clerk", "2015-01-01", "2016-12-01", 0));
        resume.getResumeEmploymentsList().get(0).setSummary(full);
        resume.getResumeEducationsList().add(school("State University", "Bachelor", "Biology", "2014-05-01", 0));
        resume.getResumeEducationsList().get(0).setSummary(full);
        ResumeProjects project = new ResumeProjects();
        project.setProjectsDesc(full);
        resume.getProjectsList().add(project);
        ResumeHonors honor = new ResumeHonors();
        honor.setHonorsDesc(full);
        resume.getResumeHonorsList().add(honor);
        ShareParam.putObjectToShare(context(), resume, "resume");
        ResumeInfoTypeActivity tab = start(ResumeInfoTypeActivity.class, fromPreview());
        for (int tabId : new int[]{R.id.fragment_item_career_img, R.id.fragment_item_degree_img,
                R.id.fragment_item_projects_img, R.id.fragment_item_honors_img}) {
            click(tab, tabId);
            TextView summary = (TextView) row(list(tab), 0).findViewById(R.id.summary_value);
            assertEquals(("Summary " + full).substring(0, 70) + "... View More", summary.getText().toString());
            Spanned text = (Spanned) summary.getText();
            // Clicking the first clickable span of the cut text replaces it with the whole
            // summary.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(summary);
            assertEquals("Summary " + full, summary.getText().toString());
        }
    }

    /** Types key by key into a field, from empty. */
    private static void keys(Activity screen, int id, String keys) {
        // Clears the field, then appends one character at a time, so listeners that react to each
        // change, such as phone formatting, see every keystroke.
        EditText edit = (EditText) screen.findViewById(id);
        edit.setText("");
        for (char key : keys.toCharArray()) {
            edit.append(String.valueOf(key));
        }
        idle(100);
    }

    /**
     * Builds an education entry with only an end date.
     */
    private static ResumeEducations school(String school, String degree, String major, String end, int sequence) {
        ResumeEducations education = new ResumeEducations();
        education.setSchool(school);
        education.setDegree(degree);
        education.setMajor(major);
        education.setEnded_at(end);
        education.setSequence(sequence);
        return education;
    }

    /**
     * Dates are passed as yyyy-MM-dd, the stored form the cards convert.
     */
    private static ResumeEmployments job(String company, String title, String from, String to, int sequence) {
        ResumeEmployments job = new ResumeEmployments();
        job.setCompany(company);
        job.setJob_title(title);
        job.setStarted_at(from);
        job.setEnded_at(to);
        job.setSequence(sequence);
        return job;
    }

    /** The Intent ResumePreviewActivity's edit button sends. */
    private static Intent fromPreview() {
        // The fromActivity extra tells ResumeInfoTypeActivity that it was opened from the preview.
        return new Intent(context(), ResumeInfoTypeActivity.class).putExtra("fromActivity", "ResumePreviewActivity");
    }

    /** A long press on a row, then a drag down past the middle of the next row, then the release. */
    private static void dragDown(RecyclerView rv, int from) {
        // x is the row's horizontal centre and y its vertical centre. toY is the next row's bottom
        // minus half a row plus 20 px, which for equal rows lies 20 px past the next row's middle.
        // With a 100 px row at top 0 and the next row ending at 200, y is 50 and toY is 170.
        View item = row(rv, from);
        float x = item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        float toY = row(rv, from + 1).getBottom() - item.getHeight() / 2f + 20;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1000 ms after the down event makes it a long press, which starts the drag.
        idle(1000);
        // Ten moves cover the distance in equal steps; in the example above they go 62, 74, and so
        // on up to 170.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + (toY - y) * i / 10, 0));
            idle(50);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        idle(1000);
    }

    private void addProject(String name, String role, String from, String to, String desc) {
        text(ProjectsNameActivity.class, name);
        text(ProjectsRoleActivity.class, role);
        ProjectsTimeActivity time = follow(ProjectsTimeActivity.class);
        idle(2000);
        date(time, from);
        click(time, R.id.lv_next);
        date(time, to);
        click(time, R.id.lv_next);
        idle(1500);
        text(ProjectsDescActivity.class, desc);
    }

    /** Picks "Month Year" (the year first, as the end list is cut by it) or "Present" in a time screen's lists. */
    private static void date(Activity screen, String date) {
        // Splits on the space: the last part is the year, and a month is picked only when there
        // are two parts, so "Present" picks only a year.
        String[] parts = date.split(" ");
        pick(screen, R.id.yearlv, parts[parts.length - 1]);
        if (parts.length > 1) {
            pick(screen, R.id.monthlv, parts[0]);
        }
    }

    private void again(Class<? extends Activity> screen, boolean more) {
        Activity again = follow(screen);
        idle(2000);
        // Both choices are made with the language_more and language_done ids, then confirmed with
        // Next.
        click(again, more ? R.id.language_more : R.id.language_done);
        touch(again, R.id.next);
        idle(1500);
    }

    /** One text step: waits for the entry, types, taps Next and lets the exit run. */
    private static <T extends Activity> T text(Class<T> screen, String value) {
        // Most text steps use sbs_name_edit; steps with another field go through the
        // three-argument form.
        return text(screen, R.id.sbs_name_edit, value);
    }

    private static <T extends Activity> T text(Class<T> screen, int edit, String value) {
        T step = follow(screen);
        // 2000 ms lets the step's entry finish before typing; 3500 ms after Next lets its exit
        // run, so the caller's next follow finds the started screen.
        idle(2000);
        type(step, edit, value);
        touch(step, R.id.next);
        idle(3500);
        return step;
    }

    private static void pick(Activity screen, int list, String value) {
        ListView lv = (ListView) screen.findViewById(list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so year items match whether the adapter
            // holds numbers or strings.
            if (value.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                // A null view with the index as both position and id is enough for the list's
                // item-click listener.
                lv.performItemClick(null, i, i);
                idle(100);
                return;
            }
        }
        // Fails the test when the value is not offered, such as a month before the allowed start.
        throw new AssertionError("no " + value + " in list");
    }

    /** The shown list of a screen (the visible tab's, or an editor's). */
    private static RecyclerView list(Activity screen) {
        // Waits 500 ms for a tab switch or screen start, then searches the whole window.
        idle(500);
        RecyclerView found = find(screen.getWindow().getDecorView());
        assertTrue("no list shown", found != null);
        return found;
    }

    private static RecyclerView find(View view) {
        // isShown() is false when the view or any ancestor is hidden, so lists in hidden tabs are
        // skipped.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first shown RecyclerView wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView rv = find(((ViewGroup) view).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    /** The row's view, scrolled into sight as a user would. */
    private static View row(RecyclerView rv, int position) {
        // Scrolls first because a holder exists only for a bound row; an unbound position makes
        // the holder null and the call fails.
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void rowClick(Activity screen, int position, int id) {
        row(list(screen), position).findViewById(id).performClick();
        idle(100);
    }

    /** The rows of the shown list, each as its shown texts joined by "|", rows joined by "\n". */
    private static String shown(Activity screen) {
        RecyclerView rv = list(screen);
        StringBuilder rows = new StringBuilder();
        // Every adapter item is scrolled into view, not only those on screen, and each row, the
        // last included, ends with '\n'.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(row(rv, i), row);
            rows.append(row).append('\n');
        }
        return rows.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree from the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, as are TextViews whose resource entry name ends in "_font";
        // views with no id are kept.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (view.getId() == View.NO_ID || !view.getResources().getResourceEntryName(view.getId()).endsWith("_font"))) {
            // The separator goes only between texts, so a row never starts with "|".
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A resume as NewResumeActivity creates it, filled through the wizard, and its signed-up user. */
    private static Resume seed() {
        // Stores a signed-up user at step index 17 with an id and token, then a resume with a
        // title, name, email, phone, one empty object per single section and an empty list per
        // list section. The resume is returned so tests can add entries and store it again.
        User user = new User();
        user.setId("7");
        user.setEmail("ann@example.com");
        user.setAuthentication_token("tok");
        user.setStep_index(17);
        ShareParam.putObjectToShare(context(), user, "user");
        Resume resume = new Resume();
        resume.setResumeTitle("Ann's resume");
        resume.setFull_name("Ann Lee");
        resume.setEmail("ann@example.com");
        resume.setPhone_number("(555) 123-4567");
        resume.setResumeSkills(new ResumeSkills());
        resume.setLanguageInformation(new LanguageInformation());
        resume.setEmployments(new ResumeEmployments());
        resume.setEducations(new ResumeEducations());
        resume.setResumeClubs(new ResumeClubs());
        resume.setObjectiveInformation(new ObjectiveInformation());
        resume.setLanguageInformationList(new ArrayList<LanguageInformation>());
        resume.setProjectsList(new ArrayList<ResumeProjects>());
        resume.setResumeHonorsList(new ArrayList<ResumeHonors>());
        resume.setResumeSkillsList(new ArrayList<ResumeSkills>());
        resume.setResumeEmploymentsList(new ArrayList<ResumeEmployments>());
        resume.setResumeEducationsList(new ArrayList<ResumeEducations>());
        ShareParam.putObjectToShare(context(), resume, "resume");
        return resume;
    }
}
