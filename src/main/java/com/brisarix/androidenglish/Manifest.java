package com.brisarix.androidenglish;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name that restricts GCM message delivery to this package.
         */
        public static final String C2D_MESSAGE="com.brisarix.androidenglish.permission.C2D_MESSAGE";
    }
}
