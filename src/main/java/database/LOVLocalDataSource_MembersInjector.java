/*
 * Dagger members injector for LOVLocalDataSource. It holds a Provider of Application, and
 * injectMembers fetches an Application from it and writes that value straight into the instance's
 * package-private mApplication field.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LOVLocalDataSource_MembersInjector implements MembersInjector<LOVLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public LOVLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public void injectMembers(LOVLocalDataSource instance) {
    // get() is called on every injection, so each injected instance receives whatever the provider
    // supplies at that moment.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static MembersInjector<LOVLocalDataSource> create(Provider<Application> mApplicationProvider) {
      return new LOVLocalDataSource_MembersInjector(mApplicationProvider);
  }

  public static void injectMApplication(LOVLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
