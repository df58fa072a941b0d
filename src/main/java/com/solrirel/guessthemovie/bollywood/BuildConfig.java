package com.solrirel.guessthemovie.bollywood;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
