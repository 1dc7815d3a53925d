package com.ralrarix.mln.kit.svga;

public final class R {

    private R() {
    }
}
