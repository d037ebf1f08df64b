package com.libs.base_bean;

public final class R {
    private R(){

    }

    public static final class string {

        public static final int app_bean_name = 2131689535;

        private string() {
        }
    }

}
