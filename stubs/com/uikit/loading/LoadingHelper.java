// Stand-in for the UI kit's loading-state helper, which no registry serves; no screen here asks it
// to show a state, so it holds nothing to release.
package com.uikit.loading;

public class LoadingHelper {

    public void destroy() {
    }
}
