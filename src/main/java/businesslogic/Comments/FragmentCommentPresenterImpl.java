/*
 * Presenter for one document's comment screen: it loads the existing comments and uploads a new
 * one through an interactor it creates itself, and gets both results back as listener callbacks.
 * start() resets the entry form and begins loading, and the load callbacks turn the comments into
 * columns for the view. Saving sends the typed text through the interactor, and a successful
 * upload calls start() again so the list and the form refresh. The isCommentUploading flag blocks
 * a second save, and the cancel action, while one upload is in flight.
 */
package businesslogic.Comments;

import interfaces.Interactor.IFragmentCommentsInteractor;
import interfaces.contract.FragmentCommentContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.AppSingleton;
import model.Comments;
import model.ModelResponseXML.CommentsResponse;

import util.DateUtils;

public class FragmentCommentPresenterImpl implements FragmentCommentContract.Presenter,
        IFragmentCommentsInteractor.OnCommentsLoadFinishedListener,
        IFragmentCommentsInteractor.OnCommentsUploadFinishedListener
{
    private FragmentCommentContract.View mView;
    private IFragmentCommentsInteractor mIFragmentCommentsInteractor;
    private String mCommentText;
    private Date mDate;
    private String mDocumentOraseq;
    /**
     * True from the moment an upload request is sent until either upload callback fires.
     */
    private boolean isCommentUploading = false;
    /********************************Constructor*************************************/

    public FragmentCommentPresenterImpl(FragmentCommentContract.View view, String documentOraseq) {
        this.mView = view;
        this.mDocumentOraseq = documentOraseq;
        mIFragmentCommentsInteractor = new FragmentCommentsInteractorImpl();

        if(mView != null) {
            mView.setPresenter(this);
        }
    }

    /********************************Normal Methods*************************************/

    @Override
    public void start() {
        // The date is captured here, not at save time, so a comment saved later still carries the
        // date from the last start().
        mDate = DateUtils.getCurrentDate();

        if(mView != null) {
            mView.setUserValue(AppSingleton.getInstance().getCachedUsername());
            // The pattern dd-MMM-yy gives the day, a short month name and a two-digit year, and
            // the upload uses the same pattern.
            mView.setDateValue(DateUtils.formatDate(mDate, DateUtils.getSimpleDateFormat("dd-MMM-yy")));
            mView.setCommentValue("");
            mView.showCommentsLoadingIndicator();
            mView.hideNoCommentRecordFoundView();
            mView.hideCommentsDataView();
        }

        if( mIFragmentCommentsInteractor != null) {
            mIFragmentCommentsInteractor.loadCommentsFromServer( AppSingleton.getInstance().getCachedTenantIdWithUsername(),
                    AppSingleton.getInstance().getCachedPassWord(),
                    mDocumentOraseq,
                    this );
        }
    }

    /********************************Comment Load Callback Methods*************************************/

    @Override
    public void onCommentsLoadedSuccess(CommentsResponse commentsResponse)
    {
        List<Comments> commentsList = commentsResponse.getCommentsList();

        if(mView != null) {
            if(commentsList == null || commentsList.isEmpty()) {
                mView.hideCommentsDataView();
                mView.showNoCommentRecordFoundView();
            } else {
                // A LinkedHashMap keeps the columns in insertion order User, Comments, Date, and
                // the three lists grow together, so index i in each list is row i; for example,
                // two comments give three lists of two entries each.
                Map<String, List<String>> commentsDataMap = new LinkedHashMap<>();
                //adding column keys
                commentsDataMap.put("User", new ArrayList<String>());
                commentsDataMap.put("Comments", new ArrayList<String>());
                commentsDataMap.put("Date", new ArrayList<String>());

                //adding column data to each column keys
                for(Comments comment : commentsList) {
                    commentsDataMap.get("User").add(comment.getCommentUsername());
                    commentsDataMap.get("Comments").add(comment.getCommentText());
                    commentsDataMap.get("Date").add(comment.getCommentDateTime());
                }

                mView.showCommentsDataView(commentsDataMap);
            }
            mView.hideCommentsLoadingIndicator();
        }
    }

    @Override
    public void onCommentsLoadedFailure() {

        // On failure the view shows neither the data nor the empty-record view.
        if(mView != null) {
            mView.hideCommentsLoadingIndicator();
            mView.hideCommentsDataView();
        }
    }

    /********************************Comment Upload Callback Methods*************************************/

    @Override
    public void onCommentsUploadedToServerSuccessfully()
    {
        isCommentUploading = false;

        if(mView != null) {
            mView.hideProgressSnackBar();
            // Re-running start() resets the form and the date and reloads the comments, so the new
            // comment appears in the list.
            start();
        }
    }


    @Override
    public void onCommentsUploadToServerFailed(String errorMsg)
    {
        isCommentUploading = false;

        if(mView != null) {
            mView.hideProgressSnackBar();
            mView.showMessageAlertDialog(errorMsg);
        }
    }

    @Override
    public void updateComments(String comments) {
        this.mCommentText = comments;
    }

    @Override
    public void doEventOnCommentSaveButtonClicked() {

        // Ignored while an upload is in flight, so repeated taps send only one request.
        if(!isCommentUploading) {
            if(mCommentText != null && !mCommentText.isEmpty()) {

                if(mView != null) {
                    mView.showProgressSnackBar("Adding Comment");
                }

                if(mIFragmentCommentsInteractor != null) {
                    // Set just before the request goes out, so the guard above holds until a
                    // callback clears it.
                    isCommentUploading = true;
                    String dateString = DateUtils.formatDate(mDate, DateUtils.getSimpleDateFormat("dd-MMM-yy"));
                    mIFragmentCommentsInteractor.insertCommentsToServer( AppSingleton.getInstance().getCachedTenantIdWithUsername(),
                            AppSingleton.getInstance().getCachedPassWord(),
                            mDocumentOraseq,
                            dateString,
                            mCommentText,
                            this );
                }

            } else {
                // Text that is null because nothing was entered, or empty, shows an alert instead
                // of uploading.
                if(mView != null) {
                    mView.showMessageAlertDialog("Please enter comment.");
                }
            }
        }
    }

    @Override
    public void doEventOnCommentCancelButtonClicked() {

        // The user cannot leave the screen while an upload is pending.
        if(!isCommentUploading) {
            if(mView != null) {
                mView.navigateBack();
            }
        }
    }

}
