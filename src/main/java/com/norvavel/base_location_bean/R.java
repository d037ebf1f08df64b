package com.norvavel.base_location_bean;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_bean_name = 2131689535;
        public static final int app_name = 2131689537;
    }
}
