/*
 * Holds the data for one resume: contact and address text, layout and font choices, per-section
 * enable flags, and section content kept both as single objects and as lists of the bean classes
 * in this package. Every accessor just reads or writes one field, except setFlg, which also writes
 * a debug log line through LoggerResume. No setter copies, checks or links values, so the
 * single-object and list forms of a section, such as projects and projectsList, can disagree
 * unless the caller keeps them in step. Fields left unset stay null, false or 0.
 */
package com.norbenix.resume.bean.user.resume;

import com.norbenix.resume.logger.LoggerResume;

import java.io.Serializable;
import java.util.List;

public class Resume implements Serializable
{
    private String id;
    private String resumeTitle;
    private String theme_name;   //单个模板名称
    private String font_family;
    /**
     * Stored as text, not a number; a caller that needs a size must parse it and handle null.
     */
    private String font_size;
    private String full_name;
    /**
     * Timestamps are held as raw strings. Nothing here parses or orders them, so any comparison by
     * date needs parsing outside this class.
     */
    private String created_at;
    private String updated_at;
    private String email;
    /**
     * Kept separate from resume_layout_uid; no code here picks one over the other.
     */
    private String default_layout;
    private String resume_layout_uid;
    private String signature;
    private String type;
    private String occupation;
    private String occupation_code;
    private String example;
    private String country;
    /**
     * List fields store the caller's list reference itself, and their getters hand back that same
     * list, so a change made through either side is seen by both.
     */
    private List<ResumeCertifications> certificationsList;
    private List<ResumeProjects> projectsList;
    /**
     * Single-object section holder that is independent of resumeEmploymentsList; neither setter
     * updates the other.
     */
    private ResumeEmployments employments;
    private ResumeEducations educations;
    private ResumeLanguages languages;
    private List<ResumeReferences> references;
    
    private String studentStatus;
    //初始化生效控制标识
    private boolean employments_enable;
    /**
     * employments_enable has no initializer, but as a boolean field it also starts false. All six
     * section flags therefore begin disabled, and only a setter call turns a section on.
     */
    private boolean educations_enable = false;
    private boolean languages_enable = false;
    private boolean skills_enable = false;
    private boolean certifications_enable = false;
    private boolean projects_enable = false;
    
    //邮编
    private String zipcode;
    //州
    private String state;
	/**
	 * Structured objective data. The plain objective string further down is a separate field, and
	 * neither is filled from the other.
	 */
	private ObjectiveInformation objectiveInformation;
	private ResumeSkills resumeSkills;
	private ResumeClubs resumeClubs;
	private ResumeHonors resumeHonors;
	/**
	 * Each ResumeHonors carries its own sequence number, but this class never sorts the list, so
	 * its order is whatever the caller stored.
	 */
	private List<ResumeHonors> resumeHonorsList;
	private ResumeProjects projects;
	/**
	 * Unlike the boolean section flags, this one is a String. It starts null rather than false, so
	 * any check must compare text and handle null.
	 */
	private String references_enable;
	private List<ResumeEmployments> resumeEmploymentsList;
	//教育背景
	private List<ResumeEducations> resumeEducationsList;
	/**
	 * Unlinked string field; resumeAdditional holds its own additionalStr, and neither is copied
	 * to the other.
	 */
	private String additionalInformation;
	private LanguageInformation languageInformation;
	private List<LanguageInformation> languageInformationList;
	private List<ResumeSkills> resumeSkillsList;
	//家庭住址详细信息
    private String house_number;
    
