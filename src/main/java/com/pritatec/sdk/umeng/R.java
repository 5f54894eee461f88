package com.pritatec.sdk.umeng;

public final class R {
    public static final class drawable {
        public static final int mili_app_icon = 2131034121;
    }
    public static final class id {
        public static final int mili_banner_root = 2131099664;
    }
    public static final class layout {
        public static final int mili_layout_banner_root = 2131230723;
        public static final int mili_layout_splash_root = 2131230724;
    }
    public static final class string {
        public static final int mili_app_name = 2131296287;
    }
}
