/*
 * A Dagger component interface listing the objects that receive the Application and
 * SharedPreferences provided by AppModule and DataModule. The @Singleton scope lets scoped
 * provides be held once per component instance. Callers create instances through
 * DaggerDataModuleComponent.builder().
 */
package components;

import api.Interceptors.ConnectivityInterceptor;

import dagger.Component;

import database.FlysheetFieldsLocalDataSource;
import database.FlysheetLocalDataSource;
import database.LOVLocalDataSource;
import database.LOVParamLocalDataSource;
import database.LOVTimestampLocalDataSource;
import database.LoginLocalDataSource;
import database.NotificationLocalDataSource;
import database.ReassignUserLocalDataSource;

import javax.inject.Singleton;

import model.AppSingleton;

import module.AppModule;
import module.DataModule;

import util.FileUtils;

/**
 * Injects the application-wide dependencies into the classes that ask for them.
 */
@Singleton
@Component(modules = {AppModule.class, DataModule.class})
public interface DataModuleComponent {

    // AppSingleton receives both the SharedPreferences and the Application.
    void inject(AppSingleton appSingleton);

    // FileUtils and every target below receive only the Application in the implementation.
    void inject(FileUtils fileUtils);

    void inject(ConnectivityInterceptor connectivityInterceptor);

    void inject(LoginLocalDataSource loginLocalDataSource);

    void inject(NotificationLocalDataSource notificationLocalDataSource);

    void inject(ReassignUserLocalDataSource reassignUserLocalDataSource);

    void inject(FlysheetLocalDataSource flysheetLocalDataSource);

    void inject(FlysheetFieldsLocalDataSource flysheetFieldsLocalDataSource);

    void inject(LOVLocalDataSource lovLocalDataSource);

    void inject(LOVParamLocalDataSource lovParamLocalDataSource);

    void inject(LOVTimestampLocalDataSource lovTimestampLocalDataSource);
}