	//附加信息
	private ResumeAdditional resumeAdditional;
	/**
	 * Plain int that defaults to 0; nothing here bounds it or keeps it in step with any list
	 * index.
	 */
	private int position;
	/**
	 * Exposed through isDelFlg and setDelFlg, so in JavaBeans terms the property is named delFlg,
	 * not isDelFlg.
	 */
	private boolean isDelFlg=false;
	/**
	 * Starts at 0. Only setFlg writes it, and each write is logged.
	 */
	private int flg = 0;
	private String city;
	private String street;
	private String phone_number;
	//求职目标
	private String objective;
	private String interests;	//兴趣爱好
	/**
	 * Held as text rather than a boolean, so a caller must compare the string and treat null as
	 * unset.
	 */
	private String is_usa_phone_number;
	/**
	 * A single string; any structure inside it is left to the code that reads it.
	 */
	private String section_title_customization;
	private String contact_information_avatar;
	 /**
	  * Stored independently of contact_information_avatar; no code here derives one from the
	  * other.
	  */
	 private String avatStr;
	 
	 /**
	  * Kept apart from updated_at. Neither setter changes the other, so the two values can differ.
	  */
	 private String last_modify_resume_time;
	 //缩略图
	 private String thumbnail_url;
    
	
	public void setHouse_number(String house_number)
	{
		this.house_number = house_number;
	}

	public String getHouse_number()
	{
		return this.house_number;
	}

	public void setLanguageInformation(LanguageInformation languageInformation)
	{
		this.languageInformation = languageInformation;
	}

	public LanguageInformation getLanguageInformation()
	{
		return this.languageInformation;
	}

	public void setResumeAdditional(ResumeAdditional resumeAdditional)
	{
		this.resumeAdditional = resumeAdditional;
	}

	public ResumeAdditional getResumeAdditional()
	{
		return this.resumeAdditional;
	}
    
    /**
     * The enable flags are read through get-prefixed methods such as getProjects_enable, not
     * is-prefixed ones. Code that looks them up by name must use these names.
     */
    public void setProjects_enable(boolean projects_enable)
    {
    	this.projects_enable = projects_enable;
    }

    public boolean getProjects_enable()
    {
    	return this.projects_enable;
    }
    
    public void setCertifications_enable(boolean certifications_enable)
    {
    	this.certifications_enable = certifications_enable;
    }

    public boolean getCertifications_enable()
    {
    	return this.certifications_enable;
    }
	
    public void setSkills_enable(boolean skills_enable)
    {
    	this.skills_enable = skills_enable;
    }

    public boolean getSkills_enable()
    {
    	return this.skills_enable;
    }

    public void setLanguages_enable(boolean languages_enable)
    {
    	this.languages_enable = languages_enable;
    }

    public boolean getLanguages_enable()
    {
    	return this.languages_enable;
    }
	
	public void setStudentStatus(String studentStatus)
	{
		this.studentStatus = studentStatus;
	}

	public String getStudentStatus()
	{
		return this.studentStatus;
	}
	
	public void setResumeSkillsList(List<ResumeSkills> resumeSkillsList)
	{
		this.resumeSkillsList = resumeSkillsList;
	}

	public List<ResumeSkills> getResumeSkillsList()
	{
		return this.resumeSkillsList;
	}
	
	public void setResumeSkills(ResumeSkills resumeSkills)
	{
		this.resumeSkills = resumeSkills;
	}

	public ResumeSkills getResumeSkills()
	{
		return this.resumeSkills;
	}
	
	public void setResumeClubs(ResumeClubs resumeClubs)
	{
		this.resumeClubs = resumeClubs;
	}

	public ResumeClubs getResumeClubs()
	{
		return this.resumeClubs;
	}
	
	public void setResumeHonors(ResumeHonors resumeHonors)
	{
		this.resumeHonors = resumeHonors;
	}

	public ResumeHonors getResumeHonors()
	{
		return this.resumeHonors;
	}
	
	public void setResumeHonorsList(List<ResumeHonors> resumeHonorsList)
	{
		this.resumeHonorsList = resumeHonorsList;
	}

	public List<ResumeHonors> getResumeHonorsList()
	{
		return this.resumeHonorsList;
	}
	
	public void setProjects(ResumeProjects projects)
	{
		this.projects = projects;
	}

	public ResumeProjects getProjects()
	{
		return this.projects;
	}
	
