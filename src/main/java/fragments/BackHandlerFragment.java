/*
 * Gives fragments a callback to their host activity. On each start the fragment registers itself
 * with the activity as the selected one, and every subclass must supply onBackPressed returning a
 * boolean.
 */
package fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BackHandlerFragment extends Fragment {
    public interface BackHandlerFragmentCallback{
        void setSelectedFragment(BackHandlerFragment backHandlerFragment);
    }

    protected BackHandlerFragmentCallback mBackHandlerFragmentCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A host activity without the callback makes creation fail at once with
        // ClassCastException.
        if(getActivity() instanceof BackHandlerFragmentCallback){
            mBackHandlerFragmentCallback = (BackHandlerFragmentCallback)getActivity();
        }else{
            throw new ClassCastException("Activity must implement BackHandlerFragmentCallback interface");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mBackHandlerFragmentCallback.setSelectedFragment(this);
    }

    public abstract boolean onBackPressed();
}
