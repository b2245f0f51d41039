/*
 * Sets the Application field of ReassignUserLocalDataSource from a Provider. create wraps a
 * provider in an injector. injectMembers asks the provider for an Application on each call and
 * passes it to injectMApplication, which assigns the field directly, so mApplication must stay
 * non-private for this to compile.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReassignUserLocalDataSource_MembersInjector implements MembersInjector<ReassignUserLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public ReassignUserLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ReassignUserLocalDataSource> create(
      Provider<Application> mApplicationProvider) {
    return new ReassignUserLocalDataSource_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(ReassignUserLocalDataSource instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(
      ReassignUserLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
