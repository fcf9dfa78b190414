/*
 * A one-method callback that hands a single string result back.
 */
package app.core.base.callback;

public interface StringCallback {
    void onResult(String text);
}
