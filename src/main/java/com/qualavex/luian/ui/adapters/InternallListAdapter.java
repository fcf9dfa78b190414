/*
 * A SpotAdapter with nothing added, showing spots the same way.
 */
package com.qualavex.luian.ui.adapters;

public class InternallListAdapter extends SpotAdapter {
    public InternallListAdapter(Listener listener) {
        super(listener);
    }
}
