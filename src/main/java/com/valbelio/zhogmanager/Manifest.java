/*
 * Holds the custom permission name as a compile-time string constant.
 */
package com.valbelio.zhogmanager;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valbelio.zhogmanager.permission.JPUSH_MESSAGE";
    }
}
