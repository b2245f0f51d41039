/*
 * Pairs a view that shows a document fragment for a list of attachments and an alert message with
 * a presenter that declares no methods.
 */
package interfaces.contract;

import base.BasePresenter;
import base.BaseView;

import java.util.List;

import model.Attachment;

public interface ShowDocumentContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        void showAlertMessage(String message);

        void showDocumentFragment(List<Attachment> attachmentList);
    }
}
