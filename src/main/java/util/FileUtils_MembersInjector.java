/*
 * Dagger members injector for FileUtils. It keeps a Provider of Application; injectMembers fetches
 * one instance from it and assigns it to FileUtils' package-level mApplication field through the
 * static injectMApplication.
 */
package util;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileUtils_MembersInjector implements MembersInjector<FileUtils> {
  private final Provider<Application> mApplicationProvider;

  public FileUtils_MembersInjector(Provider<Application> mApplicationProvider) {
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<FileUtils> create(Provider<Application> mApplicationProvider) {
    return new FileUtils_MembersInjector(mApplicationProvider);
  }

  @Override
  public void injectMembers(FileUtils instance) {
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMApplication(FileUtils instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