	public void setObjectiveInformation(ObjectiveInformation objectiveInformation)
	{
		this.objectiveInformation = objectiveInformation;
	}

	public ObjectiveInformation getObjectiveInformation()
	{
		return this.objectiveInformation;
	}
	
	public void setLanguageInformationList(List<LanguageInformation> languageInformationList)
	{
		this.languageInformationList = languageInformationList;
	}

	public List<LanguageInformation> getLanguageInformationList()
	{
		return this.languageInformationList;
	}
	
	public void setAdditionalInformation(String additionalInformation)
	{
		this.additionalInformation = additionalInformation;
	}

	public String getAdditionalInformation()
	{
		return this.additionalInformation;
	}
	
	public void setResumeEducationsList(List<ResumeEducations> resumeEducationsList)
	{
		this.resumeEducationsList = resumeEducationsList;
	}

	public List<ResumeEducations> getResumeEducationsList()
	{
		return this.resumeEducationsList;
	}
	
	public boolean isDelFlg()
	{
	    return isDelFlg;
	}
	public void setDelFlg(boolean delFlg)
	{
	    this.isDelFlg = delFlg;
	}
	/**
	 * Stores the value first, then logs it at debug level under the tag Resume; for example,
	 * setFlg(3) logs ###flg=3. Because the assignment comes first, the field is already updated
	 * when the message is written.
	 */
	public void setFlg(int flg)
	{
	    this.flg = flg;
	    LoggerResume.d("Resume", "###flg="+flg);
	}
	public int getFlg()
	{
	    return this.flg;
	}
    
	public void setPosition(int position)
	{
		this.position =  position;
	}
	public int getPosition()
	{
		return position;
	}
	
	public void setResumeEmploymentsList(List<ResumeEmployments> resumeEmploymentsList)
	{
		this.resumeEmploymentsList = resumeEmploymentsList;
	}

	public List<ResumeEmployments> getResumeEmploymentsList()
	{
		return this.resumeEmploymentsList;
	}
	
	public void setContact_information_avatar(String contact_information_avatar)
	{
		this.contact_information_avatar = contact_information_avatar;
	}

	public String getContact_information_avatar()
	{
		return this.contact_information_avatar;
	}
	
	public void setAvatStr(String avatStr)
	{
		this.avatStr = avatStr;
	}

	public String getAvatStr()
	{
		return this.avatStr;
	}
	
	public void setLast_modify_resume_time(String last_modify_resume_time)
	{
		this.last_modify_resume_time = last_modify_resume_time;
	}

	public String getLast_modify_resume_time()
	{
		return this.last_modify_resume_time;
	}
	
	public void setThumbnail_url(String thumbnail_url)
	{
		this.thumbnail_url = thumbnail_url;
	}

	public String getThumbnail_url()
	{
		return this.thumbnail_url;
	}
	
    public boolean getEmployments_enable()
    {
    	return this.employments_enable;
    }

	public void setEmployments_enable(boolean employments_enable)
	{
		this.employments_enable = employments_enable;
	}
    
	/**
	 * Returns the number as stored. is_usa_phone_number is not consulted, so no formatting here
	 * depends on it.
	 */
	public String getPhone_number()
	{
		return phone_number;
	}

	public void setPhone_number(String phone_number)
	{
		this.phone_number = phone_number;
	}

	public String getZipcode()
	{
		return zipcode;
	}

