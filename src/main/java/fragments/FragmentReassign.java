/*
 * Runs the reassign screen as the view side of FragmentReassignContract, with a subject label, a
 * user field with an autocomplete drop-down, and a comment field. Typing in the focused user field
 * calls doEventOnReassignUserValueChanged on the presenter, comment edits go out through
 * updateReassignComment, and a drop-down pick fills the field and calls updateReassignUser. The
 * toolbar action sends the trimmed user text to checkValidationForUserReassigned. The other
 * contract methods set text, toggle the progress bar, fill and open the drop-down, shake a field,
 * or pass a user and comment to the host activity.
 */
package fragments;

import adapters.ReassignUserAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;

import interfaces.contract.reassign.FragmentReassignContract;

import java.util.ArrayList;
import java.util.List;

import model.ReassignUser;

public class FragmentReassign extends Fragment implements FragmentReassignContract.View {

    public static final String TAG = "FragmentReassign";

    /**
     * Holds the one instance that newInstance hands out, until onDestroy releases it with its
     * host activity.
     */
    private static FragmentReassign mInstance;

    /**
     * Built in onCreateView, so it is null before the view exists; filterReassignUserPopUpWindow
     * checks for that, but setReassignUser and showReassignUserPopUpWindow need it set and must
     * only be called after onCreateView.
     */
    private ReassignUserAdapter mReassignUserAdapter;

    /**
     * Set through setPresenter; every use checks for null, so events arriving before it is set are
     * dropped.
     */
    private FragmentReassignContract.Presenter mPresenter;

    /**
     * The view fields are filled by ButterKnife.bind in onCreateView through
     * FragmentReassign_ViewBinding, which assigns them directly; that is why they are
     * package-private.
     */
    @BindView(R.id.tv_subject)
    TextView tv_subject;


    /**
     * The box around the user field; shakeReassignUserView restyles and animates this box rather
     * than the text field.
     */
    @BindView(R.id.rl_reassign_user)
    RelativeLayout rl_reassign_user;

    @BindView(R.id.et_reassign_user_value)
    AutoCompleteTextView et_reassign_user_value;

    @BindView(R.id.pb_reassign_user)
    ProgressBar pb_reassign_user;


    @BindView(R.id.et_reassign_comment_value)
    EditText et_reassign_comment_value;


    /**
     * The host activity, set in onAttach and cleared in onDetach, so
     * doEventOnReassignButtonClicked reaches it only while attached.
     */
    private OnFragmentReassignInteractionListener mOnFragmentReassignInteractionListener;


    public FragmentReassign() {
        // Required empty public constructor
    }


    /**
     * Returns the shared instance of this fragment, creating it on first use.
     */
    public static FragmentReassign newInstance() {

        // Only the first call creates the fragment. Later calls return the same object until it is
        // destroyed, so the presenter and fields set on it carry over.
        if (mInstance == null) {
            mInstance = new FragmentReassign();
        }

        return mInstance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment gets no onCreateOptionsMenu call and the reassign action never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_reassign, menu);

