/*
 * Dagger members injector for LoginLocalDataSource. It holds an Application provider, and
 * injectMembers fetches a value from it and assigns that value directly to the instance's
 * package-private mApplication field.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginLocalDataSource_MembersInjector implements MembersInjector<LoginLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public LoginLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public void injectMembers(LoginLocalDataSource instance) {
    // The provider is queried on every call, so each injected instance gets the value it supplies
    // at that moment.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static MembersInjector<LoginLocalDataSource> create(Provider<Application> mApplicationProvider) {
      return new LoginLocalDataSource_MembersInjector(mApplicationProvider);
  }

  public static void injectMApplication(LoginLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
