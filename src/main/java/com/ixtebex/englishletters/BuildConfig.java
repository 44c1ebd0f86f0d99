package com.ixtebex.englishletters;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
