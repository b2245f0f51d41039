package businesslogic.Flysheet;

import interfaces.Interactor.IFragmentFlysheetEditInteractor;
import interfaces.contract.FragmentFlysheetEditContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import model.AppSingleton;
import model.FlysheetFieldValue;
import model.FlysheetFields;
import model.FlysheetRowModel;
import model.LOV;
import model.ModelResponseXML.NotificationBodyResponse;

import util.ApplicationUtils;
import util.BusinessUtils;

/**
 * Presenter for editing one flysheet. The save flow is: check required fields, insert or update on
 * the server, reload the notification body, store it locally, then navigate back.
 */
public class FragmentFlysheetEditPresenter implements FragmentFlysheetEditContract.Presenter,
        IFragmentFlysheetEditInteractor.OnFlysheetDataInsertionFinishedListener,
        IFragmentFlysheetEditInteractor.OnFlysheetDataUpdationFinishedListener,
        IFragmentFlysheetEditInteractor.OnNotificationBodyLoadFinishedListener {

    private String mInsertUpdateMode;
    private String mNotificationId, mFlysheetOraseq, mDocumentOraseq, mVersionNumber;
    /**
     * -1 means no field has been selected yet.
     */
    private int mSelectedFlysheetFieldPosition = -1;
    /**
     * The row whose drop-down list was fetched last; opening the value-list screen selects a row
     * without fetching one. -1 means none yet, so the first LOV edit always starts a fetch.
     */
    private int mLOVDropDownFieldPosition = -1;
    /**
     * The row is found again by this column name when an LOV is picked, because positions index
     * the filtered (visible) list while the lookup scans the full list.
     */
    private String mSelectedFlysheetFieldColumnName;
    private FragmentFlysheetEditContract.View mView;
    /**
     * This holds all rows, including hidden ones. Hidden rows are still validated and sent to the
     * server on save.
     */
    private List<FlysheetRowModel> mDeepCopiedFlysheetRowModelList;
    private IFragmentFlysheetEditInteractor mIFragmentFlysheetEditInteractor;
    /**
     * The drop-down list being fetched last; a fetch for another row cancels it, so its results
     * never fill that row's drop-down.
     */
    private FlysheetLOVRepository mFlysheetLOVRepository;

    public FragmentFlysheetEditPresenter(FragmentFlysheetEditContract.View view, String insertUpdateMode,
                                         String notificationId, String documentOraseq, String flysheetOraseq,
                                         String versionNo, List<FlysheetRowModel> originalFlysheetRowModelList) {
        mView = view;
        mInsertUpdateMode = insertUpdateMode;
        mNotificationId = notificationId;
        // Interactor calls pass them back in (document, flysheet) order.
        mFlysheetOraseq = flysheetOraseq;
        mDocumentOraseq = documentOraseq;
        mVersionNumber = versionNo;
        mIFragmentFlysheetEditInteractor = new FragmentFlysheetEditInteractorImpl();
        // The list passed in must not be null, because it is iterated here.
        mDeepCopiedFlysheetRowModelList = getDeepCopyOfFlysheetRowModelList(originalFlysheetRowModelList);

        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void start() {
        if (mView != null) {
            // The view receives only visible rows, so positions it reports index this filtered
            // list, not mDeepCopiedFlysheetRowModelList.
            mView.showFlysheetEditList(getUIFilteredFlysheetRowModelList(mDeepCopiedFlysheetRowModelList));
        }
    }

    //This creates a deep copy of Flysheet Row Model List so that changes done in this list doesn't
    //effect original reference
    private List<FlysheetRowModel> getDeepCopyOfFlysheetRowModelList(List<FlysheetRowModel> originalFlysheetList) {
        List<FlysheetRowModel> deepCopyFlysheetRowModelList = new ArrayList<>();
        FlysheetRowModel flysheetRowModelObject;

        for (FlysheetRowModel flysheetRowModel : originalFlysheetList) {
            flysheetRowModelObject = (FlysheetRowModel) flysheetRowModel.clone();
            deepCopyFlysheetRowModelList.add(flysheetRowModelObject);
        }

        return deepCopyFlysheetRowModelList;
    }

    //This filters the FlysheetRowModel list based on Flag value.
    //Filters out those FlysheetRowModel if Hidden Flag is set to "true"
    private List<FlysheetRowModel> getUIFilteredFlysheetRowModelList(List<FlysheetRowModel> flysheetRowModelList) {
        List<FlysheetRowModel> tempFlysheetRowModelList = new ArrayList<>();

        for (FlysheetRowModel flysheetRowModel : flysheetRowModelList) {
            // Every row must have non-null FlysheetFields here. A row whose hidden flag string
            // does not read as true stays visible.
            if (!ApplicationUtils.getBooleanValueForBooleanString(flysheetRowModel
                    .getFlysheetFields().getFlysheetFieldHiddenFlag())) {
                tempFlysheetRowModelList.add(flysheetRowModel);
            }
        }

        return tempFlysheetRowModelList;
    }

    @Override
    public void doEventOnLOVDropDownItemClicked(FlysheetRowModel flysheetRowModel, int position) {
        // Collect body xml body and body param string based on current cached defaults
        // which will be used to filter LOV list
        String[] bodyAndParamStr = BusinessUtils.getBodyXMLAndParamStringForLOVFields(flysheetRowModel, mDeepCopiedFlysheetRowModelList);
        String bodyXmlString = bodyAndParamStr[0];
        String paramString = bodyAndParamStr[1];

        // Position and column are remembered so that updateFlysheetFieldLOVValue can find this row
        // when the chosen LOV comes back.
        mSelectedFlysheetFieldPosition = position;
        FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
        if (flysheetFields != null) {
            //Set column name of flysheet field against which LOV should be inserted
            mSelectedFlysheetFieldColumnName = flysheetFields.getFlysheetColumn();
        }

        if (mView != null) {
            //Navigate to FlysheetFieldLOVActivity
            mView.navigateToFlysheetFieldLOVActivity(bodyXmlString, paramString, flysheetRowModel);
        }
    }

    @Override
    public void updateFlysheetFieldLOVValue(LOV lov) {
        String lovCode = lov.getCode();
        String lovDescription = lov.getDescription();

        FlysheetRowModel flysheetRowModel = getFlysheetRowModelByColumnName(mSelectedFlysheetFieldColumnName, mDeepCopiedFlysheetRowModelList);

        if (flysheetRowModel != null) {
            FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();
            // The LOV code is stored as the field value, and its description as the display text.
            flysheetFieldValue.setFlysheetDetailDesc(lovDescription);
            flysheetFieldValue.setFlysheetDetailValue(lovCode);
            //Update FlysheetRowModel List with user selected LOV data
            if (mView != null) {
                //initiate view update
                mView.updateFlysheetFieldLOVView(mSelectedFlysheetFieldPosition, flysheetRowModel);
            }

            if (mIFragmentFlysheetEditInteractor != null) {
                //Get dependent flysheet field for the selected field
                FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
                // Fields whose LOV depends on this column may now hold values that are invalid for
                // the new parent, so they are cleared.
                List<String> dependentFlysheetFieldColumnNames = mIFragmentFlysheetEditInteractor
                        .loadFlysheetFieldDependentParamFields(mNotificationId, mFlysheetOraseq, mVersionNumber, flysheetFields.getFlysheetColumn());

                // We need to clear dependent fields value on LOV
                boolean dependentFlysheetFieldDataCleared = clearDependentFlysheetFieldData(dependentFlysheetFieldColumnNames, mDeepCopiedFlysheetRowModelList);

                //If any dependent flysheet values are cleared then we need to initiate view change
                if (dependentFlysheetFieldDataCleared) {
                    // The whole list is redrawn, because cleared dependents can sit anywhere in
                    // it.
                    mView.showFlysheetEditList(getUIFilteredFlysheetRowModelList(mDeepCopiedFlysheetRowModelList));
                }
            }

        }
    }

    @Override
    public void updateFlysheetFieldEditTextValue(String value, FlysheetRowModel flysheetRowModel) {
        if (flysheetRowModel != null) {
            // This only updates the copy. Nothing reaches the server until Save.
            flysheetRowModel.getFlysheetFieldValue().setFlysheetDetailValue(value);
        }
    }

    @Override
    public void doEventOnFlysheetFieldLOVValueChanged(String filterQuery, FlysheetRowModel flysheetRowModel, int position) {
        // Typing in a different row than last time, or in a row whose drop-down was not fetched
        // yet, starts a new LOV fetch for that row. Further typing there only filters the popup
        // already shown.
        if (mSelectedFlysheetFieldPosition != position || mLOVDropDownFieldPosition != position) {
            // Collect body xml body and body param string based on current cached defaults
            // which will be sent along with filter string
            String[] bodyAndParamStr = BusinessUtils.getBodyXMLAndParamStringForLOVFields(flysheetRowModel, mDeepCopiedFlysheetRowModelList);
            String bodyXmlString = bodyAndParamStr[0];
            String paramString = bodyAndParamStr[1];
            //Unset previously selected Flysheet field item position's progress bar
            if (mView != null) {
                mView.hideLOVLoadingProgressBar(mSelectedFlysheetFieldPosition);
            }
            mSelectedFlysheetFieldPosition = mLOVDropDownFieldPosition = position;
            //Mark new position's progress bar as visible
            if (mView != null) {
                mView.showLOVLoadingProgressBar(position);
            }

            FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
            FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();
            if (flysheetFields != null) {
                // A pick from the drop-down is stored against this column.
                mSelectedFlysheetFieldColumnName = flysheetFields.getFlysheetColumn();
            }

            //Set up call to fetch new set of LOV Results
            if (mFlysheetLOVRepository != null) {
                mFlysheetLOVRepository.cancel();
            }
            mFlysheetLOVRepository = new FlysheetLOVRepository(
                    (flysheetFields != null ? flysheetFields.getFlysheetFieldLovOraseq() : ""),
                    (flysheetFieldValue != null ? flysheetFieldValue.getFlysheetDetailValue() : ""),
                    bodyXmlString, paramString, mOnLOVRepositoryTaskFinishedListener);
            //Start fetching LOV results
            mFlysheetLOVRepository.start(false);
        } else {
            //Call UI to filter list
            if (mView != null) {
                mView.filterFlysheetFieldLOVPopUpWindow(filterQuery);
            }
        }
    }

    @Override
    public void doEventOnSaveButtonClicked() {
        // This runs on the full list, so an empty required field that is hidden still blocks the
        // save.
        if (isMandatoryFlysheetFieldNull(mDeepCopiedFlysheetRowModelList)) {
            if (mView != null) {
                mView.showAlertForRequiredFields();
            }
        } else {
            if (mView != null) {
                mView.showLoadingCircularProgressBar();
            }
            //Begin Post Operation for inserting or updating flysheet fields
            if (mInsertUpdateMode.equalsIgnoreCase("INSERT")) {
                if (mIFragmentFlysheetEditInteractor != null) {
                    mIFragmentFlysheetEditInteractor.insertFlysheetDataToServer(mDocumentOraseq, mFlysheetOraseq, BusinessUtils.getXMLBodyForFlysheetInsertion(mDeepCopiedFlysheetRowModelList),
                            this);
                }
            } else if (mInsertUpdateMode.equalsIgnoreCase("UPDATE")) {
                if (mIFragmentFlysheetEditInteractor != null) {
                    mIFragmentFlysheetEditInteractor.updateFlysheetDataToServer(mDocumentOraseq, mFlysheetOraseq, BusinessUtils.getXMLBodyForFlysheetUpdation(mDeepCopiedFlysheetRowModelList),
                            this);
                }
            }
        }
    }

    @Override
    public void onFlysheetFieldDataInsertedSuccessfully() {
        if (mIFragmentFlysheetEditInteractor != null) {
            //Once the flysheet insertion is done then we load and update notification body in local database
            mIFragmentFlysheetEditInteractor.loadNotificationBodyDataFromServer(AppSingleton.getInstance().getCachedTenantIdWithUsername(), AppSingleton.getInstance().getCachedPassWord(), mNotificationId, this);
        }
    }

    @Override
    public void onFlysheetFieldDataInsertionFailed(String alertMessage) {
        if (mView != null) {
            mView.hideLoadingCircularProgressBar();
            //Show alert message
            mView.showAlertMessage(alertMessage);
        }
    }

    @Override
    public void onFlysheetFieldDataUpdatedSuccessfully() {
        if (mIFragmentFlysheetEditInteractor != null) {
            //Once the flysheet updation is done then we load and update notification body in local database
            mIFragmentFlysheetEditInteractor.loadNotificationBodyDataFromServer(AppSingleton.getInstance().getCachedTenantIdWithUsername(), AppSingleton.getInstance().getCachedPassWord(), mNotificationId, this);
        }
    }

    @Override
    public void onFlysheetFieldDataUpdationFailed(String alertMessage) {
        if (mView != null) {
            //Show alert message
            mView.showAlertMessage(alertMessage);
            mView.hideLoadingCircularProgressBar();
        }
    }

    @Override
    public void onNotificationBodyLoadedSuccess(NotificationBodyResponse notificationBodyResponse) {
        if (mIFragmentFlysheetEditInteractor != null) {
            //Once we get notification body from server then its value is updated into the local database
            mIFragmentFlysheetEditInteractor.updateNotificationBodyInDatabase(mNotificationId, notificationBodyResponse.getResponseBody());
        }

        if (mView != null) {
            //Navigate to FragmentFlysheet
            mView.navigateToFragmentFlysheetAfterInsertUpdate(notificationBodyResponse.getResponseBody());
            mView.hideLoadingCircularProgressBar();
        }
    }

    @Override
    public void onNotificationBodyLoadedFailure() {
        if (mView != null) {
            // The save itself already succeeded on the server. Here the screen stays put and no
            // message is shown.
            mView.hideLoadingCircularProgressBar();
        }
    }

    //This checks whether all mandatory flysheet fields data are available or not
    private boolean isMandatoryFlysheetFieldNull(List<FlysheetRowModel> flysheetRowModelList) {
        // Returns true at the first required row whose value object is missing or whose value is
        // null or empty. Rows without FlysheetFields count as optional, and an empty list gives
        // false.
        boolean isNull = false;

        for (FlysheetRowModel flysheetRowModel : flysheetRowModelList) {
            FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();

            //Check FlysheetRowModel which are required.
            if (flysheetFields != null &&
                    ApplicationUtils.getBooleanValueForBooleanString(flysheetFields.getFlysheetFieldReqFlag())) {
                FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();

                if (flysheetFieldValue == null) {
                    isNull = true;
                    break;
                }

                String fieldValue = flysheetFieldValue.getFlysheetDetailValue();
                if (fieldValue == null || fieldValue.isEmpty()) {
                    isNull = true;
                    break;
                }
            }
        }
        return isNull;
    }

    //This gets FlysheetRowModel object based on supplied column name string
    private FlysheetRowModel getFlysheetRowModelByColumnName(String columnName, List<FlysheetRowModel> flysheetRowModelList) {

        // A null or empty list gives null. Names are compared ignoring case and the first match
        // wins. Every row must have FlysheetFields.
        if (flysheetRowModelList != null && !flysheetRowModelList.isEmpty()) {
            for (FlysheetRowModel flysheetRowModel : flysheetRowModelList) {
                FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();

                String flysheetFieldColName = flysheetFields.getFlysheetColumn();
                //Match user selected LOV field based on column name
                if (flysheetFieldColName != null && columnName.equalsIgnoreCase(flysheetFieldColName)) {
                    return flysheetRowModel;
                }
            }
        }
        return null;
    }

    //This compares supplied FlysheetRowModel list against dependent Flysheet fields string
    //If comparison matches It clears flysheet field data
    private boolean clearDependentFlysheetFieldData(List<String> dependentFlysheetFieldColNames,
                                                    List<FlysheetRowModel> flysheetRowModels) {
        boolean flysheetFieldDataCleared = false;

        //Using hashset makes search much more faster
        Set<String> dependentFlysheetFieldColNameSet = new HashSet<>(dependentFlysheetFieldColNames);

        // Each name is removed once cleared, so only the first row with a given column is cleared
        // and the loop can stop early. Duplicate names in the input collapse to one.
        for (FlysheetRowModel flysheetRowModel : flysheetRowModels) {
            //Search will stop if no more dependent fields data is remaining
            if (dependentFlysheetFieldColNameSet.isEmpty()) {
                break;
            }

            FlysheetFields flysheetFields = flysheetRowModel.getFlysheetFields();
            FlysheetFieldValue flysheetFieldValue = flysheetRowModel.getFlysheetFieldValue();

            String flysheetFieldColName = flysheetFields.getFlysheetColumn();
            //Check for dependent flysheet fields data based on column name & clear
            if (flysheetFieldColName != null && dependentFlysheetFieldColNameSet.contains(flysheetFieldColName)) {
                // Both description and value are emptied, so neither a stale code nor a stale
                // label remains.
                flysheetFieldValue.setFlysheetDetailDesc("");
                flysheetFieldValue.setFlysheetDetailValue("");
                dependentFlysheetFieldColNameSet.remove(flysheetFieldColName);
                flysheetFieldDataCleared = true;
            }
        }
        return flysheetFieldDataCleared;
    }

    /**
     * Hears only the latest fetch. Results are shown at the position selected when they arrive,
     * which the value list screen may have changed since the fetch started.
     */
    private FlysheetLOVRepository.OnLOVRepositoryTaskFinishedListener mOnLOVRepositoryTaskFinishedListener =
            new FlysheetLOVRepository.OnLOVRepositoryTaskFinishedListener() {
                @Override
                public void onLOVRepositoryTaskFinishedSuccessfully(List<LOV> lovList, LOV initialLOVObject) {
                    if (mView != null) {
                        //Call UI to show list of Flysheet Field LOV based on supplied list
                        mView.showFlysheetFieldLOVPopUpWindow(lovList, initialLOVObject, mSelectedFlysheetFieldPosition);
                        //Unset user selected Flysheet Field item position's progress bar
                        mView.hideLOVLoadingProgressBar(mSelectedFlysheetFieldPosition);
                    }
                }

                @Override
                public void onLOVRepositoryTaskFailed(String errorMessage) {
                    if (mView != null) {
                        //Unset user selected Flysheet Field item position's progress bar
                        mView.hideLOVLoadingProgressBar(mSelectedFlysheetFieldPosition);
                    }
                }
            };
}
