/*
 * Turns a notification's stored body into a list of attachments for the document viewer. start()
 * loads the body by id, and the body is then parsed as XML. Every group in every parsed detail
 * becomes one attachment. The view then shows either that list or an alert when there are none.
 */
package businesslogic.ShowDocument;

import interfaces.Interactor.ShowDocumentInteractor;
import interfaces.contract.ShowDocumentContract;

import java.util.ArrayList;
import java.util.List;

import model.Attachment;
import model.NotificationDetails;
import model.NotificationDetailsGroup;

import parser.NotificationBodyXMLParser;

public class ShowDocumentPresenterImpl implements ShowDocumentContract.Presenter, ShowDocumentInteractor.OnNotificationBodyLoadFinishedListener {

    private ShowDocumentContract.View mView;

    private ShowDocumentInteractor mShowDocumentInteractor;

    private String mNotificationId;

    /**
     * The same text is shown for a missing body and for a body that yields no attachments.
     */
    private final String alertEmptyDocuments = "Documents Not Available";

    public ShowDocumentPresenterImpl(ShowDocumentContract.View view, String notificationId) {
        this.mView = view;
        this.mShowDocumentInteractor = new ShowDocumentInteractorImpl();
        this.mNotificationId = notificationId;

        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {

        if (mShowDocumentInteractor != null) {
            mShowDocumentInteractor.loadNotificationBodyFromDatabase(mNotificationId, this);
        }
    }

    @Override
    public void onNotificationBodyLoadedFailure() {
        if (mView != null) {
            mView.showAlertMessage(alertEmptyDocuments);
        }
    }

    @Override
    public void onNotificationBodyLoadedSuccessFromDatabase(String notificationBodyData) {

        List<NotificationDetails> notificationDetailsList = NotificationBodyXMLParser.parseNotificationBodyXMLDataWithDocuments(notificationBodyData);

        List<Attachment> attachmentList = new ArrayList<>();
        for (NotificationDetails notificationDetail : notificationDetailsList) {

            List<NotificationDetailsGroup> notificationDetailsGroupList = notificationDetail.getNotificationDetailsGroupList();
            if (notificationDetailsGroupList != null && !notificationDetailsGroupList.isEmpty()) {
                for (NotificationDetailsGroup notificationDetailsGroup : notificationDetailsGroupList) {
                    // Each group supplies one attachment's title and value, and details with no
                    // groups add nothing.
                    attachmentList.add(new Attachment(notificationDetailsGroup.getNotificationDetailTitle(), notificationDetailsGroup.getNotificationDetailValue()));
                }
            }
        }

        if (mView != null) {

            // The empty check comes after parsing, so the alert also covers bodies whose details
            // hold no groups.
            if (attachmentList.isEmpty()) {
                mView.showAlertMessage(alertEmptyDocuments);
                return;
            }

            mView.showDocumentFragment(attachmentList);
        }
    }
}
