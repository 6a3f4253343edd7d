package com.norbenix.resume.bean.user.resume;

import java.io.Serializable;

/**
 * Only held by Resume.languages; the language entries in use are LanguageInformation.
 */
public class ResumeLanguages implements Serializable
{
}
