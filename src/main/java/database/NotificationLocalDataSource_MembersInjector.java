/*
 * Sets the Application field of NotificationLocalDataSource from a Provider. create wraps a
 * provider in an injector. injectMembers asks the provider for an Application on each call and
 * passes it to injectMApplication, which assigns the field directly, so mApplication must stay
 * non-private for this to compile.
 */
package database;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationLocalDataSource_MembersInjector implements MembersInjector<NotificationLocalDataSource> {
  private final Provider<Application> mApplicationProvider;

  public NotificationLocalDataSource_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<NotificationLocalDataSource> create(
      Provider<Application> mApplicationProvider) {
    return new NotificationLocalDataSource_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(NotificationLocalDataSource instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(
      NotificationLocalDataSource instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
