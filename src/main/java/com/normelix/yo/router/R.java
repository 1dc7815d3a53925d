package com.normelix.yo.router;

public final class R {
    private R() {
    }
}
