package com.tencent.tmf.conch;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int

                colorPrimary = 2131099731,

                colorPrimaryDark = 2131099733,

                colorAccent = 2131099726;
    }

    public static final class mipmap {
        private mipmap() {

        }

        public static final int ic_launcher = 2131623947;
    }

    public static final class string {
        private string() {

        }

        public static final int app_name = 2131820571;
    }


}
