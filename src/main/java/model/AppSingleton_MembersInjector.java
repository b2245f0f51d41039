/*
 * Dagger members injector for AppSingleton. It holds providers for SharedPreferences and
 * Application, and in injectMembers it takes one value from each and assigns them to the
 * instance's package-visible fields.
 */
package model;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSingleton_MembersInjector implements MembersInjector<AppSingleton> {
  private final Provider<SharedPreferences> mSharedPreferenceProvider;

  private final Provider<Application> mApplicationProvider;

  public AppSingleton_MembersInjector(
      Provider<SharedPreferences> mSharedPreferenceProvider, Provider<Application> mApplicationProvider) {
    this.mSharedPreferenceProvider = mSharedPreferenceProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AppSingleton> create(
      Provider<SharedPreferences> mSharedPreferenceProvider, Provider<Application> mApplicationProvider) {
    return new AppSingleton_MembersInjector(mSharedPreferenceProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AppSingleton instance) {
    // Each provider's get is called on every injection, so what is assigned depends on how those
    // providers are scoped.
    injectMSharedPreference(instance, mSharedPreferenceProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Static helpers let one field be assigned without an injector instance, writing straight into
   * the package-private field.
   */
  public static void injectMSharedPreference(
      AppSingleton instance, SharedPreferences mSharedPreference) {
    instance.mSharedPreference = mSharedPreference;
  }

  public static void injectMApplication(AppSingleton instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
