/*
 * Permission arrays meant to be requested together; LOCATION holds fine and coarse location.
 */
package app.randomname;

import android.Manifest;

/**
 * Permissions asked for together.
 */
public class PermissionGroup {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
