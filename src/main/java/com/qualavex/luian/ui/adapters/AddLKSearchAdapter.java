/*
 * A SpotAdapter under another name; it only passes the listener on.
 */
package com.qualavex.luian.ui.adapters;

public class AddLKSearchAdapter extends SpotAdapter {
    public AddLKSearchAdapter(Listener listener) {
        super(listener);
    }
}
