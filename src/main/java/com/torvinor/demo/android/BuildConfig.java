package com.torvinor.demo.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
