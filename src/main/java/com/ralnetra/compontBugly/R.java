package com.ralnetra.compontBugly;

public final class R {
    public static final class string {
        public static final int app_name = 2131623975;

        private string() {
        }
    }

    private R() {
    }
}
