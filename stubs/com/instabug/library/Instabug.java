// Stand-in for the Instabug SDK (pre-8.0 API, com.instabug.library), not served by any registry here.
// Sends nothing and opens no UI: it keeps the identified user, the user data and the last invocation
// in static fields, readable through the static getters.
package com.instabug.library;

import com.instabug.library.invocation.InstabugInvocationMode;

public class Instabug {

    private static String username;
    private static String userEmail;
    private static String userData;
    private static InstabugInvocationMode lastInvocationMode;

    private Instabug() {
    }

    // Default invocation: the prompt offering chat / bug / feedback.
    public static void invoke() {
        invoke(InstabugInvocationMode.PROMPT_OPTION);
    }

    public static void invoke(InstabugInvocationMode mode) {
        lastInvocationMode = mode;
    }

    public static void identifyUser(String username, String email) {
        Instabug.username = username;
        Instabug.userEmail = email;
    }

    // Attached to later reports; each call replaces the previous data.
    public static void setUserData(String userData) {
        Instabug.userData = userData;
    }

    public static String getUsername() {
        return username;
    }

    public static String getUserEmail() {
        return userEmail;
    }

    public static String getUserData() {
        return userData;
    }

    public static InstabugInvocationMode getLastInvocationMode() {
        return lastInvocationMode;
    }
}
