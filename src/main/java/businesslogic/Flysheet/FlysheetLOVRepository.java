package businesslogic.Flysheet;

import businesslogic.FlysheetFieldLOV.FlysheetFieldLOVInteractorImpl;

import interfaces.Interactor.FlysheetFieldLOVInteractor;

import java.util.List;

import model.LOV;

/**
 * All the interactions of this class are mainly to access the Flysheet LOV data either from
 * the server or the database.
 */

public class FlysheetLOVRepository implements FlysheetFieldLOVInteractor.OnFlysheetFieldLOVLoadFinishedListener
{
    private String mLovOraseq, mLovCode, mBodyXml, mParamString;
    /**
     * Allows one automatic server fetch when the database has no rows; set back to true after each
     * delivery or failure.
     */
    private boolean mIsToBeRefreshed = true;

    private FlysheetFieldLOVInteractor mFlysheetFieldLOVInteractor;
    private OnLOVRepositoryTaskFinishedListener mOnLOVRepositoryTaskFinishedListener;


    public FlysheetLOVRepository(String lovOraseq, String lovCode, String bodyXml,
                                 String paramString, OnLOVRepositoryTaskFinishedListener listener)
    {
        this.mLovOraseq = lovOraseq;
        this.mLovCode = lovCode;
        this.mBodyXml = bodyXml;
        this.mParamString = paramString;
        this.mOnLOVRepositoryTaskFinishedListener = listener;
        this.mFlysheetFieldLOVInteractor = new FlysheetFieldLOVInteractorImpl();
    }

    public void start(boolean refresh)
    {
        getFlysheetFieldLovDataFromRepository(refresh);
    }

    // The listener hears nothing more from this load, e.g. once a newer load has replaced it.
    public void cancel()
    {
        mOnLOVRepositoryTaskFinishedListener = null;
    }

    // Control the flow of where to load the API data from.
    private void getFlysheetFieldLovDataFromRepository(boolean refresh)
    {
        if(refresh) // Load LOV data from Server
        {
            getFlysheetFieldLovDataFromServer();
        }
        else // Load LOV data from Database
        {
            getFlysheetFieldLovDataFromDatabase();
        }
    }

    // Call to load the LOV data from Database.
    private void getFlysheetFieldLovDataFromDatabase()
    {
       // With a null mLovOraseq neither load runs and the listener is never called.
       if(mFlysheetFieldLOVInteractor != null && mLovOraseq != null)
       {
           mFlysheetFieldLOVInteractor.loadFlysheetFieldLOVDataFromDatabase( mLovOraseq, mParamString, this );
       }
    }

    // api call to load the LOV data from Server.
    private void getFlysheetFieldLovDataFromServer()
    {
        if( mFlysheetFieldLOVInteractor != null && mLovOraseq != null )
        {
            mFlysheetFieldLOVInteractor.loadFlysheetFieldLOVDataFromServer( mBodyXml, mLovOraseq,this );
        }
    }

    //Once the list of LOV data has been loaded, the function is used to filter the currently selected
    //LOV selection from the enter list of LOV data.
    private LOV getSelectedLOVFromLOVList( List<LOV> allLOVList )
    {
        if ( mLovCode !=null )
        {
            for( LOV lovItem:allLOVList )
            {
                // Matching ignores case and the first match wins; an item with a null code throws
                // NullPointerException here.
                if ( lovItem.getCode().equalsIgnoreCase(mLovCode) )
                {
                    return lovItem;
                }
            }
        }

        return null;
    }

    /***********************************Interface call*****************************************/

    @Override
    public void onFlysheetFieldLovDataLoadedSuccessFromServer( List<LOV> allServerLOVList ) {

        // Cleared before the reload so an empty server result is delivered rather than fetched
        // again in a loop.
        mIsToBeRefreshed = false;


        // Save the API response data to database
        if( mFlysheetFieldLOVInteractor != null )
        {
            // Saving before the reload makes the database read below return the server rows, so
            // the listener always gets the list from the database.
            mFlysheetFieldLOVInteractor.saveFlysheetLOVDataIntoDatabase(mLovOraseq, mParamString, allServerLOVList);
        }

        getFlysheetFieldLovDataFromDatabase(); // Load data from database.
    }

    /**
     * Delivers whatever the database holds, even an empty list, unless the flag still allows a
     * server fetch; delivering resets the flag for the next start(false). Example: start(false) on
     * an empty table fetches, saves, and reads again with the flag false, so that second read is
     * delivered even if still empty.
     */
    @Override
    public void onFlysheetFieldLovDataLoadedSuccessFromDatabase( List<LOV> allDatabaseLOVList ) {

        // If we do not have any cached data, then we will get it from the API.
        if( allDatabaseLOVList.isEmpty() && mIsToBeRefreshed )
        {
            getFlysheetFieldLovDataFromServer();
        }
        else
        {
            // The list has been loaded, so hand it over to the listener.

            mIsToBeRefreshed = true;

            // Check whether the selected LOV is present in the LOV list. If not, return null.
            LOV selectedLOV = getSelectedLOVFromLOVList(allDatabaseLOVList);

            if(mOnLOVRepositoryTaskFinishedListener != null) {
                mOnLOVRepositoryTaskFinishedListener.onLOVRepositoryTaskFinishedSuccessfully(allDatabaseLOVList, selectedLOV);
            }
        }

    }

    @Override
    public void onFlysheetFieldLovDataFailure(String failureResponse){

        // Reset so a later load may try the server again.
        mIsToBeRefreshed = true;
        if(mOnLOVRepositoryTaskFinishedListener != null) {
            mOnLOVRepositoryTaskFinishedListener.onLOVRepositoryTaskFailed(failureResponse);
        }
    }

    /***********************************InnerClass*****************************************/

    public interface OnLOVRepositoryTaskFinishedListener{
        void onLOVRepositoryTaskFinishedSuccessfully( List<LOV> allLOVList, LOV selectedLOV );
        void onLOVRepositoryTaskFailed( String message );
    }

}
