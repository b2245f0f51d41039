/*
 * Dagger members injector for LOVParamLocalDataSource. It keeps an Application provider, and each
 * injectMembers call fetches a value and assigns it straight to the instance's package-private
 * mApplication field.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LOVParamLocalDataSource_MembersInjector implements MembersInjector<LOVParamLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public LOVParamLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public void injectMembers(LOVParamLocalDataSource instance) {
    // Delegates to the static helper, so creating the injector through create or through the
    // constructor leads to the same field assignment.
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static MembersInjector<LOVParamLocalDataSource> create(Provider<Application> mApplicationProvider) {
      return new LOVParamLocalDataSource_MembersInjector(mApplicationProvider);
  }

  public static void injectMApplication(LOVParamLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
