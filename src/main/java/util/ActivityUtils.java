/*
 * Wraps single fragment transactions so a caller can add or swap the fragment in a container view
 * with one call. Each method checks its arguments with Guava's Preconditions, which throws
 * NullPointerException for a null manager or fragment, and then begins, edits and commits its own
 * transaction.
 */
package util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.common.base.Preconditions;

public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction instead of running it at once, and it throws
        // IllegalStateException if called after the activity has saved its state.
        transaction.commit();
    }

    public static void replaceFragmentOfActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragments already in frameId before adding this one. This overload
        // never records a back-stack entry, so Back does not restore the previous fragment.
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

    public static void replaceFragmentOfActivity(FragmentManager fragmentManager,
                                                 Fragment fragment, int frameId, String tag, boolean addToBackStack) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        // Only when this is requested is the transaction recorded under tag, which lets Back
        // reverse the replacement; the tag may be null.
        if(addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
