/*
 * Builds the app-wide Dagger component once when the application starts and keeps it in a static
 * field; reading it before onCreate runs gives null.
 */
package model;

import androidx.multidex.MultiDexApplication;

import components.DaggerDataModuleComponent;
import components.DataModuleComponent;

import module.AppModule;
import module.DataModule;

public class MyApp extends MultiDexApplication {
    public static DataModuleComponent mDataModuleComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mDataModuleComponent = DaggerDataModuleComponent.builder()
                .appModule(new AppModule(this))
                .dataModule(new DataModule())
                .build();
    }
}
