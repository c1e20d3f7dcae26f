/*
 * Holds the permission name string used for this package's C2D_MESSAGE permission.
 */
package com.cylerel.unityplugin.gcm;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.cylerel.unityplugin.gcm.permission.C2D_MESSAGE";
    }
}
