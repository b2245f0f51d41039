/*
 * Drives the screen that lets a user pick one entry from a flysheet field's value list. The
 * constructor fixes the request parameters and binds itself to the view. start and
 * refreshFlysheetFieldLOVFromServer each build a FlysheetLOVRepository that reports back through
 * one shared listener. The selected entry is kept in mLOV until the user confirms or cancels,
 * which sends the view back with or without it.
 */
package businesslogic.FlysheetFieldLOV;

import businesslogic.Flysheet.FlysheetLOVRepository;

import interfaces.contract.FlysheetFieldLOVContract;

import java.util.List;

import model.LOV;

public class FlysheetFieldLOVPresenterImpl implements FlysheetFieldLOVContract.Presenter {

    private String fieldLovOraseq;
    private String mLOVCode;
    private LOV mLOV;
    private String xmlRequestBody;
    private String mParamString;
    private FlysheetFieldLOVContract.View mView;

    /**
     * Shared by every repository this presenter starts. On success it replaces mLOV with the
     * repository's selected entry, so a later Done returns that entry unless the user picks
     * another. The view is null-checked on each callback because it may be gone by the time the
     * result arrives.
     */
    private FlysheetLOVRepository.OnLOVRepositoryTaskFinishedListener mOnLOVRepositoryTaskFinishedListener =
            new FlysheetLOVRepository.OnLOVRepositoryTaskFinishedListener() {
                @Override
                public void onLOVRepositoryTaskFinishedSuccessfully(List<LOV> lovList, LOV selectedLOV) {
                    mLOV = selectedLOV;
                    if (mView != null) {
                        mView.showFlysheetFieldLOVList(lovList);
                        mView.hideLoadingCircularProgressBar();
                    }
                }

                @Override
                public void onLOVRepositoryTaskFailed(String errorMessage) {
                    if  (mView != null) {
                        mView.hideLoadingCircularProgressBar();
                        mView.showSnackBar(errorMessage);
                    }
                }
            };

    public FlysheetFieldLOVPresenterImpl(String fieldLovOraseq, String lovCode, String xmlRequestBody,
                                         String paramString, FlysheetFieldLOVContract.View view) {
        this.fieldLovOraseq = fieldLovOraseq;
        this.mLOVCode = lovCode;
        this.xmlRequestBody = xmlRequestBody;
        this.mParamString = paramString;
        this.mView = view;
        // Registers itself with the view in the constructor, so the view already holds its
        // presenter before start is called.
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if (mView != null) {
            mView.showLoadingCircularProgressBar();
        }
        // A new repository is built on each call and not kept, so nothing carries over between
        // loads except mLOV, which the listener sets.
        FlysheetLOVRepository flysheetLOVRepository = new FlysheetLOVRepository(fieldLovOraseq, mLOVCode,
                xmlRequestBody,mParamString,mOnLOVRepositoryTaskFinishedListener);
        flysheetLOVRepository.start(false);
    }

    @Override
    public void updateCurrentlySelectedFlysheetFieldLOV(LOV selectedLOV) {
        mLOV = selectedLOV;
        if (mView != null) {
            // Rebuilding the options menu lets the view update any menu item that depends on
            // whether something is selected.
            mView.invalidateOptionsMenu();
        }
    }

    @Override
    public void onFlysheetFieldLOVSelectionDone() {
        if (mView != null) {
            // Passes true with the current mLOV, which may still be null if nothing was selected
            // and the repository returned no selection.
            mView.navigateBack(true,mLOV);
        }
    }

    @Override
    public void onFlysheetFieldLOVSelectionCancelled() {
        if (mView != null) {
            mView.navigateBack(false,null);
        }
    }

    @Override
    public void refreshFlysheetFieldLOVFromServer() {
        // Same as start, except that the flag is true and the progress bar is not shown first; the
        // shared listener still hides it when the task completes.
        FlysheetLOVRepository flysheetLOVRepository = new FlysheetLOVRepository(fieldLovOraseq, mLOVCode,
                xmlRequestBody,mParamString,mOnLOVRepositoryTaskFinishedListener);
        flysheetLOVRepository.start(true);
    }


}
