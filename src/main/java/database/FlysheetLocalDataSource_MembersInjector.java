/*
 * Dagger members injector for FlysheetLocalDataSource that takes the Application from its provider
 * on each injection and assigns it directly to the data source's package-visible mApplication
 * field.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FlysheetLocalDataSource_MembersInjector implements MembersInjector<FlysheetLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public FlysheetLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FlysheetLocalDataSource> create(Provider<Application> mApplicationProvider) {

      return new FlysheetLocalDataSource_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(FlysheetLocalDataSource instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(FlysheetLocalDataSource instance, Application mApplication) {
    // A plain field write with no null check; the data source's own constructor performs that
    // check afterwards.
    instance.mApplication = mApplication;
  }
}
