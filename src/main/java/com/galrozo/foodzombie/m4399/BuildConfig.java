package com.galrozo.foodzombie.m4399;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
