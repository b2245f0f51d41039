/*
 * Settings-change callback; ApiClient's implementation clears its cached static Retrofit.
 */
package api;

public interface ApiListener {

    void onSettingsChanged();

}
