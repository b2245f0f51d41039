/*
 * Callback with no arguments, fired once a list search has completed.
 */
package interfaces;

public interface OnListSearchedListener {
    void onListSearchedSuccessfully();
}