	public void setZipcode(String zipcode)
	{
		this.zipcode = zipcode;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getInterests()
	{
		return interests;
	}

	public void setInterests(String interests)
	{
		this.interests = interests;
	}

	public String getObjective()
	{
		return objective;
	}

	public void setObjective(String objective)
	{
		this.objective = objective;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public boolean getEducations_enable()
	{
		return educations_enable;
	}

	public void setEducations_enable(boolean educations_enable)
	{
		this.educations_enable = educations_enable;
	}

	/**
	 * Returns null until setReferences_enable has been called.
	 */
	public String getReferences_enable()
	{
		return references_enable;
	}

	public void setReferences_enable(String references_enable)
	{
		this.references_enable = references_enable;
	}

	public String getIs_usa_phone_number()
	{
		return is_usa_phone_number;
	}

	public void setIs_usa_phone_number(String is_usa_phone_number)
	{
		this.is_usa_phone_number = is_usa_phone_number;
	}

	public String getSection_title_customization()
	{
		return section_title_customization;
	}

	public void setSection_title_customization(String section_title_customization)
	{
		this.section_title_customization = section_title_customization;
	}

	public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getResumeTitle()
    {
        return resumeTitle;
    }

    public void setResumeTitle(String resumeTitle)
    {
        this.resumeTitle = resumeTitle;
    }
    
    public String getOccupation_code()
    {
    	return this.occupation_code;
    }
    
    public void setOccupation_code(String occupation_code)
    {
    	this.occupation_code = occupation_code;
    }
    
    public String getType()
    {
    	return this.type;
    }
    
    public void setType(String type)
    {
    	this.type = type;
    }
    
    public String getExample()
    {
    	return this.example;
    }
    
    public void setExample(String example)
    {
    	this.example = example;
    }
    
    public String getEmail()
    {
    	return this.email;
    }
    
    public void setEmail(String email)
    {
    	this.email = email;
    }
    
    public String getDefault_layout()
    {
    	return this.default_layout;
    }
    
    public void setDefault_layout(String default_layout)
    {
    	this.default_layout = default_layout;
    }
    
    public String getSignature()
    {
    	return this.signature;
    }
    
    public void setSignature(String signature)
    {
    	this.signature = signature;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getResume_layout_uid() {
        return resume_layout_uid;
    }

    public void setResume_layout_uid(String resume_layout_uid) {
        this.resume_layout_uid = resume_layout_uid;
    }
    
    public String getTheme_name()
    {
    	return this.theme_name;
    }
    
    public void setTheme_name(String theme_name)
    {
    	this.theme_name = theme_name;
    }
    
    public String getFont_family() {
        return font_family;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public String getFont_size() {
        return font_size;
    }

    public void setFont_size(String font_size) {
        this.font_size = font_size;
    }
    
    public List<ResumeCertifications> getCertificationsList()
    {
    	return this.certificationsList;
    }
    
    public void setCertificationsList(List<ResumeCertifications> certificationsList)
    {
    	this.certificationsList = certificationsList;
    }
    
    public List<ResumeProjects> getProjectsList()
    {
    	return this.projectsList;
    }
    
    public void setProjectsList(List<ResumeProjects> projectsList)
    {
    	this.projectsList = projectsList;
    }
    
    public ResumeEmployments getEmployments()
    {
    	return this.employments;
    }
    
    public void setEmployments(ResumeEmployments employments)
    {
    	this.employments = employments;
    }

    public ResumeEducations getEducations()
    {
    	return this.educations;
    }
    
    public void setEducations(ResumeEducations educations)
    {
    	this.educations = educations;
    }
    
    public ResumeLanguages getLanguages()
    {
    	return this.languages;
    }
    
    public void setLanguages(ResumeLanguages languages)
    {
    	this.languages = languages;
    }
    
    /**
     * Returns the stored list as is, which may be null. It is unrelated to references_enable, so
     * an enabled flag does not guarantee there are entries.
     */
    public List<ResumeReferences> getReferences()
    {
    	return this.references;
    }
    
    public void setReferences(List<ResumeReferences> references)
    {
    	this.references = references;
    }
    
    public void setCountry(String country)
    {
    	this.country = country;
    }

    public String getCountry()
    {
    	return this.country;
    }
    
    //职业
    public void setOccupation(String occupation)
    {
    	this.occupation = occupation;
    }

    /**
     * The occupation text and occupation_code are separate fields; setting one leaves the other
     * unchanged.
     */
    public String getOccupation()
    {
    	return this.occupation;
    }
}
