package com.norbenix.resume.utils;

import android.widget.EditText;

public class StringUtils {

    /**
     * The last comma-free text given to addComma. The salary watcher compares against it, so the
     * setText that follows addComma does not format again.
     */
    public static String touzi_ed_values22 = "";

    /**
     * "12500" -> "12,500", "12500.5" -> "12,500.5". The caller sets the text itself.
     */
    public static String addComma(String str, EditText editText) {
        touzi_ed_values22 = str;
        int dot = str.indexOf('.');
        String intPart = dot < 0 ? str : str.substring(0, dot);
        String decPart = dot < 0 ? "" : str.substring(dot);
        StringBuilder sb = new StringBuilder(intPart);
        for (int i = intPart.length() - 3; i > 0; i -= 3) {
            sb.insert(i, ',');
        }
        return sb.append(decPart).toString();
    }
}
