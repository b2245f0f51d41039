/*
 * Dagger members injector for LOVTimestampLocalDataSource. It stores an Application provider, and
 * injectMembers fetches a fresh value on each call and writes it directly into the instance's
 * package-private mApplication field.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LOVTimestampLocalDataSource_MembersInjector implements MembersInjector<LOVTimestampLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public LOVTimestampLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public void injectMembers(LOVTimestampLocalDataSource instance) {
    // Goes through the static injectMApplication, which holds the only field assignment in this
    // class.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static MembersInjector<LOVTimestampLocalDataSource> create(Provider<Application> mApplicationProvider) {
      return new LOVTimestampLocalDataSource_MembersInjector(mApplicationProvider);
  }

  public static void injectMApplication(LOVTimestampLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
