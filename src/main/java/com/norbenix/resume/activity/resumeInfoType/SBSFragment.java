/*
 * A base fragment holding helpers that subclasses call while attached to an activity: an SDK-level
 * check, two font loaders and two lookups of cached objects. Every helper except the version check
 * goes through getActivity(), so it must not be called before the fragment is attached or after it
 * is detached.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

public class SBSFragment extends Fragment {
    private final String TAG = getClass().getName();

    public boolean isVersion() {
        LoggerResume.d(TAG, "system version=" + android.os.Build.VERSION.SDK_INT);
        // API level 19 and above returns true; anything lower returns false.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            return true;
        } else {
            return false;
        }


    }

    public Typeface getFont() {
        // A new Typeface is built from the asset on every call, so callers that reuse the font
        // should keep the result.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "pathsource.ttf");
        return typeFace;
    }

    public Typeface getFamilyFont() {
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "family.ttf");
        return typeFace;
    }

    public User getUser() {
        // The stored object is cast directly, so a value of another type under this key throws
        // ClassCastException.
        return (User) ShareParam.getObjectFromShare(getActivity(), "user");
    }

    public Resume getResume() {
        return (Resume) ShareParam.getObjectFromShare(getActivity(), "resume");
    }
}
