/*
 * Exposes the app's custom push-message permission name as a reusable string constant.
 */
package com.brineria.satonline;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.brineria.satonline.permission.JPUSH_MESSAGE";
    }
}
