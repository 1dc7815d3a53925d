package com.ralrarix.mln.kit.wrapper_mulog;

public final class R {
    private R() {
    }
}
