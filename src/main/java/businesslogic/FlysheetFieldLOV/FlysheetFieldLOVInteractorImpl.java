/*
 * Loads the value lists for one flysheet field, either from the local store or with an XML POST to
 * the server, and writes server results back to the local store. Each result reaches the caller
 * only through the OnFlysheetFieldLOVLoadFinishedListener that is passed in. The database load and
 * the save are keyed by the same lovOraseq and paramString pair, so a list saved under a pair is
 * what a later load with that pair reads. The server load runs asynchronously, and its outcome
 * arrives after the method has returned.
 */
package businesslogic.FlysheetFieldLOV;

import Exceptions.NoConnectivityException;

import api.ApiClient;
import api.ApiInterface;

import database.LOVLocalDataSource;

import interfaces.Interactor.FlysheetFieldLOVInteractor;

import java.util.List;

import model.AppSingleton;
import model.LOV;
import model.ModelResponseXML.LOVResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Interactor that loads LOV lists from the local store or from the server, and saves them under an
 * lovOraseq and paramString pair.
 */
public class FlysheetFieldLOVInteractorImpl implements FlysheetFieldLOVInteractor {

    public FlysheetFieldLOVInteractorImpl() {

    }


    @Override
    public void loadFlysheetFieldLOVDataFromDatabase(String lovOraseq, String paramString, final OnFlysheetFieldLOVLoadFinishedListener listener) {
        List<LOV> lovList = LOVLocalDataSource.getInstance().getLOVData(lovOraseq,paramString);
        // When the store returns null, no callback fires at all, so a caller waiting on this
        // listener hears nothing from this path.
        if (lovList != null) {
            listener.onFlysheetFieldLovDataLoadedSuccessFromDatabase(lovList);
        }
    }

    @Override
    public void loadFlysheetFieldLOVDataFromServer(final String  xmlRequestBody,final String lovOraseq, final OnFlysheetFieldLOVLoadFinishedListener listener) {
        // The Retrofit client is built per request with the lovOraseq, so each call gets a fresh
        // ApiInterface rather than a shared one.
        ApiInterface client = ApiClient.getRetrofitClientForFlysheetLOV(ApiClient.HTTP_TYPE_UNSAFE,lovOraseq)
                .create(ApiInterface.class);
        RequestBody flysheetLOVRequestBody = RequestBody.create(MediaType.parse("application/xml"), xmlRequestBody);
        // The endpoint path depends on the mode flag in AppSingleton: in V10x mode it goes under
        // MSPlugin, otherwise under resources.
        Call<LOVResponse> flysheetLOVCall = client.getFlysheetFieldLOV(AppSingleton.getInstance().isInV10xMode()?
                        "MSPluginWebService/MSPlugin/MSPluginWS/getLovStmt" : "MSPluginWebService/resources/MSPluginWS/getLovStmt" ,
                flysheetLOVRequestBody);
        flysheetLOVCall.enqueue(new Callback<LOVResponse>() {
            @Override
            public void onResponse(Call<LOVResponse> call, Response<LOVResponse> response) {
                // There are four outcomes: a non-2xx status reports the HTTP reason phrase, an
                // empty body reports "Null Response", a body without a list reports "Parsing
                // failed:" plus the reason phrase, and only a parsed list counts as success.
                if (response.isSuccessful()) {
                    LOVResponse lovResponse = response.body();
                    if (lovResponse != null) {
                        List<LOV> lovList = response.body().getLOVList();//read List
                        if (lovList != null) {
                            listener.onFlysheetFieldLovDataLoadedSuccessFromServer(lovList);
                        } else {
                            listener.onFlysheetFieldLovDataFailure("Parsing failed:"+ response.message());
                        }
                    } else {
                        listener.onFlysheetFieldLovDataFailure("Null Response");
                    }
                } else {
                    listener.onFlysheetFieldLovDataFailure(response.message());
                }
            }

            @Override
            public void onFailure(Call<LOVResponse> call, Throwable t) {
                if (listener != null) {
                    // Both branches pass the exception message on unchanged, so a connectivity
                    // error and any other transport error reach the listener the same way.
                    if (t instanceof NoConnectivityException) {
                        listener.onFlysheetFieldLovDataFailure(t.getMessage());
                    } else {
                        listener.onFlysheetFieldLovDataFailure(t.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void saveFlysheetLOVDataIntoDatabase(String lovOraseq, String paramString, List<LOV> flysheetFieldLOVList) {
        LOVLocalDataSource.getInstance().saveLOVData(lovOraseq,paramString, flysheetFieldLOVList);
    }
}
