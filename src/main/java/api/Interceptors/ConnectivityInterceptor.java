/*
 * Blocks each outgoing OkHttp request with a NoConnectivityException when NetworkUtil reports no
 * internet, and otherwise passes an unchanged rebuilt copy of the request down the chain. The
 * Application it checks with is injected in the constructor.
 */
package api.Interceptors;

import Exceptions.NoConnectivityException;

import android.app.Application;

import java.io.IOException;

import javax.inject.Inject;

import model.MyApp;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.NetworkUtil;

/**
 * {@code ConnectivityInterceptor} checks if internet connectivity is available or not
 * before making an api call
 */

public class ConnectivityInterceptor implements Interceptor {

    @Inject Application mApplication;

    public ConnectivityInterceptor(){
        // MyApp.mDataModuleComponent must already be built before any instance is created, because
        // intercept reads mApplication set here.
        MyApp.mDataModuleComponent.inject(this);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtil.isInternetAvailable(mApplication)) {
            throw new NoConnectivityException();
        }

        // The builder adds nothing, so the forwarded request equals the original.
        final Request.Builder builder = chain.request().newBuilder();

        return chain.proceed(builder.build());
    }
}
