package com.norbenix.resume.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.norbenix.resume.logger.LoggerResume;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Key-value store over one named SharedPreferences file, so every Context sees the same values.
 * Objects are Java-serialized and kept as Base64 text; each read returns a fresh copy.
 */
public class ShareParam {

    private static final String TAG = "ShareParam";
    private static final String NAME = "resume_share";

    /**
     * Set when the resume was edited since the last sync; kept in memory only.
     */
    public static boolean modifyInfoFlag = false;

    private static SharedPreferences getShare(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putObjectToShare(Context context, Object object, String key) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            String value = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            getShare(context).edit().putString(key, value).apply();
        } catch (IOException e) {
            LoggerResume.d(TAG, "putObjectToShare " + key + " failed: " + e);
        }
    }

    /**
     * @return a new object read from the stored bytes, or null when the key is absent or the
     * bytes no longer read back (for example after the class changed)
     */
    public static Object getObjectFromShare(Context context, String key) {
        String value = getShare(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            LoggerResume.d(TAG, "getObjectFromShare " + key + " failed: " + e);
            return null;
        }
    }

    public static int getIntParam(Context context, String key) {
        return getShare(context).getInt(key, 0);
    }

    public static void putIntParam(Context context, String key, int value) {
        getShare(context).edit().putInt(key, value).apply();
    }
}
