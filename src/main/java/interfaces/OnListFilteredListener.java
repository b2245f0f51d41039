/*
 * Callback with no arguments, fired once a list filter has completed.
 */
package interfaces;

public interface OnListFilteredListener {
    void onListFilteredSuccessfully();
}
