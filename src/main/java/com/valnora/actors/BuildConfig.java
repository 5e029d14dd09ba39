package com.valnora.actors;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
