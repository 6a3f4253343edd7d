/*
 * Reads the saved user and resume from shared storage each time the service is started, turns the
 * resume into a JSON request body by string concatenation, and sends it as a create or an update
 * on a background thread. OkHttpUtil gets the handler along with each request, and the handler
 * cases shown here log a returned Resume and write it back under the "resume" key. The service
 * keeps no binding and no queue, so each start command builds and sends its own request from
 * whatever is stored at that moment.
 */
package com.norbenix.resume.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.norbenix.resume.application.BaseApplication;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.List;

public class ResumeService extends Service {

    private final String TAG="ResumeService";
    /**
     * Assigned in onStartCommand rather than onCreate, so both the handler and resumeinfo, which
     * pass it to ShareParam, depend on onStartCommand having run first.
     */
    protected BaseApplication baseApplication;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * results sent here from the network threads are stored on that thread. Only the three codes
     * below are handled, and any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The three cases differ only in their log text. A non-null Resume in msg.obj replaces
            // the stored "resume" entry, and a null obj leaves the stored copy unchanged.
            switch (msg.what) {
                // resume created
                case 108:
                    // The cast assumes msg.obj holds a Resume or null for this code, and any other
                    // type would throw ClassCastException here.
                    Resume resume1= (Resume) msg.obj;
                    if (resume1!=null){
                        LoggerResume.d(TAG,"to serviece create resume success! Resume id="+resume1.getId());
                        ShareParam.putObjectToShare(baseApplication,resume1,"resume");
                    }
                    break;
                // resume updated
                case 118:
                    Resume resume2= (Resume) msg.obj;
                    if (resume2!=null){
                        LoggerResume.d(TAG,"to serviece update resume success! Resume id="+resume2.getId());
                        ShareParam.putObjectToShare(baseApplication,resume2,"resume");
                    }
                    break;
                // back state
                case 119:
                    Resume resume3= (Resume) msg.obj;
                    if (resume3!=null){
                        LoggerResume.d(TAG,"to serviece BACK_STATE resume success! Resume id="+resume3.getId());
                        ShareParam.putObjectToShare(baseApplication,resume3,"resume");
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before resumeinfo runs, because resumeinfo saves the resume through this context
        // while it builds the body.
        baseApplication= (BaseApplication) getApplicationContext();
        // The user's email and authentication token are read from this object for both the create
        // and the update request.
        User user= (User) ShareParam.getObjectFromShare(baseApplication, "user");
        Resume resume= (Resume) ShareParam.getObjectFromShare(baseApplication, "resume");

        // With no stored resume nothing is sent. A null id means the server has never seen this
        // resume, so the body goes to the collection URL as a create. Otherwise the id is appended
        // to the URL, so id 42 gives ".../standard_resumes/42".
        if (resume != null) {
            if (resume.getId() == null) {
                LoggerResume.d(TAG, "start service for create resume!");
                //create standard resumes
                createResume("https://app.resumes.example/standard_resumes", resumeinfo(resume), user.getEmail(), user.getAuthentication_token(), 0);
            } else {
                LoggerResume.d(TAG, "start service for update resume!");
                updateResume("https://app.resumes.example/standard_resumes/" + resume.getId(), resumeinfo(resume), user.getEmail(), user.getAuthentication_token(), 0);
            }
        }
        // Returns at once with the Service default start mode while the request thread keeps
        // running, and the reply arrives later through the handler.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service and can only start it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call starts a new unpooled thread so that the network call stays off the thread that
     * runs onStartCommand. Nothing joins, cancels or limits these threads, and the outcome is
     * delivered only as a Message to the handler.
     */
    private void createResume(final String url,final String json,final String token_email,final String token,final int msgInt){
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().createResume(handler, url, json, token_email, token,msgInt);
            }
        }).start();
    }

    /**
     * Works like createResume but calls the update request, with the resume id already part of the
     * URL.
     */
    private void updateResume(final String url, final String json, final String token_email, final String token,final int msgInt){
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().updateResume(handler,url,json,token_email,token,msgInt);
            }
        }).start();
    }

    /**
     * Escapes text so that it can be placed between quotes in a JSON string. The quote, backslash
     * and slash characters, along with backspace, form feed, newline, carriage return and tab,
     * each become a two-character backslash sequence, and every other character is copied. For
     * example a/b"c becomes a\/b\"c. Null and empty input both return "", so a missing field is
     * written as an empty string value.
     */
    public String string2Json(String s){
        if (s!=null&&!s.equals("")){
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '\"':
                        sb.append("\\\"");
                        break;
                    case '\\':
                        sb.append("\\\\");
                        break;
                    case '/':
                        sb.append("\\/");
                        break;
                    case '\b':
                        sb.append("\\b");
                        break;
                    case '\f':
                        sb.append("\\f");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    // Control characters other than the five listed above pass through unchanged.
                    default:
                        sb.append(c);
                }
            }
            return sb.toString();
        } else {
            return "";
        }


    }

    /*
    resume json遍历
     */
    public String resumeinfo(Resume resume){

        // Builds {"standard_resume":{...}} by joining fragments in the fixed order of the final
        // concatenation. Each fragment carries its own trailing comma, so any added, removed or
        // reordered fragment also needs the comma rules below adjusted to keep the JSON valid.
        String outerSymbol="{\"standard_resume\"";
        // The fragment begins with a colon, which completes the "standard_resume" key opened in
        // outerSymbol.
        String full_name=":{\"full_name\":\""+string2Json(resume.getFull_name())+"\",";
        String email="\"email\":\""+string2Json(resume.getEmail())+"\"," ;
        String min_expected_salary;
        // Salary, time unit and comments are left out entirely when null or empty. Because each
        // one ends with a comma and title always follows, leaving one out still gives valid JSON.
        if (resume!=null&&resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getSalary()!=null
                &&!resume.getObjectiveInformation().getSalary().equals("")){
            min_expected_salary="\"min_expected_salary\":\""+string2Json(resume.getObjectiveInformation().getSalary())+"\",";
        } else {
            min_expected_salary="";
        }
        String time_unit;
        if (resume!=null&&resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getTime_unit()!=null
                &&!resume.getObjectiveInformation().getTime_unit().equals("")){
            time_unit="\"time_unit\":\""+string2Json(resume.getObjectiveInformation().getTime_unit())+"\",";
        } else {
            time_unit="";
        }
        String expected_comments;
        if (resume!=null&&resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getCompensation()!=null
                &&!resume.getObjectiveInformation().getCompensation().equals("")){
            expected_comments="\"expected_comments\":\""+string2Json(resume.getObjectiveInformation().getCompensation())+"\",";
        } else {
            expected_comments="";
        }

        //if employment is null employments_enable = false
        if (resume!=null&&resume.getResumeEmploymentsList()!=null&&resume.getResumeEmploymentsList().size()>0){
            resume.setEmployments_enable(true);
        } else {
            resume.setEmployments_enable(false);
        }
        //if education is null educations_enable = false
        if (resume!=null&&resume.getResumeEducationsList()!=null&&resume.getResumeEducationsList().size()>0){
            resume.setEducations_enable(true);
        } else {
            resume.setEducations_enable(false);
        }
        //if projects is null projects_enable = false
        if (resume!=null&&resume.getProjectsList()!=null&&resume.getProjectsList().size()>0){
            resume.setProjects_enable(true);
        } else {
            resume.setProjects_enable(false);
        }
        //if honors is null certifications_enable = false
        if (resume!=null&&resume.getResumeHonorsList()!=null&&resume.getResumeHonorsList().size()>0){
            resume.setCertifications_enable(true);
        } else {
            resume.setCertifications_enable(false);
        }
        //if skills is null skills_enable = false
        if (resume!=null&&resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0){
            resume.setSkills_enable(true);
        } else {
            resume.setSkills_enable(false);
        }
        //if languages is null languages_enable = false
        if (resume!=null&&resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0){
            resume.setLanguages_enable(true);
        } else {
            resume.setLanguages_enable(false);
        }
        // The resume is saved with its new flags before the body is built, so the stored copy
        // carries these flags even if the request later fails.
        ShareParam.putObjectToShare(baseApplication, resume, "resume");
        String title="\"title\":\""+string2Json(resume.getResumeTitle())+"\","; //titles
        String phone_number="\"phone_number\":\""+string2Json(resume.getPhone_number())+"\","; //phone_number
        String zipcode="\"zipcode\":\""+string2Json(resume.getZipcode())+"\","; //zipcode
        String state="\"state\":\""+string2Json(resume.getState())+"\","; //state
        LoggerResume.d(TAG,"service getResume().getHouse_number()="+resume.getHouse_number());
        String house_number;
        // The field is written as an empty string when the house number is null or is the
        // four-letter text "null", and otherwise it is escaped as usual.
        if (resume.getHouse_number()!=null&&(resume.getHouse_number()==null||!resume.getHouse_number().equals("null"))){
            house_number="\"house_number\":\""+string2Json(resume.getHouse_number())+"\",";
        } else {
            house_number="\"house_number\":\"\",";
        }
        String street="\"street\":\""+string2Json(resume.getStreet())+"\","; //street
        String city="\"city\":\""+string2Json(resume.getCity())+"\","; //city
        // The flag value is written between quotes, giving for example "employments_enable":"true"
        // as a string rather than a JSON boolean.
        String employments_enable="\"employments_enable\":\""+resume.getEmployments_enable()+"\","; //employments_enable
        String educations_enable="\"educations_enable\":\""+resume.getEducations_enable()+"\","; //educations_enable
        String projects_enable="\"projects_enable\":\""+resume.getProjects_enable()+"\",";  //projects_enable
        String certifications_enable="\"certifications_enable\":\""+resume.getCertifications_enable()+"\",";  //certifications_enable
        String skills_enable="\"skills_enable\":\""+resume.getSkills_enable()+"\",";   //skills_enable
        String languages_enable="\"languages_enable\":\""+resume.getLanguages_enable()+"\",";   //languages_enable
        // Country is the last field that is always present, so by default it has no trailing
        // comma.
        String country="\"country\":\""+string2Json(resume.getCountry())+"\""; //country
        // Country gets a comma only if some optional section will be written after it. The clauses
        // repeat the conditions that gate those sections, and because && binds tighter than ||,
        // each null check is paired with its own size or description check.
        if (resume!=null&&resume.getResumeEmploymentsList()!=null&&resume.getResumeEmploymentsList().size()>0
                ||resume.getResumeEducationsList()!=null&&resume.getResumeEducationsList().size()>0
                ||resume.getProjectsList()!=null&&resume.getProjectsList().size()>0
                ||resume.getResumeHonorsList()!=null&&resume.getResumeHonorsList().size()>0
                ||resume.getResumeClubs()!=null&&resume.getResumeClubs().getClubsDesc()!=null
                ||resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0
                ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0
                ||resume.getAdditionalInformation()!=null
                ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null){
            country="\"country\":\""+string2Json(resume.getCountry())+"\",";//country followed by more fields
        }
        //employments_attributes
        String employments_attributesStart="";
        String employments_attributesEnd="";
        if (resume!=null&&resume.getResumeEmploymentsList()!=null&&resume.getResumeEmploymentsList().size()>0){
            employments_attributesStart="\"employments_attributes\":[";
            employments_attributesEnd="]";
            // The check covers every section that follows employments: educations, projects,
            // honors, clubs, skills, languages, additional info and objective.
            if (resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null
                    ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0
                    ||resume.getProjectsList()!=null&&resume.getProjectsList().size()>0
                    ||resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0
                    ||resume.getResumeClubs()!=null&&resume.getResumeClubs().getClubsDesc()!=null
                    ||resume.getResumeHonorsList()!=null&&resume.getResumeHonorsList().size()>0
                    ||resume.getResumeEducationsList()!=null&&resume.getResumeEducationsList().size()>0){
                employments_attributesEnd="],";
            }
        }

        //educations_attributes
        String educations_attributesStart="";
        String educations_attributesEnd="";
        if (resume!=null&&resume.getResumeEducationsList()!=null&&resume.getResumeEducationsList().size()>0){
            educations_attributesStart="\"educations_attributes\":[";
            educations_attributesEnd="]";
            // The same check as for employments, but without educations, because educations is
            // this section.
            if (resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null
                    ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0
                    ||resume.getProjectsList()!=null&&resume.getProjectsList().size()>0
                    ||resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0
                    ||resume.getResumeClubs()!=null&&resume.getResumeClubs().getClubsDesc()!=null
                    ||resume.getResumeHonorsList()!=null&&resume.getResumeHonorsList().size()>0){
                educations_attributesEnd="],";
            }
        }

        //projects_attributes
        String projects_start="";
        String projects_end="";
        if (resume!=null&&resume.getProjectsList()!=null&&resume.getProjectsList().size()>0){
            projects_start="\"projects_attributes\":[";
            projects_end="]";
            // Projects are followed by honors, clubs, skills, languages, additional info and
            // objective, so only those are checked here.
            if (resume!=null&&resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null
                    ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0
                    ||resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0
                    ||resume.getResumeClubs()!=null&&resume.getResumeClubs().getClubsDesc()!=null
                    ||resume.getResumeHonorsList()!=null&&resume.getResumeHonorsList().size()>0){
                projects_end="],";
            }
        }

        //honors_attributes
        String honors_start="";
        String honors_end="";
        if (resume!=null&&resume.getResumeHonorsList()!=null&&resume.getResumeHonorsList().size()>0){
            // Honors are sent under the certifications_attributes key, which matches the
            // certifications_enable flag set from the same list.
            honors_start="\"certifications_attributes\":[";
            honors_end="]";
            if (resume!=null&&resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null
                    ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0
                    ||resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0
                    ||resume.getResumeClubs()!=null&&resume.getResumeClubs().getClubsDesc()!=null){
                honors_end="],";
            }
        }

        //volunteer_and_club
        String volunteer_and_club="";
        // Clubs are a single string field rather than an array. Unlike salary, the field is
        // written whenever the description is non-null, even if it is empty.
        if (resume!=null&&resume.getResumeClubs()!=null&&resume.getResumeClubs().getClubsDesc()!=null){
            volunteer_and_club="\"volunteer_and_club\":\""+string2Json(resume.getResumeClubs().getClubsDesc())+"\"";
            if (resume!=null&&resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null
                    ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0
                    ||resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0){
                volunteer_and_club="\"volunteer_and_club\":\""+string2Json(resume.getResumeClubs().getClubsDesc())+"\",";
            }
        }

        //skills_attributes
        String skills_start="";
        String skills_end="";
        // Skills are followed only by languages, additional info and objective.
        if (resume!=null&&resume.getResumeSkillsList()!=null&&resume.getResumeSkillsList().size()>0){
            skills_start="\"skills_attributes\":[";
            skills_end="]";
            if (resume!=null&&resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null
                    ||resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0){
                skills_end="],";
            }
        }

        //languages_attributes
        String languages_start="";
        String languages_end="";
        if (resume!=null&&resume.getLanguageInformationList()!=null&&resume.getLanguageInformationList().size()>0){
            languages_start="\"languages_attributes\":[";
            languages_end="]";
            // Languages are followed only by additional info and objective.
            if (resume!=null&&resume.getAdditionalInformation()!=null
                    ||resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null){
                languages_end="],";
            }
        }

        //additional_info
        String additional_info="";
        // Additional info is written whenever it is non-null, so an empty value still produces
        // "additional_info":"".
        if (resume!=null&&resume.getAdditionalInformation()!=null){
            additional_info="\"additional_info\":\""+string2Json(resume.getAdditionalInformation())+"\"";
            if (resume!=null&&resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null){
                additional_info="\"additional_info\":\""+string2Json(resume.getAdditionalInformation())+"\",";
            }
        }

        //objective
        String objective="";
        // Objective is always the last field when present, so it never takes a comma.
        if (resume!=null&&resume.getObjectiveInformation()!=null&&resume.getObjectiveInformation().getObjectiveDesc()!=null){
            objective="\"objective\":\""+string2Json(resume.getObjectiveInformation().getObjectiveDesc())+"\"";
        }
        // Closes the inner standard_resume object and then the outer wrapper object.
        String jsonEnd="}}";
        // Every section builder runs here whether or not its section is present. For an absent
        // section the opening and closing fragments are "", and a builder called on an empty list
        // also returns "", so that section leaves nothing in the output.
        String json=outerSymbol+full_name+
                email+min_expected_salary+
                time_unit+expected_comments+title+
                phone_number+zipcode+
                state+house_number+street+city+
                employments_enable+educations_enable+
                projects_enable+certifications_enable+
                skills_enable+languages_enable+country+
                employments_attributesStart+
                createEmploymentJson(resume)+employments_attributesEnd+
                educations_attributesStart+
                createEducationJson(resume)+
                educations_attributesEnd+
                projects_start+
                createProjectsJson(resume)+
                projects_end+
                honors_start+
                createHonorsJson(resume)+
                honors_end+
                volunteer_and_club+
                skills_start+
                createSkillsJson(resume)+
                skills_end+
                languages_start+
                createLanguageJson(resume)+
                languages_end+
                additional_info+objective+jsonEnd;
        LoggerResume.d(TAG,"ResumeService json="+json);
        return json;
    }

    /*
      求职基本信息json的形成
       */
    public String createEmploymentJson(Resume resume)
    {
        // This joins one object per employment with commas and returns "" for a null or empty
        // list. Two entries give {...},{...}. The user's text goes through string2Json; because
        // of string concatenation, a null date is written as the text null between the quotes.
        String employmentsJson;
        List<String> employmentsJsonStr = new ArrayList<String>();
        if (resume.getResumeEmploymentsList()!=null&&resume.getResumeEmploymentsList().size()>0) {
            for (int i = 0; i < resume.getResumeEmploymentsList().size(); i++) {
                String employments_job_title = "{\"job_title\":\"" + string2Json(resume.getResumeEmploymentsList().get(i).getJob_title()) + "\",";
                String employments_company = "\"company\":\"" + string2Json(resume.getResumeEmploymentsList().get(i).getCompany()) + "\",";
                // Sequence and both dates are written as their text between quotes without going
                // through string2Json.
                String sequence_employments = "\"sequence\":\"" + resume.getResumeEmploymentsList().get(i).getSequence() + "\",";
                String employments_started_at = "\"started_at\":\"" + resume.getResumeEmploymentsList().get(i).getStarted_at() + "\",";
                String employments_ended_at = "\"ended_at\":\"" + resume.getResumeEmploymentsList().get(i).getEnded_at() + "\",";
                String employments_summary = "\"summary\":\"" + string2Json(resume.getResumeEmploymentsList().get(i).getSummary()) + "\"}";
                employmentsJsonStr.add(employments_job_title + employments_company
                        + sequence_employments + employments_started_at + employments_ended_at + employments_summary);
            }

            String resulet = "";
            for (int j = 0; j < employmentsJsonStr.size(); j++) {
                resulet += employmentsJsonStr.get(j) + ",";
            }
            // The final comma is removed, and this branch always has at least one entry, so the
            // length is never zero here.
            employmentsJson = resulet.substring(0, resulet.length() - 1);
        } else {
            employmentsJson="";
        }
        return employmentsJson;
    }

    /*
    教育经历json形成
     */
    public String createEducationJson(Resume resume)
    {
        // Follows the same pattern as employments but writes degree, school, sequence, ended_at,
        // summary and major, with no start date. A null or empty list returns "".
        String educationsJson;
        List<String> educationsJsonStr = new ArrayList<String>();
        if (resume.getResumeEducationsList()!=null&&resume.getResumeEducationsList().size()>0) {
            for (int i = 0; i < resume.getResumeEducationsList().size(); i++) {
                String educations_degree = "{\"degree\":\"" + string2Json(resume.getResumeEducationsList().get(i).getDegree()) + "\",";
                String educations_school = "\"school\":\"" + string2Json(resume.getResumeEducationsList().get(i).getSchool()) + "\",";
                // Sequence and end date are concatenated directly without escaping, so a null
                // value appears as the text null between the quotes.
                String sequence_educations = "\"sequence\":\"" + resume.getResumeEducationsList().get(i).getSequence() + "\",";
                String educations_ended_at = "\"ended_at\":\"" + resume.getResumeEducationsList().get(i).getEnded_at() + "\",";
                String educations_summary = "\"summary\":\"" + string2Json(resume.getResumeEducationsList().get(i).getSummary()) + "\",";
                String educations_major = "\"major\":\"" + string2Json(resume.getResumeEducationsList().get(i).getMajor()) + "\"}";
                educationsJsonStr.add(educations_degree + educations_school + sequence_educations + educations_ended_at + educations_summary + educations_major);
            }

            String resulet = "";
            for (int j = 0; j < educationsJsonStr.size(); j++) {
                resulet += educationsJsonStr.get(j) + ",";
            }
            educationsJson = resulet.substring(0, resulet.length() - 1);
        } else {
            educationsJson="";
        }
        return educationsJson;
    }

    /*
    项目经历json形成
     */
    public String createProjectsJson(Resume resume)
    {
        // Unlike the employment and education builders, this one does not check the list for null.
        // Each element is cast to ResumeProjects, and its name, role and description go into the
        // name, role and summary keys.
        List<String> projectsJsonStr = new ArrayList<String>();
        for (int i=0;i<resume.getProjectsList().size();i++)
        {
            String name="{\"name\":\""+string2Json(((ResumeProjects)resume.getProjectsList().get(i)).getProjectsName())+"\",";      //项目名称
            String role="\"role\":\""+string2Json(((ResumeProjects)resume.getProjectsList().get(i)).getProjectsRole())+"\",";       //项目角色
            // The key written is started_at even though the local variable is named created_at.
            String created_at="\"started_at\":\""+((ResumeProjects)resume.getProjectsList().get(i)).getStarted_at()+"\",";      //开始时间
            String ended_at="\"ended_at\":\""+((ResumeProjects)resume.getProjectsList().get(i)).getEnded_at()+"\",";    //终止时间
            String summary="\"summary\":\""+string2Json(((ResumeProjects)resume.getProjectsList().get(i)).getProjectsDesc())+"\"}";      //项目简介
            projectsJsonStr.add(name+role+created_at+ended_at+summary);
        }

        String resulet="";
        for (int j=0;j<projectsJsonStr.size();j++)
        {
            resulet+=projectsJsonStr.get(j)+",";
        }
        // Without this guard an empty list would call substring(0, -1) on "" and throw
        // StringIndexOutOfBoundsException.
        if (projectsJsonStr.size()>0) {
            resulet = resulet.substring(0, resulet.length() - 1);
        }
        return resulet;
    }

    /*
    荣誉json形成
     */
    public String createHonorsJson(Resume resume)
    {
        // Each element is cast to ResumeHonors. Accomplishments go into name, organization into
        // organization, and the honor time into ended_at, which is not escaped, and the
        // description into summary.
        List<String> honorsJsonStr = new ArrayList<String>();
        for (int i=0;i<resume.getResumeHonorsList().size();i++)
        {
            String name="{\"name\":\""+string2Json(((ResumeHonors)resume.getResumeHonorsList().get(i)).getHonorsAccomplishments())+"\",";
            String organization="\"organization\":\""+string2Json(((ResumeHonors)resume.getResumeHonorsList().get(i)).getHonorsOrganization())+"\",";
            String ended_at="\"ended_at\":\""+((ResumeHonors)resume.getResumeHonorsList().get(i)).getHonorsTime()+"\",";
            String summary="\"summary\":\""+string2Json(((ResumeHonors)resume.getResumeHonorsList().get(i)).getHonorsDesc())+"\"}";
            honorsJsonStr.add(name+organization+ended_at+summary);
        }

        String resulet="";
        for (int j=0;j<honorsJsonStr.size();j++)
        {
            resulet+=honorsJsonStr.get(j)+",";
        }
        // The guard protects the empty case here as well, so an empty honors list returns "".
        if (honorsJsonStr.size()>0){
            resulet=resulet.substring(0,resulet.length()-1);
        }
        return resulet;
    }

    /*
    技能json形成
     */
    public String createSkillsJson(Resume resume)
    {
        // Each skill becomes an object with name and proficiency, and both values are escaped. The
        // list must be non-null, and an empty list returns "".
        List<String> skillsJsonStr = new ArrayList<String>();
        for (int i=0;i<resume.getResumeSkillsList().size();i++)
        {
            String name="{\"name\":\""+string2Json(resume.getResumeSkillsList().get(i).getName())+"\",";
            String proficiency="\"proficiency\":\""+string2Json(resume.getResumeSkillsList().get(i).getProficiency())+"\"}";
            skillsJsonStr.add(name+proficiency);
        }

        String resulet="";
        for (int j=0;j<skillsJsonStr.size();j++)
        {
            resulet+=skillsJsonStr.get(j)+",";
        }
        if (skillsJsonStr.size()>0) {
            resulet = resulet.substring(0, resulet.length() - 1);
        }
        return resulet;
    }

    /*
    语言技能json形成
     */
    public String createLanguageJson(Resume resume)
    {
        // This needs a non-null list. getLanguageForeign fills name, and getLanguageFluent fills
        // proficiency.
        List<String> languagesJsonStr = new ArrayList<String>();
        for (int i=0;i<resume.getLanguageInformationList().size();i++)
        {
            String name="{\"name\":\""+string2Json(resume.getLanguageInformationList().get(i).getLanguageForeign())+"\",";
            String proficiency="\"proficiency\":\""+string2Json(resume.getLanguageInformationList().get(i).getLanguageFluent())+"\"}";
            languagesJsonStr.add(name+proficiency);
        }

        String resulet="";
        for (int j=0;j<languagesJsonStr.size();j++)
        {
            resulet+=languagesJsonStr.get(j)+",";
        }
        // Only drops the trailing comma when at least one language was added, so an empty list
        // returns "".
        if (languagesJsonStr.size()>0) {
            resulet = resulet.substring(0, resulet.length() - 1);
        }
        return resulet;
    }

}
