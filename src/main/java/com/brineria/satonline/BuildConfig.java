package com.brineria.satonline;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
