package businesslogic.Attachment;

import api.AttachmentUploadAsyncTask;

import interfaces.Interactor.AttachmentInteractor;
import interfaces.contract.Attachment.AttachmentContract;
import interfaces.contract.Attachment.CreatePDFInterface;

import java.io.File;
import java.util.List;

import model.AppSingleton;
import model.UploadDocumentResponse;

import util.FileUtils;

/**
 * Drives the attachment screen in three modes: upload, camera, and view (any other mode string).
 * Submitting turns the attachment directory into a PDF and uploads it, and both steps report back
 * through the callbacks below.
 */
public class AttachmentPresenterImpl implements AttachmentContract.Presenter,
                                                CreatePDFInterface,
                                                AttachmentUploadAsyncTask.OnDocumentUploadFinishedListener {

    private AttachmentContract.View mView;
    private String mAttachmentId;

    // Indicates whether this instance is created for attachment uploading from camera/gallery
    // or it is being created for showing attachment. "AttachmentCameraMode" and
    // "AttachmentUploadMode" are handled explicitly, any other value is treated as view mode.
    private String mAttachmentMode;

    private List<String> mAttachmentPathList;

    private AttachmentInteractor mAttachmentInteractor;

    private String mDocumentOraseq;

    private String mDocumentTypeOraseq;

    private String uploadedFileName;

    public AttachmentPresenterImpl(AttachmentContract.View view, String attachmentId,
                                   String documentOraseq, String documentTypeOraseq,
                                   String attachmentMode) {
        mView = view;
        mAttachmentInteractor = new AttachmentInteractorImpl();

        mAttachmentMode = attachmentMode;
        mAttachmentId = attachmentId;
        mDocumentOraseq = documentOraseq;
        mDocumentTypeOraseq = documentTypeOraseq;

        // File name used for the PDF uploaded to the server
        uploadedFileName = FileUtils.getInstance().getPDFName();

        // Linking presenter to view
        if (mView != null){
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if (mView != null) {
            // A switch on a String throws NullPointerException when mAttachmentMode is null.
            // Matching here is case-sensitive, while refreshAttachmentList and deleteAttachment
            // ignore case.
            switch (mAttachmentMode) {

                // Need to show photo camera view and submit attachment button only when
                // attachment mode is upload mode
                case "AttachmentUploadMode":
                    mAttachmentPathList = FileUtils.getInstance().getPathListFromAttachmentDir(mAttachmentId);
                    mView.showPhotoCameraSelectView();
                    mView.showFragmentAttachmentSlider();
                    // The list is used without a null check, so getPathListFromAttachmentDir must
                    // return a list, even if it is empty.
                    if (mAttachmentPathList.isEmpty()){
                        mView.hideSubmitAttachmentView();
                    } else{
                        mView.showSubmitAttachmentView();
                    }
                    mView.initFragmentAttachmentSlider(mAttachmentPathList);
                    break;
                case "AttachmentCameraMode":
                    // Camera mode reads the temp directory and keeps the slider and submit
                    // controls hidden, so only the view pager shows captures.
                    mAttachmentPathList = FileUtils.getInstance().getPathListFromAttachmentTempDir(mAttachmentId);
                    mView.hidePhotoCameraSelectView();
                    mView.hideSubmitAttachmentView();
                    mView.hideFragmentAttachmentSlider();
                    break;

                // View mode initializes the slider but keeps the camera and submit controls
                // hidden.
                default:
                    mAttachmentPathList = FileUtils.getInstance().getPathListFromAttachmentDir(mAttachmentId);
                    mView.hidePhotoCameraSelectView();
                    mView.hideSubmitAttachmentView();
                    mView.initFragmentAttachmentSlider(mAttachmentPathList);
                    break;
            }

            // Runs for every mode after loading, so the pager always gets the list chosen above.
            mView.initFragmentInvoiceAttachmentViewPager(mAttachmentPathList);

            // Show the empty view when there is no attachment
            if (mAttachmentPathList == null || mAttachmentPathList.isEmpty()){

                mView.showSelectImageAlertMessage();
            } else{
                mView.hideSelectImageAlertMessage();
            }

            mView.refreshOptionMenu();
        }
    }

    @Override
    public void refreshAttachmentList() {

        if (mView != null){
            // Camera mode reads from the attachment temp directory,
            // every other mode from the attachment directory.
            if (mAttachmentMode.equalsIgnoreCase("AttachmentCameraMode")){
                mAttachmentPathList = FileUtils.getInstance().getPathListFromAttachmentTempDir(mAttachmentId);

                mView.hidePhotoCameraSelectView();
                mView.hideSubmitAttachmentView();
                mView.hideFragmentAttachmentSlider();
            } else{
                mAttachmentPathList = FileUtils.getInstance().getPathListFromAttachmentDir(mAttachmentId);

                // The camera picker and the submit button belong to upload mode; view mode keeps
                // them hidden, as start() does.
                boolean isUploadMode = mAttachmentMode.equalsIgnoreCase("AttachmentUploadMode");
                if (isUploadMode){
                    mView.showPhotoCameraSelectView();
                }
                mView.showFragmentAttachmentSlider();
                if (mAttachmentPathList.isEmpty() || !isUploadMode){
                    mView.hideSubmitAttachmentView();
                } else{
                    mView.showSubmitAttachmentView();
                }

                mView.updateFragmentAttachmentSlider(mAttachmentPathList);
            }


            mView.updateFragmentAttachmentViewPager(mAttachmentPathList);

            if (mAttachmentPathList == null || mAttachmentPathList.isEmpty()){
                mView.showSelectImageAlertMessage();
            } else{
                mView.hideSelectImageAlertMessage();
            }

            mView.refreshOptionMenu();
        }
    }

    @Override
    public void deleteAttachment(int position) {

        // Out-of-range positions are ignored without notice. start() or refreshAttachmentList must
        // have loaded the list first, or size() throws.
        if (position >= 0 && position < mAttachmentPathList.size()){
            // First get the image path
            String imagePath = mAttachmentPathList.get(position);
            // Now remove image path from list
            mAttachmentPathList.remove(position);
            // Finally delete the physical image file from internal storage
            FileUtils.getInstance().deleteFileWithPath(imagePath);

            if (mView != null){
                mView.refreshOptionMenu();
                mView.updateFragmentAttachmentViewPager(mAttachmentPathList);

                // Camera mode leaves the screen once the last capture is deleted. View mode only
                // refreshes the pager and the menu.
                if (mAttachmentMode.equalsIgnoreCase("AttachmentCameraMode")){
                    if (mAttachmentPathList.isEmpty()){ // It means there is no available attachment
                        mView.navigateBackWhenAttachmentEmpty();
                    }
                } else if (mAttachmentMode.equalsIgnoreCase("AttachmentUploadMode")){
                    mView.updateFragmentAttachmentSlider(mAttachmentPathList);

                    if (mAttachmentPathList.isEmpty()){
                        mView.showSelectImageAlertMessage();
                        mView.hideSubmitAttachmentView();
                    } else{
                        mView.hideSelectImageAlertMessage();
                        mView.showSubmitAttachmentView();
                    }
                }
            }
        }
    }

    @Override
    public String getAttachmentMode() {
        return mAttachmentMode;
    }

    @Override
    public boolean isAttachmentAvailable() {
        // Stays false before start() has loaded a list.
        return mAttachmentPathList != null && !mAttachmentPathList.isEmpty();
    }

    /**
     * Removes the files of this attachment id only. clearAllAttachmentFilesFromInternalStorage
     * covers every id plus the temp and PDF directories.
     */
    @Override
    public void cancelUploadSession() {
        // Delete all the content (image files) of attachment id directory
        FileUtils.getInstance().deleteBitmapFromAttachmentDir(mAttachmentId);
    }

    @Override
    public void doEventOnSubmitAttachmentClicked() {
        // Show confirmation dialog only when view is available
        if (mView != null){
            mView.showConfirmationDialog("tag_submit_attachment");
        }
    }

    @Override
    public void submitAttachment() {

        // Show progress dialog to notify the user and prevent him from
        // using the app while submitting attachment
        if (mView != null){
            mView.showCircularProgressDialog("Converting to PDF ...");
        }
        // Execute the create pdf manager and load the file list for
        // current attachment id directory
        CreatePDFManager createPDFManager = new CreatePDFManager(uploadedFileName,
                                                                 FileUtils.getInstance()
                                                                        .getFileListFromAttachmentDir(mAttachmentId),
                                                                 this);
        // The PDF is built from the attachment directory, not the temp directory, and its name is
        // fixed at construction, so repeated submits reuse it. The outcome arrives in
        // onPDFCreated.
        createPDFManager.execute();
    }

    @Override
    public void clearAllAttachmentFilesFromInternalStorage() {
        FileUtils.getInstance().deleteAllBitmapFromAttachmentDir();
        FileUtils.getInstance().deleteAllBitmapFromAttachmentTempDir();

        // Also delete all the pdf stored in the attachment pdf directory
        FileUtils.getInstance().deleteAllInvoiceFromAttachmentPdfDir();
    }

    @Override
    public void onPDFCreated(File generatedPdf, int totalPageCount) {
        if (mView != null){
            // Hidden first so that every exit below, including the null-file and read-failure
            // branches, leaves no conversion spinner behind.
            mView.hidePDFConversionProgressDialog();
        }
        // On pdf creation there might be a possibility that we get null received here
        if (generatedPdf != null){
            // Convert it to ByteArray and upload it

            byte [] fileByte = FileUtils.getInstance().readFileAsByteArray(generatedPdf);
            if (fileByte != null){
                if (mAttachmentInteractor != null){
                    if (mView != null){
                        // This second dialog is closed through hidePDFConversionProgressDialog by
                        // either upload callback.
                        mView.showCircularProgressDialog("Submitting ...");
                    }
                    // Credentials are read from the cached AppSingleton values at this moment, not
                    // when the presenter was created.
                    new AttachmentUploadAsyncTask(AppSingleton
                            .getInstance()
                            .getCachedTenantIdWithUsername(),
                            AppSingleton
                                    .getInstance()
                                    .getCachedPassWord(),
                            mDocumentOraseq,
                            mDocumentTypeOraseq,
                            uploadedFileName,
                            fileByte,
                            this).execute();
                }
            } else{
                // Perform error handling by showing app info messages
                if (mView != null){
                    mView.showAlertMessageSnackbar("Failed to Convert File into Byte Error");
                }
            }
        } else{
            // Perform error handling by showing app info messages
            if (mView != null){
                mView.showAlertMessageSnackbar("Unable to generate PDF file");
            }
        }
    }

    @Override
    public void onDocumentUploadedToServerSuccessfully(UploadDocumentResponse uploadDocumentResponse) {
        if (mView != null){
            mView.hidePDFConversionProgressDialog();
            // Now navigate back to invoice detail
            mView.navigateBackOnAttachmentUpload();
        }
    }

    @Override
    public void onDocumentUploadToServerFailed(String errorMessage) {
        if (mView != null){
            mView.hidePDFConversionProgressDialog();
            mView.showAlertMessageSnackbar(errorMessage);
        }
    }
}
