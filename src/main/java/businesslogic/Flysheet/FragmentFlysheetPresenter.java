/*
 * Drives the flysheet table screen. It turns a notification's flysheet definition and the flysheet
 * values in its body XML into row models, shows them, and handles add, edit and delete events. The
 * constructor runs initData, which resolves the flysheet by oraseq, reads its flags, parses the
 * body and picks the matching detail; start then pushes button visibility and the table to the
 * view. After a successful deletion the presenter reloads the body from the server, saves it
 * locally, and re-runs initData and loadFlysheetTableData so the table matches the server.
 * nextLineNumber, recomputed on each table load, supplies the line number of the next inserted
 * row.
 */
package businesslogic.Flysheet;

import interfaces.Interactor.IFragmentFlysheetInteractor;
import interfaces.contract.FragmentFlysheetContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.AppSingleton;
import model.Flysheet;
import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.FlysheetRowModel;
import model.ModelResponseXML.NotificationBodyResponse;
import model.Notification;
import model.NotificationDetails;

import parser.NotificationBodyXMLParser;

import util.ApplicationUtils;
import util.BusinessUtils;
import util.StringUtils;

public class FragmentFlysheetPresenter implements FragmentFlysheetContract.Presenter,
        IFragmentFlysheetInteractor.OnFlysheetDataDeletionFinishedListener,
        IFragmentFlysheetInteractor.OnNotificationBodyLoadFinishedListener {

    private FragmentFlysheetContract.View mView;
    private Flysheet mFlysheet;
    private NotificationDetails mNotificationDetails;
    private Notification mNotification;
    private String mFlysheetOraseq;
    /**
     * Line number offered for a new row. It starts at 1 and is recomputed by initLineCount on
     * every table load.
     */
    private int nextLineNumber = 1;
    /**
     * Insert and delete come from the flysheet, edit from the matching notification detail.
     * initData overwrites these only when the flysheet or detail is found, so a refresh that finds
     * neither keeps the earlier values.
     */
    private boolean mInsertFlag;
    private boolean mDeleteFlag;
    private boolean mEditFlag;
    private String mFlysheetDisplayMode = "FORM";
    private IFragmentFlysheetInteractor mIFragmentFlysheetInteractor;


    /**
     * The fields must be assigned before initData, which reads mFlysheetOraseq and mNotification
     * and registers this presenter with the view.
     */
    public FragmentFlysheetPresenter(Notification notification, String flysheetOraseq, FragmentFlysheetContract.View fragmentFlysheetView) {

        mView = fragmentFlysheetView;
        mNotification = notification;
        mFlysheetOraseq = flysheetOraseq;
        mIFragmentFlysheetInteractor = new FragmentFlysheetInteractorImpl();
        initData(mNotification);
    }

    @Override
    public void start() {

        if (mView != null) {
            // The add button is shown only when the flysheet allows insertion.
            mView.updateAddFlysheetButtonVisibility(mInsertFlag);
        }
        loadFlysheetTableData();
    }

    /**
     * Builds a grid with one inner list per value row, and in each row one cell per defined field
     * in definition order, so every row has the same number of columns. Values are matched to
     * fields by column name, and a field with no value gets an empty FlysheetFieldValue. Example:
     * with fields A and B and a row holding only B, the result is [A:empty, B:value]. Returns null
     * when either input is null or the field list or value list is empty.
     */
    private List<List<FlysheetRowModel>> getFlysheetRowModelList(Flysheet flysheet, NotificationDetails notificationDetails) {

        if (flysheet == null || notificationDetails == null)
            return null;

        List<List<FlysheetFieldValue>> fieldValueListList = notificationDetails.getFlysheetFieldValueList();

        List<FlysheetFields> flysheetFieldsList = flysheet.getFlysheetFieldsList();
        if (flysheetFieldsList == null || flysheetFieldsList.isEmpty() || fieldValueListList.isEmpty())
            return null;

        List<List<FlysheetRowModel>> flysheetRowModelListList = new ArrayList<>();
        Map<String, FlysheetFieldValue> fieldValueMap;
        List<FlysheetRowModel> flysheetRowModelList;
        FlysheetFieldValue flysheetFieldValue;
        FlysheetRowModel flysheetRowModel;
        for (List<FlysheetFieldValue> fieldValueList : fieldValueListList) {

            fieldValueMap = flysheetFieldValueListToHashMap(fieldValueList);

            flysheetRowModelList = new ArrayList<>();
            for (FlysheetFields flysheetFields : flysheetFieldsList) {

                // Fields are keyed by column and values by detail name, and the map lookup is
                // case-sensitive, so the two names must match exactly.
                flysheetFieldValue = fieldValueMap.get(flysheetFields.getFlysheetColumn());

                if (flysheetFieldValue == null)
                    flysheetFieldValue = new FlysheetFieldValue();

                flysheetRowModel = new FlysheetRowModel(flysheetFields, flysheetFieldValue);

                flysheetRowModelList.add(flysheetRowModel);

            }

            flysheetRowModelListList.add(flysheetRowModelList);
        }

        return flysheetRowModelListList;
    }


    /**
     * Indexes one value row by detail name. Values with a null name are dropped, a duplicate name
     * keeps the later value, and a null list gives an empty map.
     */
    private Map<String, FlysheetFieldValue> flysheetFieldValueListToHashMap(List<FlysheetFieldValue> fieldValueList) {

        Map<String, FlysheetFieldValue> fieldValueMap = new LinkedHashMap<>();
        if (fieldValueList != null) {
            String flysheetDetailName;
            for (FlysheetFieldValue fieldValue : fieldValueList) {

                flysheetDetailName = fieldValue.getFlysheetDetailName();
                if (flysheetDetailName != null)
                    fieldValueMap.put(flysheetDetailName, fieldValue);
            }
        }

        return fieldValueMap;
    }


    /**
     * Returns the first flysheet-type detail whose oraseq matches ignoring case. Returns null when
     * none matches or the list is null or empty.
     */
    private NotificationDetails getNotificationDetailForFlysheetOraseq(String flysheetOraseq, List<NotificationDetails> notificationDetailsList) {

        if (notificationDetailsList == null || notificationDetailsList.isEmpty())
            return null;

        String tempOraseq;
        for (NotificationDetails notificationDetails : notificationDetailsList) {

            if (notificationDetails.isFlysheet()) {

                tempOraseq = notificationDetails.getFlysheetOraseq();
                if (tempOraseq != null && tempOraseq.equalsIgnoreCase(flysheetOraseq))
                    return notificationDetails;
            }
        }

        return null;
    }


    @Override
    public void doEventOnEditIconClicked(List<FlysheetRowModel> flysheetRowModelList, int rowIndex) {

        if (mView != null) {
            // Editing passes the row's existing models to the view's form with the UPDATE action.
            mView.editFlysheetInFormMode(flysheetRowModelList, mFlysheet, "UPDATE");
        }
    }

    @Override
    public void doEventOnDeleteIconClicked(List<FlysheetRowModel> flysheetRowModelList) {

        if (mIFragmentFlysheetInteractor != null) {

            // The progress bar stays visible until the deletion fails or the follow-up body reload
            // finishes, and each of those callbacks hides it.
            if (mView != null)
                mView.showLoadingCircularProgressBar();

            String notificationDocumentOraseq = mNotification.getNotificationDocumentOraseq();
            String xmlBody = BusinessUtils.getXMLBodyForFlysheetDeletion(flysheetRowModelList);
            mIFragmentFlysheetInteractor.deleteFlysheetDataToServer(notificationDocumentOraseq, mFlysheetOraseq, xmlBody, this);
        }
    }

    @Override
    public void doEventOnFlysheetAddButtonClicked() {

        List<FlysheetRowModel> flysheetRowModelList;

        if (mView != null) {

            // Builds a blank row from the field definitions, prefilled with defaults and the next
            // line number.
            flysheetRowModelList = getFlysheetRowModelListForInsertion(mFlysheet.getFlysheetFieldsList());

            if (flysheetRowModelList != null) {
                mView.editFlysheetInFormMode(flysheetRowModelList, mFlysheet, "INSERT");
            }
        }
    }

    @Override
    public void onNotificationDataRefreshed(String notificationBody) {

        // The cached body is replaced first, then flysheet, flags and detail are re-derived before
        // redrawing. This order matters because loadFlysheetTableData reads the fields that
        // initData sets.
        mNotification.setNotificationBody(notificationBody);
        initData(mNotification);
        loadFlysheetTableData();
    }

    private void initData(Notification notification) {

        Flysheet flysheet;
        List<Flysheet> flysheetList = BusinessUtils.getFlysheetListFromNotification(notification);

        flysheet = BusinessUtils.getFlysheetForFlysheetOraseq(mFlysheetOraseq, flysheetList);
        mFlysheet = flysheet;
        if (flysheet != null) {
            mFlysheetDisplayMode = flysheet.getDisplayMode();
            mInsertFlag = ApplicationUtils.getBooleanValueForBooleanString(mFlysheet.getInsertFlag());
            mDeleteFlag = ApplicationUtils.getBooleanValueForBooleanString(mFlysheet.getDeleteFlag());
        }

        // A null notification gives a null body, which is still handed to the parser.
        String notificationBody = notification != null ? notification.getNotificationBody() : null;
        List<NotificationDetails> notificationDetailsList = NotificationBodyXMLParser.parseNotificationBodyXMLData(notificationBody);
        NotificationDetails notificationDetails = getNotificationDetailForFlysheetOraseq(mFlysheetOraseq, notificationDetailsList);
        mNotificationDetails = notificationDetails;
        if (notificationDetails != null) {
            mEditFlag = notificationDetails.isFlysheetEditable();
        }

        // The presenter is registered with the view again on every call, including refreshes.
        if (mView != null)
            mView.setPresenter(this);


    }

    private void loadFlysheetTableData() {

        // Without a flysheet definition nothing is shown and nextLineNumber keeps its earlier
        // value.
        if (mFlysheet == null)
            return;
        List<List<FlysheetRowModel>> flysheetRowModelListList = getFlysheetRowModelList(mFlysheet, mNotificationDetails);

        // This must run before any insertion so the add form gets the line after the last row.
        nextLineNumber = initLineCount(flysheetRowModelListList);

        if (mView != null) {

            List<FlysheetFields> flysheetFieldsList = mFlysheet.getFlysheetFieldsList();
            // A null grid, meaning no value rows, is still passed to the view as long as field
            // definitions exist.
            if (flysheetFieldsList != null) {
                mView.showFlysheetList(flysheetRowModelListList, flysheetFieldsList, mDeleteFlag, mEditFlag);
            }
        }
    }


    private List<FlysheetRowModel> getFlysheetRowModelListForInsertion(List<FlysheetFields> flysheetFieldsList) {

        if (flysheetFieldsList == null)
            return null;
        List<FlysheetRowModel> flysheetRowModelList = new ArrayList<>();
        FlysheetRowModel flysheetRowModel;
        FlysheetFieldValue flysheetFieldValue;
        String fieldName;
        String fieldLabel;
        String fieldValue;
        String detailValue;

        for (FlysheetFields flysheetFields : flysheetFieldsList) {

            fieldName = flysheetFields.getFlysheetColumn();
            fieldLabel = flysheetFields.getFlysheetFieldTitle();
            detailValue = flysheetFields.getFlysheetFieldDefaultValue();

            if (fieldName.equalsIgnoreCase("APRDIST_REGINV_ORASEQ")) {
                detailValue = mNotification.getNotificationDocumentOraseq();
            } else if (fieldName.equalsIgnoreCase("APRDIST_LINE_NUM")) {
                detailValue = String.valueOf(nextLineNumber);
            }

            fieldValue = "";
            // The context-filled values also pass through StringUtils.removeNullStrings before
            // they are stored.
            detailValue = StringUtils.removeNullStrings(detailValue);

            flysheetFieldValue = new FlysheetFieldValue(fieldName, fieldLabel, detailValue, fieldValue);
            flysheetRowModel = new FlysheetRowModel(flysheetFields, flysheetFieldValue);

            flysheetRowModelList.add(flysheetRowModel);
        }

        return flysheetRowModelList;
    }

    /**
     * Reads APRDIST_LINE_NUM from the last row only and returns it plus one. Example: a last line
     * of "4" gives 5. Returns 1, the first line, when there are no rows, and 0 when the column is
     * absent or the value does not parse.
     */
    private int initLineCount(List<List<FlysheetRowModel>> flysheetRowModelListList) {

        if (flysheetRowModelListList == null || flysheetRowModelListList.isEmpty())
            return 1;

        String fieldName;
        String detailValue;
        int nextLine = 0;
        List<FlysheetRowModel> flysheetRowModelList;
        flysheetRowModelList = flysheetRowModelListList.get(flysheetRowModelListList.size() - 1);

        for (FlysheetRowModel flysheetRowModel : flysheetRowModelList) {

            fieldName = flysheetRowModel.getFlysheetFields().getFlysheetColumn();

            if (fieldName.equalsIgnoreCase("APRDIST_LINE_NUM")) {
                detailValue = flysheetRowModel.getFlysheetFieldValue().getFlysheetDetailValue();

                try {
                    // The chained assignment also sets nextLineNumber to the parsed last line, but
                    // the caller then overwrites it with the returned value.
                    nextLine = nextLineNumber = Integer.parseInt(detailValue);
                    nextLine++;
                    return nextLine;
                } catch (Exception e) {
                    return nextLine;
                }
            }
        }

        return nextLine;
    }

    @Override
    public void onFlysheetFieldDataDeletedSuccessfully() {

        if (mIFragmentFlysheetInteractor != null) {
            mIFragmentFlysheetInteractor.loadNotificationBodyDataFromServer(AppSingleton.getInstance().getCachedTenantIdWithUsername(), AppSingleton.getInstance().getCachedPassWord(), mNotification.getNotificationId(), this);
        }
    }

    @Override
    public void onFlysheetFieldDataDeletionFailed(String message) {

        if (mView != null) {
            mView.hideLoadingCircularProgressBar();
            // The message is whatever the interactor reported: the server's reply text, "Null
            // Response", the HTTP reason phrase or the throwable's message.
            mView.showAlertMessage(message);
        }
    }

    @Override
    public void onNotificationBodyLoadedSuccess(NotificationBodyResponse notificationBodyResponse) {

        if (mIFragmentFlysheetInteractor != null) {
            mIFragmentFlysheetInteractor.updateNotificationBodyInDatabase(mNotification.getNotificationId(), notificationBodyResponse.getResponseBody());
        }
        if (mView != null) {
            mView.hideLoadingCircularProgressBar();
        }

        onNotificationDataRefreshed(notificationBodyResponse.getResponseBody());
    }

    @Override
    public void onNotificationBodyLoadedFailure() {

        if (mView != null) {
            mView.hideLoadingCircularProgressBar();
        }
    }
}
