/*
 * Builds Retrofit clients that point at the server name held in AppSingleton, each backed by an
 * OkHttpClient set up for one kind of call. Every public getter builds a Retrofit with the scalars
 * converter ahead of the lenient SimpleXML one. It then asks the matching provide method for an
 * OkHttpClient and stores the result in the shared static retrofit field before returning it. The
 * provide methods share the same steps: optional default-trust-store TLS setup, optional proxy
 * authentication, a silent logging interceptor, a connectivity check and redirect following. The
 * two flysheet variants add an interceptor that puts encrypted credentials and record keys into
 * headers.
 */
package api;

import api.Interceptors.ConnectivityInterceptor;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import model.AppSingleton;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import util.ApplicationUtils;
import util.Constants.Constants;

public class ApiClient implements ApiListener {
    /**
     * Holds the last Retrofit built by any getter. Each getter overwrites it, so it is always the
     * most recently built client, and onSettingsChanged resets it to null.
     */
    private static Retrofit retrofit = null;

    /**
     * Codes returned by isServerUrlHttpsORHttp; they are compared only inside this class.
     */
    private static final int PROTOCOL_HTTPS = 1;

    private static final int PROTOCOL_HTTP = 0;

    private static final int PROTOCOL_NONE = -1;

    /**
     * Passing this value to a getter makes the provide method install the platform-default trust
     * manager through setOkHttpClientUnsafe; any other value leaves OkHttp's own TLS defaults.
     */
    public static final int HTTP_TYPE_UNSAFE = 2;

