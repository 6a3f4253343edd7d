package com.norbenix.resume.activity.section.honors;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.edit_activity.Honors;
import com.norbenix.resume.activity.section.SectionDescActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeHonors;

import java.util.List;

/**
 * Step 4 of 4 of an honor or certification: its description. In the add flow it puts the finished
 * honor into resumeHonorsList and opens HonorsAgainActivity; from "Honors" it edits the entry at
 * the resume position and returns to Honors.
 */
public class HonorsDescActivity extends SectionDescActivity {

    @Override
    protected int layout() {
        return R.layout.honors_organization_activity;
    }

    @Override
    protected int font() {
        return R.string.font_honors;
    }

    @Override
    protected String question() {
        return "Describe this certification or honor: what was it awarded for?";
    }

    @Override
    protected String editTag() {
        return "Honors";
    }

    @Override
    protected Class<?> editor() {
        return Honors.class;
    }

    @Override
    protected String quitTag() {
        // the name is one the honors tab recognises
        return "AccomplishmentsActivity";
    }

    @Override
    protected Class<?> again() {
        return HonorsAgainActivity.class;
    }

    @Override
    protected List<?> list(Resume resume) {
        return resume.getResumeHonorsList();
    }

    @Override
    protected String getDesc(Resume resume, int position) {
        return resume.getResumeHonorsList().get(position).getHonorsDesc();
    }

    @Override
    protected void setDesc(Resume resume, int position, String desc) {
        resume.getResumeHonorsList().get(position).setHonorsDesc(desc);
    }

    @Override
    protected void append(Resume resume, String desc) {
        // The finished honor goes last with the next sequence, so list order and sequence order
        // agree (Honors' Done renumbers sequence = index from 0).
        ResumeHonors resumeHonors = resume.getResumeHonors();
        resumeHonors.setHonorsDesc(desc);
        honorsSeq = -1;
        for (ResumeHonors h : resume.getResumeHonorsList()) {
            honorsSeq = Math.max(honorsSeq, h.getSequence());
        }
        resumeHonors.setSequence(++honorsSeq);
        resume.getResumeHonorsList().add(resumeHonors);
    }
}
