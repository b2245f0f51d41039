/*
 * Dagger members injector for FlysheetFieldsLocalDataSource that keeps a provider of the
 * Application and writes the provided value straight into the data source's package-visible
 * mApplication field.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FlysheetFieldsLocalDataSource_MembersInjector implements MembersInjector<FlysheetFieldsLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public FlysheetFieldsLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FlysheetFieldsLocalDataSource> create(Provider<Application> mApplicationProvider) {

      return new FlysheetFieldsLocalDataSource_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(FlysheetFieldsLocalDataSource instance) {
    // The provider is asked on every call, and the value is assigned through the static helper,
    // which can reach the field because it is in the same package.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(FlysheetFieldsLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
