package com.solrirel.guessthemovie.bollywood;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * The permission name is the app package followed by .permission.C2D_MESSAGE and must match
     * the manifest declaration.
     */
    public static final class permission {
        /**
         * Permission to receive push notifications
         */
        public static final String C2D_MESSAGE="com.solrirel.guessthemovie.bollywood.permission.C2D_MESSAGE";
    }
}
