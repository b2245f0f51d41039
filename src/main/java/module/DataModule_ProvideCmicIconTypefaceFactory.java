/*
 * Dagger factory for the mCmicIconTypeface binding. On each get(), it pulls the Application from
 * its provider and passes it, together with the stored DataModule, to provideCmicIconTypeface. It
 * rejects a null typeface instead of injecting it.
 */
package module;

import android.app.Application;
import android.graphics.Typeface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCmicIconTypefaceFactory implements Factory<Typeface> {
  private final DataModule module;

  private final Provider<Application> mApplicationProvider;

  public DataModule_ProvideCmicIconTypefaceFactory(
      DataModule module, Provider<Application> mApplicationProvider) {
    this.module = module;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public Typeface get() {
    return provideCmicIconTypeface(module, mApplicationProvider.get());
  }

  public static DataModule_ProvideCmicIconTypefaceFactory create(
      DataModule module, Provider<Application> mApplicationProvider) {
    return new DataModule_ProvideCmicIconTypefaceFactory(module, mApplicationProvider);
  }

  /**
   * Nothing is cached here, so every call loads through the module again. If the module yields
   * null, a NullPointerException with the given message is thrown.
   */
  public static Typeface provideCmicIconTypeface(DataModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideCmicIconTypeface(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