        MenuItem reassignItem = menu.findItem(R.id.action_reassign);
        // The item has a custom action view, so its title is copied into that view's own TextView
        // and the click listener is set on that view.
        TextView tv_action_reassign = reassignItem.getActionView().findViewById(R.id.tv_menu_item);
        tv_action_reassign.setText(reassignItem.getTitle());
        tv_action_reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mPresenter != null) {
                    // The comment is not passed here; it reaches the presenter through
                    // updateReassignComment as it is typed.
                    mPresenter.checkValidationForUserReassigned(et_reassign_user_value.getText().toString().trim());
                }
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reassign, container, false);
        // Must come before the adapter is attached, since et_reassign_user_value is null until
        // binding.
        ButterKnife.bind(this, view);

        // The adapter starts with an empty list until showReassignUserPopUpWindow replaces its
        // data. Picks from the list arrive through mOnReassignUserListItemListener.
        mReassignUserAdapter = new ReassignUserAdapter(new ArrayList<ReassignUser>(0), mOnReassignUserListItemListener);
        et_reassign_user_value.setAdapter(mReassignUserAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // Watchers go on before start, so comment text the presenter sets during start comes back
        // through updateReassignComment; the user watcher reacts only while its field has focus.
        setViewListeners();


        if (mPresenter != null) {
            // start only runs if setPresenter was called before the view was created.
            mPresenter.start();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers the context when it is an Activity and falls back to getActivity(); a host that
        // lacks OnFragmentReassignInteractionListener fails at once with IllegalArgumentException,
        // while a null host leaves the listener unset.
        Activity activity = getActivity();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity != null) {

            if (activity instanceof OnFragmentReassignInteractionListener) {
                mOnFragmentReassignInteractionListener = (OnFragmentReassignInteractionListener) activity;
            } else {
                throw new IllegalArgumentException("Containing activity must implement OnFragmentReassignInteractionListener interface");
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        mOnFragmentReassignInteractionListener = null;
    }


    private void setViewListeners() {

        et_reassign_comment_value.addTextChangedListener(mOnReassignCommentsTextChangeListener);

        et_reassign_user_value.addTextChangedListener(mOnReassignUserTextChangeListener);

    }


    @Override
    public void setSubject(String subject) {
        tv_subject.setText(subject);
    }

    @Override
    public void setReassignUser(ReassignUser reassignUser) {
        // Null clears the field; otherwise the text comes from the adapter's getReassignUserValue,
        // the same call a drop-down pick uses.
        if (reassignUser == null) {
            et_reassign_user_value.setText("");
        } else {
            String txtReassignUserValue = mReassignUserAdapter.getReassignUserValue(reassignUser);
            et_reassign_user_value.setText(txtReassignUserValue);
        }
    }

    @Override
    public void setReassignUserComment(String comment) {
        et_reassign_comment_value.setText(comment);
    }



    @Override
    public void showReassignUserLoadingIndicator() {
        pb_reassign_user.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReassignUserLoadingIndicator() {
        pb_reassign_user.setVisibility(View.GONE);
    }

    @Override
    public void filterReassignUserPopUpWindow() {
        if (mReassignUserAdapter != null) {
            // Filters with whatever the user field currently holds.
            mReassignUserAdapter.getFilter().filter(et_reassign_user_value.getText().toString());
        }
    }


    @Override
    public void showReassignUserPopUpWindow(List<ReassignUser> data) {
        // The data is replaced before filtering so the filter runs on the new list with the text
        // already typed.
        mReassignUserAdapter.replaceReassignUserListData(data);
        mReassignUserAdapter.getFilter().filter(et_reassign_user_value.getText().toString());

        // Without an activity the list is still replaced and filtered, but the drop-down is not
        // opened and the keyboard stays up.
        if (getActivity() != null) {
            et_reassign_user_value.setDropDownBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_autocomplete_drop_down_lov));

            et_reassign_user_value.showDropDown();
            hideKeyboard();
        }


    }

    @Override
    public void doEventOnReassignButtonClicked(ReassignUser reassignUser, String comment) {
        if (mOnFragmentReassignInteractionListener != null) {
            mOnFragmentReassignInteractionListener.interactReassignUserToActivity(reassignUser, comment);
        }
    }

    @Override
    public void shakeReassignUserView() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The border drawable stays on the box after the shake; nothing in this class sets it
            // back.
            rl_reassign_user.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_border_default_app_color));


            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            rl_reassign_user.startAnimation(shake); // starts animation

        }

    }


    @Override
    public void shakeReassignCommentEditText() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            et_reassign_comment_value.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_border_default_app_color));

            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
            et_reassign_comment_value.startAnimation(shake); // starts animation

        }
    }


    @Override
    public void setPresenter(FragmentReassignContract.Presenter presenter) {
        // Must happen before onViewCreated for start to run; the shared object from newInstance
        // keeps it across newInstance calls.
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        System.out.println("on destroyed");
        super.onDestroy();
        // The static field would keep the views of a closed activity.
        mInstance = null;
    }

    private void hideKeyboard() {

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Handed to ReassignUserAdapter in onCreateView; this is the path by which a pick from the
     * drop-down reaches the presenter.
     */
    private OnReassignUserListItemListener mOnReassignUserListItemListener = new OnReassignUserListItemListener() {


        @Override
        public void onReassignUserItemClicked(View view, int position, ReassignUser reassignUser) {
            // With no presenter a pick does nothing, not even filling the field.
            if (mPresenter != null) {
                hideKeyboard();
                String reassignUserVal = mReassignUserAdapter.getReassignUserValue(reassignUser);
                // setText fires mOnReassignUserTextChangeListener, so if the field still has focus
                // the presenter gets doEventOnReassignUserValueChanged before updateReassignUser.
                et_reassign_user_value.setText(reassignUserVal);
                mPresenter.updateReassignUser(reassignUser);
                et_reassign_user_value.dismissDropDown();
            }

        }
    };


    /**
     * Sends the whole comment on every change, so the presenter always has the latest text without
     * reading the field.
     */
    private TextWatcher mOnReassignCommentsTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            if (mPresenter != null) {
                mPresenter.updateReassignComment(charSequence.toString());
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    private TextWatcher mOnReassignUserTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Changes made while detached are ignored.
            Activity activity = getActivity();

            if (activity == null) {
                return;
            }

            View currentFocus = activity.getCurrentFocus();
            // Only edits while this field has focus reach the presenter, so text set in code while
            // focus is elsewhere, as by setReassignUser, does not trigger
            // doEventOnReassignUserValueChanged.
            if (currentFocus == et_reassign_user_value) {
                if (mPresenter != null) {
                    mPresenter.doEventOnReassignUserValueChanged();
                }
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    private AdapterView.OnItemClickListener mOnReassignUserAutocompleteListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


            if (mReassignUserAdapter != null) {
                ReassignUser item = mReassignUserAdapter.getItem(position);
                String reassignUserValue = mReassignUserAdapter.getReassignUserValue(item);
                et_reassign_user_value.setText(reassignUserValue);
            }


        }
    };

    /**
     * The host activity must implement this; onAttach enforces it.
     */
    public interface OnFragmentReassignInteractionListener {
        void interactReassignUserToActivity(ReassignUser reassignUser, String comment);
    }

    public interface OnReassignUserListSearchedListener {
        void onReassignUserListSearched(List<ReassignUser> reassignUserList);
    }

    /**
     * Implemented by mOnReassignUserListItemListener and handed to ReassignUserAdapter, with the
     * clicked row's position and user.
     */
    public interface OnReassignUserListItemListener {
        void onReassignUserItemClicked(View view, int position, ReassignUser reassignUser);
    }


}
