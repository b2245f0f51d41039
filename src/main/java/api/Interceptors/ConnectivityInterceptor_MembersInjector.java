/*
 * Dagger members injector that fills ConnectivityInterceptor.mApplication from a
 * Provider<Application>. create only wraps the provider. injectMembers pulls an Application from
 * the provider on every call and hands it to injectMApplication, which assigns the field directly
 * and can also be called on its own.
 */
package api.Interceptors;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectivityInterceptor_MembersInjector implements MembersInjector<ConnectivityInterceptor> {
  private final Provider<Application> mApplicationProvider;

  public ConnectivityInterceptor_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ConnectivityInterceptor> create(
      Provider<Application> mApplicationProvider) {
    return new ConnectivityInterceptor_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(ConnectivityInterceptor instance) {
    // A fresh provider lookup happens on each injection, so the provider decides whether instances
    // share one Application.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(
      ConnectivityInterceptor instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