    /**
     * Converter order matters because Retrofit picks the first factory that accepts a type. String
     * responses go to the scalars converter, and XML model classes fall through to SimpleXML,
     * whose non-strict mode ignores elements the models do not declare.
     */
    public static Retrofit getDefaultClient(int httpType) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())));

        // A null client means configuration threw. Retrofit then creates its own plain
        // OkHttpClient without the interceptors, proxy authenticator or timeouts set below.
        OkHttpClient okHttpClient = provideDefaultOkHttpClient(httpType);
        if (okHttpClient != null) {
            builder.client(okHttpClient);
        }
        // Overwrites the shared static field on every call, even when a client already exists.
        retrofit = builder.build();
        return retrofit;
    }

    /**
     * Any exception while configuring yields null rather than propagating, and the caller treats
     * null as using Retrofit's default client.
     */
    private static OkHttpClient provideDefaultOkHttpClient(int httpType) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (httpType == HTTP_TYPE_UNSAFE) {
                setOkHttpClientUnsafe(builder);
            }

            //check whether proxy authentication is set from server settings, if so add authentication to client
            if (AppSingleton.getInstance().isProxyEnabled()) {
                addProxyAuthenticator(builder);
            }

            //no request logging: the credentials go in each request's param, headers and form fields
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Registered as a network interceptor, so it sees the final request after redirects
            // and after the headers added by application interceptors.
            builder.networkInterceptors().add(httpLoggingInterceptor);

            //check internet connectivity before api call
            builder.addInterceptor(new ConnectivityInterceptor());

            //add header as no-cache to all request
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // addHeader appends rather than replaces. A request whose interface method
                    // already declares Cache-Control: no-cache, such as getApprovalAttachmentData
                    // with a param, therefore carries the header twice.
                    Request newRequest = request.newBuilder()
                            .addHeader("Cache-Control", "no-cache")
                            .build();
                    return chain.proceed(newRequest);
                }
            });

            //disable cache
            builder.cache(null);

            //set timeout as 10 minutes
            builder.readTimeout(Constants.DEFAULT_READ_TIMEOUT, TimeUnit.MINUTES);
            // Both timeout constants are taken in minutes here, while the flysheet clients read
            // the same constants in seconds.
            builder.connectTimeout(Constants.DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MINUTES);

            //to allow redirects from http to https
            builder.followRedirects(true);
            // followSslRedirects lets a redirect switch between http and https; followRedirects
            // alone does not follow such a switch.
            builder.followSslRedirects(true);

            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same construction as getDefaultClient, but the OkHttpClient sends the given LOV key with
     * every request, so each key needs its own client.
     */
    public static Retrofit getRetrofitClientForFlysheetLOV(int httpType, String lovOraseq) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())));

        OkHttpClient okHttpClient = provideOkHttpClientForFlysheetLOVData(httpType, lovOraseq);
        if (okHttpClient != null) {
            builder.client(okHttpClient);
        }
        retrofit = builder.build();
        return retrofit;
    }

    /**
     * Differs from the default client in three ways: it adds the credential header interceptor,
     * omits the no-cache header and reads the timeout constants as seconds.
     */
    private static OkHttpClient provideOkHttpClientForFlysheetLOVData(int httpType, String lovOraseq) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (httpType == HTTP_TYPE_UNSAFE) {
                setOkHttpClientUnsafe(builder);
            }

            //check whether proxy authentication is set from server settings, if so add authentication to client
            if (AppSingleton.getInstance().isProxyEnabled()) {
                addProxyAuthenticator(builder);
            }

            //no request logging: the credentials go in each request's param, headers and form fields
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.networkInterceptors().add(httpLoggingInterceptor);

            //interceptor to send username and password
            builder.interceptors().add(getInterceptorForFieldLOV(lovOraseq));

            //check internet connectivity before api call
            builder.addInterceptor(new ConnectivityInterceptor());

            //disable cache
            builder.cache(null);

            //set timeout as 10 seconds
            builder.readTimeout(Constants.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
            builder.connectTimeout(Constants.DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);

            //to allow redirects from http to https
            builder.followRedirects(true);
            builder.followSslRedirects(true);

            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Reads the cached tenant-qualified username and password from AppSingleton on each request
     * rather than at build time, so credential changes made after the client is built still apply.
     * Each value, and the captured key, passes through ApplicationUtils.getEncryptedString before
     * it is sent.
     */
    private static Interceptor getInterceptorForFieldLOV(final String lovOraseq) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                String username = ApplicationUtils.getEncryptedString(AppSingleton.getInstance().getCachedTenantIdWithUsername());
                String password = ApplicationUtils.getEncryptedString(AppSingleton.getInstance().getCachedPassWord());
                String encryptedLovOraseq = ApplicationUtils.getEncryptedString(lovOraseq);
                // header replaces any existing value of the same name, so a request that passes
                // through again does not collect duplicate credential headers.
                builder.header("username", username);
                builder.header("password", password);
                builder.header("LOVOraseq", encryptedLovOraseq);
                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * Builds a client bound to one document and flysheet record pair; both keys go as encrypted
     * headers on every call it makes.
     */
    public static Retrofit getRetrofitClientForFlysheetFieldOperation(int httpType, String documentOraseq, String docFlySheetOraseq) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())));

        OkHttpClient okHttpClient = provideOkHttpClientForFlysheetFieldOperation(httpType, documentOraseq, docFlySheetOraseq);
        if (okHttpClient != null) {
            builder.client(okHttpClient);
        }
        retrofit = builder.build();
        return retrofit;
    }
    /**
     * Unlike the other two, it neither calls builder.cache(null) nor adds the no-cache header.
     * OkHttp has no cache unless one is set, so responses are still not stored locally.
     */
    private static OkHttpClient provideOkHttpClientForFlysheetFieldOperation(int httpType, String documentOraseq, String docFlySheetOraseq) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (httpType == HTTP_TYPE_UNSAFE) {
                setOkHttpClientUnsafe(builder);
            }

            //check whether proxy authentication is set from server settings, if so add authentication to client
            if (AppSingleton.getInstance().isProxyEnabled()) {
                addProxyAuthenticator(builder);
            }

            //no request logging: the credentials go in each request's param, headers and form fields
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.networkInterceptors().add(httpLoggingInterceptor);

            //interceptor to send username and password
            builder.interceptors().add(getInterceptorForFlysheetFieldOperation(documentOraseq, docFlySheetOraseq));

            //check internet connectivity before api call
            builder.addInterceptor(new ConnectivityInterceptor());

            //set timeout as 10 seconds
            builder.readTimeout(Constants.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
            builder.connectTimeout(Constants.DEFAULT_CONNECTION_TIMEOUT, TimeUnit.SECONDS);

            //to allow redirects from http to https
            builder.followRedirects(true);
            builder.followSslRedirects(true);

            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same credential pattern as the LOV interceptor, with the two record keys in the DocOraseq
     * and docflysheetoraseq headers; header names are sent exactly as written here.
     */
    private static Interceptor getInterceptorForFlysheetFieldOperation(final String documentOraseq, final String docFlySheetOraseq) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                String username = ApplicationUtils.getEncryptedString(AppSingleton.getInstance().getCachedTenantIdWithUsername());
                String password = ApplicationUtils.getEncryptedString(AppSingleton.getInstance().getCachedPassWord());
                String encryptedDocOraseq = ApplicationUtils.getEncryptedString(documentOraseq);
                String encryptedDocFlysheetOraseq = ApplicationUtils.getEncryptedString(docFlySheetOraseq);

                builder.header("username", username);
                builder.header("password", password);
                builder.header("DocOraseq", encryptedDocOraseq);
                builder.header("docflysheetoraseq", encryptedDocFlysheetOraseq);

                return chain.proceed(builder.build());
            }
        };
    }

    /**
     * Set client to get response from ssl certificate server using the platform's default trust store
     */
    private static void setOkHttpClientUnsafe(final OkHttpClient.Builder builder) {
        // Initialising the factory with a null KeyStore loads the platform's default trust store,
        // and the loop takes the first X509TrustManager it offers.
        try {
            // Obtain the platform's default trust manager
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            // If no X509 manager exists, the builder is left untouched and OkHttp keeps its own
            // defaults.
            if (x509TrustManager == null) {
                return;
            }

            // Install the default trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is presented; only the server's
            // certificates are checked, against the default trust manager.
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // OkHttp needs the trust manager alongside the factory to build certificate chains.
            // Any exception above is swallowed, which leaves the builder as it was.
            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        } catch (Exception e) {
        }
    }

    /**
     * Add proxy authenticator to client
     */
    private static void addProxyAuthenticator(OkHttpClient.Builder builder) {
        // OkHttp calls this on a 407 proxy challenge. Credentials are read from AppSingleton at
        // that moment and resent as Basic auth in Proxy-Authorization.
        builder.proxyAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                String credential = Credentials.basic(AppSingleton.getInstance().getProxyUsername(), AppSingleton.getInstance().getProxyPassword());
                return response.request().newBuilder()
                        .header("Proxy-Authorization", credential)
                        .build();
            }
        });
    }

    public static String getBaseUrl() {
        return getServerName() + "/";
    }

    public static String getServerName() {
        // A null server name makes isServerUrlHttpsORHttp throw a NullPointerException.
        String serverUrl = AppSingleton.getInstance().getServerName();

        final int protocol = ApiClient.isServerUrlHttpsORHttp(serverUrl);

        switch (protocol) {
            case PROTOCOL_HTTP: {
                return serverUrl;
            }
            case PROTOCOL_HTTPS: {
                return serverUrl;
            }
            case PROTOCOL_NONE: {
                return ("http://") + serverUrl;
            }
        }
        return serverUrl;
    }

    public static int isServerUrlHttpsORHttp(String serverUrl) {
        if (serverUrl.startsWith("https://")) {
            return PROTOCOL_HTTPS;
        } else if (serverUrl.startsWith("http://")) {
            return PROTOCOL_HTTP;
        } else {
            return PROTOCOL_NONE;
        }
    }


    /**
     * Drops the most recent Retrofit after a settings change. Each getter rebuilds from the
     * current AppSingleton values anyway, including server name and proxy.
     */
    @Override
    public void onSettingsChanged() {
        retrofit = null;
    }

}
