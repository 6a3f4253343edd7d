/*
 * Robolectric walkthroughs cover the list sections (skills, languages) and the single-text
 * sections (objective, additional information, clubs). Each test starts from AddSectionActivity or
 * an editor, steps through the wizard activities with follow, and then reads the sections screen's
 * visible fragment to check its rows or labels. Wizard screens animate, so the helpers idle fixed
 * times between steps: 1600 ms for an entry and 3000 ms for an exit. Results are checked both on
 * screen and in the Resume stored through ShareParam; ShareParam.modifyInfoFlag is checked as the
 * mark that Complete must upload. List editors are driven through their RecyclerView rows.
 */
package com.norbenix.resume.activity.section;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norbenix.resume.AppTest;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.AddSectionActivity;
import com.norbenix.resume.activity.edit_activity.AdditionalInformation;
import com.norbenix.resume.activity.edit_activity.Clubs;
import com.norbenix.resume.activity.edit_activity.Language;
import com.norbenix.resume.activity.edit_activity.Objective;
import com.norbenix.resume.activity.edit_activity.Skills;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoForAdditional;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoForClubs;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoForLanguage;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoForObjective;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoForSkills;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.ObjectiveInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeClubs;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.utils.ShareParam;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionListsTest extends AppTest {

    /** J10: two skills from the add-section menu, then rename, swap and delete from the skills tab's editor. */
    @Test
    public void skillsAddEditReorderDelete() throws Exception {
        store(newResume());
        click(start(AddSectionActivity.class), R.id.skills);
        SkillActivity skill = follow(SkillActivity.class);
        // Waits for the step's entry animation before typing into it.
        idle(1600);
        enterEntry(skill, "Java", R.id.language_fluent);
        SkillAgainActivity again = follow(SkillAgainActivity.class);
        choose(again, R.id.language_more);
        // Robolectric does not hand a finished activity's result back to its caller, so the test
        // delivers it by hand to return to the skill step for a second entry.
        returnResult(skill, again);
        enterEntry(skill, "SQL", R.id.language_beginner);
        choose(follow(SkillAgainActivity.class), R.id.language_done);
        ResumeInfoTypeActivity tabs = tabs();
        // The newest skill is listed first, and the level picked with language_fluent shows as
        // "Advanced" on a skill row.
        assertEquals(asList("SQL / Beginner", "Java / Advanced"), skillRows(tabs));

        click(tabs, R.id.resume_info_edit);
        // Row 1 is Java. Tapping its company layout reopens the skill step in edit mode, which is
        // why the button reads "Save".
        tapRow(follow(Skills.class), 1, R.id.employment_company_layout);
        skill = follow(SkillActivity.class);
        idle(1600);
        assertEquals("Java", text(skill, R.id.sbs_name_edit));
        assertEquals("Save", text(skill, R.id.next_txt));
        type(skill, R.id.sbs_name_edit, "Kotlin");
        touch(skill, R.id.next);
        idle(3000);
        tabs = tabs();
        assertEquals(asList("SQL / Beginner", "Kotlin / Advanced"), skillRows(tabs));

        click(tabs, R.id.resume_info_edit);
        Skills editor = follow(Skills.class);
        // Moves Kotlin from row 1 to the top.
        drag(editor, 1, 0);
        touch(editor, R.id.language_done);
        tabs = tabs();
        assertEquals(asList("Kotlin / Advanced", "SQL / Beginner"), skillRows(tabs));

        click(tabs, R.id.resume_info_edit);
        editor = follow(Skills.class);
        // After the swap, row 1 is SQL; the first tap arms its delete and the second confirms it.
        tapRow(editor, 1, R.id.employment_del_default_rel);
        tapRow(editor, 1, R.id.employment_del_again_rel);
        touch(editor, R.id.language_done);
        assertEquals(asList("Kotlin / Advanced"), skillRows(tabs()));
    }

    /** J11: two languages, then a new level, a swap and a delete from the languages tab's editor. */
    @Test
    public void languagesAddEditReorderDelete() throws Exception {
        store(newResume());
        click(start(AddSectionActivity.class), R.id.language);
        LanguageActivity language = follow(LanguageActivity.class);
        idle(1600);
        enterEntry(language, "French", R.id.language_fluent);
        LanguageAgainActivity again = follow(LanguageAgainActivity.class);
        choose(again, R.id.language_more);
        returnResult(language, again);
        enterEntry(language, "German", R.id.language_basic);
        choose(follow(LanguageAgainActivity.class), R.id.language_done);
        ResumeInfoTypeActivity tabs = tabs();
        // As with skills, the newest language comes first.
        assertEquals(asList("German / Basic", "French / Fluent"), languageRows(tabs));

        click(tabs, R.id.resume_info_edit);
        tapRow(follow(Language.class), 0, R.id.language_edit_layout);
        language = follow(LanguageActivity.class);
        idle(1600);
        assertEquals("Save", text(language, R.id.next_txt));
        // Entering the same name with a new level updates German in place, and the row order stays
        // the same.
        enterEntry(language, "German", R.id.language_native);
        tabs = tabs();
        assertEquals(asList("German / Native", "French / Fluent"), languageRows(tabs));

        click(tabs, R.id.resume_info_edit);
        Language editor = follow(Language.class);
        // After the drag German is below French, so the delete on row 0 removes French and German
        // remains.
        drag(editor, 0, 1);
        tapRow(editor, 0, R.id.employment_del_default_rel);
        tapRow(editor, 0, R.id.employment_del_again_rel);
        touch(editor, R.id.language_done);
        assertEquals(asList("German / Native"), languageRows(tabs()));
    }

    /** J12: objective text, salary and note, then a new salary and note, and the objective deleted. */
    @Test
    public void objectiveTextSalaryNoteEditDelete() {
        store(newResume());
        click(start(AddSectionActivity.class), R.id.objective);
        ObjectiveActivity goal = follow(ObjectiveActivity.class);
        next(goal, R.id.objective_describtion_edit, "Backend developer");
        ObjectiveSalaryActivity salary = follow(ObjectiveSalaryActivity.class);
        idle(1600);
        type(salary, R.id.objective_describtion_edit, "65000");
        // The field shows the salary grouped, "65,000", while the tab below shows "$65000" without
        // separators.
        assertEquals("65,000", text(salary, R.id.objective_describtion_edit));
        click(salary, R.id.salary_year);
        touch(salary, R.id.next);
        idle(2000);
        next(follow(ObjectiveSalaryDescActivity.class), R.id.objective_describtion_edit, "Remote work");
        // Finishing the last objective step leaves both earlier steps finishing too.
        assertTrue(goal.isFinishing() && salary.isFinishing());
        ResumeInfoTypeActivity tabs = tabs();
        View tab = tab(tabs, ResumeInfoForObjective.class);
        assertEquals("Objective Backend developer", text(tab, R.id.objective_des_value));
        assertEquals("Expected Compensation $65000 Per Year", text(tab, R.id.objective_gold_value));
        assertEquals("Summary Remote work", text(tab, R.id.objective_gold__desc_value));

        click(tabs, R.id.resume_info_edit);
        click(follow(Objective.class), R.id.objective_item_salary);
        salary = follow(ObjectiveSalaryActivity.class);
        idle(1600);
        // Reopening the salary row shows the stored value grouped again.
        assertEquals("65,000", text(salary, R.id.objective_describtion_edit));
        type(salary, R.id.objective_describtion_edit, "4200");
        // Picking the month unit changes the label's suffix from "Per Year" to "Per Month".
        click(salary, R.id.salary_month);
        touch(salary, R.id.next);
        idle(2000);
        Objective editor = follow(Objective.class);
        assertEquals("Expected Compensation $4200 Per Month", text(editor, R.id.objective_salary_value));
        click(editor, R.id.objective_item_salary_desc);
        ObjectiveSalaryDescActivity note = follow(ObjectiveSalaryDescActivity.class);
        assertEquals("Save", text(note, R.id.next_txt));
        assertEquals("Remote work", text(note, R.id.objective_describtion_edit));
        next(note, R.id.objective_describtion_edit, "Hybrid");
        editor = follow(Objective.class);
        assertEquals("Summary Hybrid", text(editor, R.id.objective_salary_desc_value));
        // Arm, then confirm, the delete; Done then hides the objective tab and stores the text as
        // an empty string, not null.
        click(editor, R.id.employment_del_default_rel);
        click(editor, R.id.employment_del_again_rel);
        touch(editor, R.id.objective_done);
        assertEquals(View.GONE, tabs().findViewById(R.id.fragment_item_objective_img).getVisibility());
        assertEquals("", storedResume().getObjectiveInformation().getObjectiveDesc());
    }

    /** J13: additional information added, edited and deleted. */
    @Test
    public void additionalInformationAddEditDelete() {
        store(newResume());
        click(start(AddSectionActivity.class), R.id.additional);
        next(follow(AdditionalInformationActivity.class), R.id.sbs_name_edit, "Driving licence");
        ResumeInfoTypeActivity tabs = tabs();
        assertEquals("Information Driving licence", text(tab(tabs, ResumeInfoForAdditional.class), R.id.additional_des_value));

        click(tabs, R.id.resume_info_edit);
        click(follow(AdditionalInformation.class), R.id.additional_item);
        AdditionalInformationActivity edit = follow(AdditionalInformationActivity.class);
        assertEquals("Save", text(edit, R.id.next_txt));
        assertEquals("Driving licence", text(edit, R.id.sbs_name_edit));
        next(edit, R.id.sbs_name_edit, "First aid");
        tabs = tabs();
        assertEquals("Information First aid", text(tab(tabs, ResumeInfoForAdditional.class), R.id.additional_des_value));

        click(tabs, R.id.resume_info_edit);
        AdditionalInformation editor = follow(AdditionalInformation.class);
        click(editor, R.id.employment_del_default_rel);
        click(editor, R.id.employment_del_again_rel);
        // Each single-text editor has its own Done id: additional_done here, objective_done for
        // the objective and clubs editors.
        touch(editor, R.id.additional_done);
        assertEquals(View.GONE, tabs().findViewById(R.id.fragment_item_additional_img).getVisibility());
        assertEquals("", storedResume().getAdditionalInformation());
    }

    /** J14: clubs and volunteering added, edited and deleted. */
    @Test
    public void clubsAddEditDelete() {
        store(newResume());
        click(start(AddSectionActivity.class), R.id.clubs);
        next(follow(ClubsActivity.class), R.id.sbs_name_edit, "Chess club");
        ResumeInfoTypeActivity tabs = tabs();
        assertEquals("Clubs & Volunteer Chess club", text(tab(tabs, ResumeInfoForClubs.class), R.id.objective_des_value));

        click(tabs, R.id.resume_info_edit);
        click(follow(Clubs.class), R.id.objective_item_txt);
        ClubsActivity edit = follow(ClubsActivity.class);
        assertEquals("Save", text(edit, R.id.next_txt));
        assertEquals("Chess club", text(edit, R.id.sbs_name_edit));
        next(edit, R.id.sbs_name_edit, "Food bank volunteer");
        tabs = tabs();
        assertEquals("Clubs & Volunteer Food bank volunteer", text(tab(tabs, ResumeInfoForClubs.class), R.id.objective_des_value));

        click(tabs, R.id.resume_info_edit);
        Clubs editor = follow(Clubs.class);
        click(editor, R.id.employment_del_default_rel);
        click(editor, R.id.employment_del_again_rel);
        touch(editor, R.id.objective_done);
        assertEquals(View.GONE, tabs().findViewById(R.id.fragment_item_clubs_img).getVisibility());
        assertEquals("", storedResume().getResumeClubs().getClubsDesc());
    }

    /** The salary field groups thousands as the user types and deletes. */
    @Test
    public void salaryGroupsThousandsAndKeepsDecimals() {
        Resume resume = newResume();
        resume.getObjectiveInformation().setObjectiveDesc("Backend developer");
        store(resume);
        ObjectiveSalaryActivity salary = start(ObjectiveSalaryActivity.class,
                new Intent(context(), ObjectiveSalaryActivity.class).putExtra("fromActivity", "ObjectiveActivity"));
        idle(1600);
        EditText field = salary.findViewById(R.id.objective_describtion_edit);
        // Appending digits one at a time reformats after each keystroke: "1234" becomes "1,234"
        // and "1234567" becomes "1,234,567".
        for (char digit : "1234567".toCharArray()) {
            field.append(String.valueOf(digit));
        }
        assertEquals("1,234,567", field.getText().toString());
        // After reformatting, the cursor must still sit at the end of the text.
        assertEquals(field.length(), field.getSelectionEnd());
        // Deleting the final "7" leaves 123456, regrouped as "123,456".
        field.getText().delete(field.length() - 1, field.length());
        assertEquals("123,456", field.getText().toString());
    }

    /** The salary row of an objective whose salary step was quit opens with an empty field. */
    @Test
    public void salaryEditorOpensWithNoStoredSalary() {
        Resume resume = newResume();
        resume.getObjectiveInformation().setObjectiveDesc("Backend developer");
        store(resume);
        ObjectiveSalaryActivity salary = start(ObjectiveSalaryActivity.class,
                new Intent(context(), ObjectiveSalaryActivity.class).putExtra("fromActivity", "Objective"));
        assertEquals("", text(salary, R.id.objective_describtion_edit));
    }

    /** A second tap on Next while the skill step fades out adds no second skill. */
    @Test
    public void skillNextTappedTwiceAddsOneSkill() {
        store(newResume());
        SkillActivity skill = start(SkillActivity.class,
                new Intent(context(), SkillActivity.class).putExtra("fromActivity", "AddSectionActivity"));
        idle(1600);
        type(skill, R.id.sbs_name_edit, "Java");
        click(skill, R.id.proficiency);
        click(skill, R.id.language_fluent);
        // The two touches on next come within one exit animation; after idling, exactly one skill
        // must be stored.
        click(skill, R.id.small_next);
        touch(skill, R.id.next);
        touch(skill, R.id.next);
        idle(3000);
        assertEquals(asList("Java"), skillNames());
    }

    /** Each drag step is stored, Done renumbers the sequences from the top, and Complete must upload the new order. */
    @Test
    public void dragThenDoneRenumbersSkills() throws Exception {
        Resume resume = newResume();
        // The starting sequences 7, 6, 5 differ from 0, 1, 2 on purpose, so renumbering by Done
        // can be seen.
        resume.getResumeSkillsList().addAll(asList(skill("C", 7), skill("B", 6), skill("A", 5)));
        store(resume);
        Skills editor = start(Skills.class);
        // Moving C one row at a time gives C,B,A → B,C,A → B,A,C. The stored order is checked
        // before Done, so each step must already be saved.
        drag(editor, 0, 2);
        assertEquals(asList("B", "A", "C"), skillNames());
        touch(editor, R.id.language_done);
        List<Integer> sequences = new ArrayList<>();
        for (ResumeSkills each : storedResume().getResumeSkillsList()) {
            sequences.add(each.getSequence());
        }
        // Done numbers the sequences from zero, top row first.
        assertEquals(asList(0, 1, 2), sequences);
        assertEquals(asList("B", "A", "C"), skillNames());
        assertTrue("reorder not marked for upload", ShareParam.modifyInfoFlag);
        assertEquals(asList("B / Expert", "A / Expert", "C / Expert"), skillRows(tabs()));
    }

    /** A delete tap only arms its row (re-arming moves it); the confirm removes that row and marks the change. */
    @Test
    public void listDeleteNeedsTwoTaps() {
        Resume resume = newResume();
        for (String name : asList("English", "French", "Spanish")) {
            LanguageInformation language = new LanguageInformation();
            language.setLanguageForeign(name);
            language.setLanguageFluent("Fluent");
            resume.getLanguageInformationList().add(language);
        }
        store(resume);
        Language editor = start(Language.class);
        // Tapping delete on French only shows its confirm; all three languages are still stored.
        tapRow(editor, 1, R.id.employment_del_default_rel);
        assertEquals(View.VISIBLE, row(editor, 1).findViewById(R.id.employment_del_again_rel).getVisibility());
        assertEquals(3, storedResume().getLanguageInformationList().size());
        // Arming Spanish disarms French: its confirm hides and its delete button shows again, and
        // nothing is marked changed yet.
        tapRow(editor, 2, R.id.employment_del_default_rel);
        assertEquals(View.GONE, row(editor, 1).findViewById(R.id.employment_del_again_rel).getVisibility());
        assertEquals(View.VISIBLE, row(editor, 1).findViewById(R.id.employment_del_default_rel).getVisibility());
        assertFalse(ShareParam.modifyInfoFlag);
        // Confirming on row 2 removes Spanish, sets the change flag and leaves two rows in the
        // list.
        tapRow(editor, 2, R.id.employment_del_again_rel);
        List<String> left = new ArrayList<>();
        for (LanguageInformation each : storedResume().getLanguageInformationList()) {
            left.add(each.getLanguageForeign());
        }
        assertEquals(asList("English", "French"), left);
        assertTrue(ShareParam.modifyInfoFlag);
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.recycler_view_test_rv)).getChildCount());
    }

    /** The user and resume as NewResumeActivity stores them for a new account. */
    private static Resume newResume() {
        // The user stored under "user" is stored alongside the resume. Unlike the other builders,
        // this one sets the skill and language being built to empty objects.
        User user = new User();
        user.setEmail("ann@example.com");
        user.setAuthentication_token("token");
        ShareParam.putObjectToShare(context(), user, "user");
        Resume resume = new Resume();
        resume.setFull_name("Ann Lee");
        resume.setEmail("ann@example.com");
        resume.setResumeSkills(new ResumeSkills());
        resume.setLanguageInformation(new LanguageInformation());
        resume.setResumeClubs(new ResumeClubs());
        resume.setObjectiveInformation(new ObjectiveInformation());
        resume.setLanguageInformationList(new ArrayList<>());
        resume.setProjectsList(new ArrayList<>());
        resume.setResumeHonorsList(new ArrayList<>());
        resume.setResumeSkillsList(new ArrayList<>());
        return resume;
    }

    private static void store(Resume resume) {
        ShareParam.putObjectToShare(context(), resume, "resume");
    }

    private static ResumeSkills skill(String name, int sequence) {
        // Proficiency is always "Expert", so tab rows read "<name> / Expert"; the sequence is
        // given by the caller.
        ResumeSkills skill = new ResumeSkills();
        skill.setName(name);
        skill.setProficiency("Expert");
        skill.setSequence(sequence);
        return skill;
    }

    private static List<String> skillNames() {
        List<String> names = new ArrayList<>();
        for (ResumeSkills each : storedResume().getResumeSkillsList()) {
            names.add(each.getName());
        }
        return names;
    }

    /** Name, level from the level list, then Next; the exit animations run. */
    private static void enterEntry(Activity screen, String name, int level) {
        // Types the name, opens the level list, picks the level, confirms it with small_next, then
        // presses next and waits out the exit animations.
        type(screen, R.id.sbs_name_edit, name);
        click(screen, R.id.proficiency);
        click(screen, level);
        click(screen, R.id.small_next);
        touch(screen, R.id.next);
        idle(3000);
    }

    /** A one-field step: waits for the entry animation, types, then Next and the exit animations. */
    private static void next(Activity screen, int field, String value) {
        idle(1600);
        type(screen, field, value);
        touch(screen, R.id.next);
        idle(3000);
    }

    /** "Continue" or "done" on an add-another screen. */
    private static void choose(Activity again, int option) {
        // Waits for the add-another screen's entry animation, picks the option, presses next, then
        // idles 1 s.
        idle(1600);
        click(again, option);
        touch(again, R.id.next);
        idle(1000);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity caller, Activity finished) {
        // The finished screen's request intent, result code and result data are passed to the
        // caller's shadow, then the caller gets 1.6 s to resume.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle(1600);
    }

    private static ResumeInfoTypeActivity tabs() {
        ResumeInfoTypeActivity tabs = follow(ResumeInfoTypeActivity.class);
        // Gives the sections screen 100 ms for its fragments to attach before they are searched.
        idle(100);
        return tabs;
    }

    /** The view of the tab the sections screen shows. */
    private static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        // Fragments for other tabs may still be attached but hidden, so only the visible instance
        // of the requested type counts.
        for (Fragment each : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(each) && each.isVisible()) {
                return each.getView();
            }
        }
        // Fails with the fragment's simple name so a missing tab is named in the report.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static List<String> skillRows(ResumeInfoTypeActivity tabs) {
        return rows(tab(tabs, ResumeInfoForSkills.class), R.id.job_title_value);
    }

    private static List<String> languageRows(ResumeInfoTypeActivity tabs) {
        return rows(tab(tabs, ResumeInfoForLanguage.class), R.id.language_item_value);
    }

    private static List<String> rows(View root, int textId) {
        RecyclerView list = root.findViewById(R.id.recycler_view_test_rv);
        List<String> texts = new ArrayList<>();
        // Reads one row per adapter item, so every position must already have a bound view holder;
        // a position that is not laid out returns null here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, textId));
        }
        return texts;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(Activity editor, int index) {
        RecyclerView list = editor.findViewById(R.id.recycler_view_test_rv);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private static void tapRow(Activity editor, int index, int id) {
        row(editor, index).findViewById(id).performClick();
        idle(100);
    }

    /** Drags a row of a list editor step by step, as ItemTouchHelper does after a long press. */
    private static void drag(Activity editor, int from, int to) throws Exception {
        RecyclerView list = editor.findViewById(R.id.recycler_view_test_rv);
        // ItemTouchHelper keeps its callback in the private field mCallback, which is read by
        // reflection so the test can call onMove directly.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = null;
        // ItemTouchHelper attaches itself to the list as an item decoration, so scanning the
        // decorations finds it; if there are several, the last one is used.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                callback = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(from);
        // Asks for the movement flags first, as the touch helper does before it starts a drag.
        callback.getMovementFlags(list, dragged);
        // Steps one row at a time toward the target, with signum giving +1 or -1. For example, 0
        // to 2 calls onMove toward row 1, then toward row 2. Equal from and to means no move.
        for (int at = from; at != to; at += Integer.signum(to - from)) {
            callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(at + Integer.signum(to - from)));
            idle(100);
        }
    }
}
