/*
 * Same as SpotAdapter, with nothing added; the listener gets tapped spots.
 */
package com.qualavex.luian.ui.adapters;

public class OutAdd2Adapter extends SpotAdapter {
    public OutAdd2Adapter(Listener listener) {
        super(listener);
    }
}
