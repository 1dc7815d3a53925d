package com.galravan.photon.im;

public final class R {

    public static final class string {
        public static final int app_name = 2131820645;

        private string() {
        }
    }

    private R() {
    }
}
