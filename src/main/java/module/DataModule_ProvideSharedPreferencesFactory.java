/*
 * Dagger factory for the SharedPreferences binding. Each get() resolves the Application from its
 * provider and passes it, with the stored DataModule, to provideSharedPreferences. That method
 * opens the preferences file named from the package name and a resource suffix, and a null result
 * is rejected.
 */
package module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Application> mApplicationProvider;

  public DataModule_ProvideSharedPreferencesFactory(
      DataModule module, Provider<Application> mApplicationProvider) {
    this.module = module;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, mApplicationProvider.get());
  }

  public static DataModule_ProvideSharedPreferencesFactory create(
      DataModule module, Provider<Application> mApplicationProvider) {
    return new DataModule_ProvideSharedPreferencesFactory(module, mApplicationProvider);
  }

  /**
   * Every call reaches the module and getSharedPreferences again, because this factory stores no
   * instance. A null return throws a NullPointerException with the given message instead of
   * reaching an injection site.
   */
  public static SharedPreferences provideSharedPreferences(DataModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
