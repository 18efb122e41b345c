package com.sellarix.g.galaxypuzzle2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
