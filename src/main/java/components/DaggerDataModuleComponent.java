/*
 * The builder collects the two modules and build() creates the component. initialize() wires one
 * provider for the Application, from AppModule, and one for SharedPreferences, from DataModule,
 * which takes the Application provider as its input. Every inject method sets fields on an object
 * created elsewhere through its members injector. AppSingleton receives both values; each other
 * target receives only the Application, and all of them receive the same cached instance.
 */
package components;

import android.app.Application;
import android.content.SharedPreferences;

import api.Interceptors.ConnectivityInterceptor;
import api.Interceptors.ConnectivityInterceptor_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import database.FlysheetFieldsLocalDataSource;
import database.FlysheetFieldsLocalDataSource_MembersInjector;
import database.FlysheetLocalDataSource;
import database.FlysheetLocalDataSource_MembersInjector;
import database.LOVLocalDataSource;
import database.LOVLocalDataSource_MembersInjector;
import database.LOVParamLocalDataSource;
import database.LOVParamLocalDataSource_MembersInjector;
import database.LOVTimestampLocalDataSource;
import database.LOVTimestampLocalDataSource_MembersInjector;
import database.LoginLocalDataSource;
import database.LoginLocalDataSource_MembersInjector;
import database.NotificationLocalDataSource;
import database.NotificationLocalDataSource_MembersInjector;
import database.ReassignUserLocalDataSource;
import database.ReassignUserLocalDataSource_MembersInjector;

import javax.inject.Provider;

import model.AppSingleton;
import model.AppSingleton_MembersInjector;

import module.AppModule;
import module.AppModule_ProvidesApplicationFactory;
import module.DataModule;
import module.DataModule_ProvideSharedPreferencesFactory;

import util.FileUtils;
import util.FileUtils_MembersInjector;

/**
 * Written by hand in the shape Dagger generates, over the committed factories and members
 * injectors (no annotation processor runs in this build). The @Singleton provides are held in
 * DoubleCheck providers, so each is created once per component.
 */
public final class DaggerDataModuleComponent implements DataModuleComponent {
  /**
   * Both providers are set once in initialize and cache their first result for this component's
   * lifetime.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Instances come only from Builder.build(), which has already checked the modules.
   */
  private DaggerDataModuleComponent(AppModule appModuleParam, DataModule dataModuleParam) {
    initialize(appModuleParam, dataModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam, final DataModule dataModuleParam) {
    // The order matters: the SharedPreferences factory is handed providesApplicationProvider, so
    // that provider must be assigned first or a null would be passed in. DoubleCheck makes each
    // factory run at most once.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(DataModule_ProvideSharedPreferencesFactory.create(dataModuleParam, providesApplicationProvider));
  }

  @Override
  public void inject(AppSingleton appSingleton) {
    // The first get() on either provider creates its value; later injections reuse it.
    AppSingleton_MembersInjector.injectMSharedPreference(appSingleton, provideSharedPreferencesProvider.get());
    AppSingleton_MembersInjector.injectMApplication(appSingleton, providesApplicationProvider.get());
  }

  @Override
  public void inject(FileUtils fileUtils) {
    // Each injection from here on sets only the Application field of its target.
    FileUtils_MembersInjector.injectMApplication(fileUtils, providesApplicationProvider.get());
  }

  @Override
  public void inject(ConnectivityInterceptor connectivityInterceptor) {
    ConnectivityInterceptor_MembersInjector.injectMApplication(connectivityInterceptor, providesApplicationProvider.get());
  }

  @Override
  public void inject(LoginLocalDataSource loginLocalDataSource) {
    LoginLocalDataSource_MembersInjector.injectMApplication(loginLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(NotificationLocalDataSource notificationLocalDataSource) {
    NotificationLocalDataSource_MembersInjector.injectMApplication(notificationLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(ReassignUserLocalDataSource reassignUserLocalDataSource) {
    ReassignUserLocalDataSource_MembersInjector.injectMApplication(reassignUserLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(FlysheetLocalDataSource flysheetLocalDataSource) {
    FlysheetLocalDataSource_MembersInjector.injectMApplication(flysheetLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(FlysheetFieldsLocalDataSource flysheetFieldsLocalDataSource) {
    FlysheetFieldsLocalDataSource_MembersInjector.injectMApplication(flysheetFieldsLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(LOVLocalDataSource lovLocalDataSource) {
    LOVLocalDataSource_MembersInjector.injectMApplication(lovLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(LOVParamLocalDataSource lovParamLocalDataSource) {
    LOVParamLocalDataSource_MembersInjector.injectMApplication(lovParamLocalDataSource, providesApplicationProvider.get());
  }

  @Override
  public void inject(LOVTimestampLocalDataSource lovTimestampLocalDataSource) {
    LOVTimestampLocalDataSource_MembersInjector.injectMApplication(lovTimestampLocalDataSource, providesApplicationProvider.get());
  }

  public static final class Builder {
    /**
     * Optional until build(): appModule is required, and dataModule falls back to a default
     * instance.
     */
    private AppModule appModule;

    private DataModule dataModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once with a NullPointerException, not at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public DataModuleComponent build() {
      // Throws IllegalStateException when appModule was never set, since the Application provider
      // depends on it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // DataModule is created with its no-argument constructor when none was supplied.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerDataModuleComponent(appModule, dataModule);
    }
  }
}
