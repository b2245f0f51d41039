/*
 * Shows the comments screen for one document. It reads a subject and a document oraseq from the
 * launching intent, puts the subject in the header, and hosts a FragmentComments wired to its
 * presenter. It shows or hides an indefinite progress snackbar when the fragment asks through its
 * interaction listener. The snackbar is only created in onCreate, so both listener methods depend
 * on onCreate having run first.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import businesslogic.Comments.FragmentCommentPresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmic.wnl.R;
import com.google.android.material.snackbar.Snackbar;

import custom.UIComponent.widget.ProgressBarSnackbar;

import fragments.FragmentComments;

import util.ActivityUtils;

public class CommentsActivity extends BaseActivity implements FragmentComments.OnFragmentCommentInteractionListener {

    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.cl_comments_root)
    CoordinatorLayout cl_comments_root;
    /**
     * progress bar for snackbar
     */
    private ProgressBarSnackbar mProgressBarSnackbar;

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // Must follow setContentView so the annotated views already exist in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        //get subject from the intent data
        String subject = intent.getStringExtra(getString(R.string.intent_notification_subject));

        //get document oraseq from intent data
        String documentOraseq = intent.getStringExtra(getString(R.string.intent_notification_document_oraseq));

        // A missing subject extra leaves the header text as the layout set it, and trim drops
        // surrounding whitespace.
        if(subject != null) {
            tv_subject.setText(subject.trim());
        }

        //init fragment comments
        FragmentComments fragmentComments = FragmentComments.newInstance();
        ActivityUtils.replaceFragmentOfActivity(getSupportFragmentManager(), fragmentComments, R.id.fl_comments, "FragmentComments", false);
        // The presenter is not kept in a field; it is built with the fragment as its view, and
        // documentOraseq is null when the intent carried no such extra.
        new FragmentCommentPresenterImpl(fragmentComments, documentOraseq);
        //init snackbar instance
        mProgressBarSnackbar = ProgressBarSnackbar.make(cl_comments_root, Snackbar.LENGTH_INDEFINITE);
    }

    /**
     * {@inheritDoc}
     * @param message
     */
    @Override
    public void showProgressSnackBarWithMessage(String message) {
        //set message to the snackbar
        mProgressBarSnackbar.setText(message);
        // The same snackbar instance is reused, and each call only swaps its text before showing
        // it.
        mProgressBarSnackbar.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideProgressSnackBar() {
        // The field keeps the instance, so the next showProgressSnackBarWithMessage call works on
        // the same snackbar.
        mProgressBarSnackbar.dismiss();
    }
}
