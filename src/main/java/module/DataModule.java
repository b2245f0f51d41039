/*
 * Dagger module that builds app-wide objects from the Application: a private SharedPreferences
 * file and three named typefaces loaded by Typefaces.get from asset paths held in string
 * resources. Each binding is @Singleton, and the @Named qualifiers let injection sites choose
 * among three bindings of the same Typeface type.
 */
package module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.cmic.wnl.R;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import util.Typefaces;

/**
 * Provides data useful to the entire application.
 */
@Module
public class DataModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        // The file name joins the package name and a resource suffix with a dot; for example,
        // package a.b with suffix s gives a.b.s. MODE_PRIVATE limits the file to this app.
        return application.getSharedPreferences(application.getPackageName() + "." + application.getString(
                R.string.pref_file_suffix), Context.MODE_PRIVATE);
    }

    @Provides
    @Named("mRobotoRegularTypeface")
    @Singleton
    Typeface provideRobotoRegularTypeface(Application application) {
        return Typefaces.get(
                application,
                application.getString(R.string.path_assets_fonts_roboto_regular)
        );
    }

    @Provides
    @Named("mFontAwesomeTypeface")
    @Singleton
    Typeface provideFontAwesomeTypeface(Application application) {
        return Typefaces.get(
                application,
                application.getString(R.string.path_assets_fonts_icons_fontawesome)
        );
    }

    @Provides
    @Named("mCmicIconTypeface")
    @Singleton
    Typeface provideCmicIconTypeface(Application application) {
        return Typefaces.get(
                application,
                application.getString(R.string.path_assets_fonts_icons_cmic)
        );
    }

}
