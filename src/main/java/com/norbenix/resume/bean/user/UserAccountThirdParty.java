package com.norbenix.resume.bean.user;

import java.io.Serializable;

/**
 * Nothing from the server is set on it; OkHttpUtil attaches a fresh one.
 */
public class UserAccountThirdParty implements Serializable
{
}
