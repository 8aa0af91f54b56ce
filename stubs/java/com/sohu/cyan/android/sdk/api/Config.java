// Stand-in for the comment SDK's settings (CyanSdk.config), with the fields the comment screens read.
package com.sohu.cyan.android.sdk.api;

public class Config {
    public UiConfig ui = new UiConfig();
    public CommentConfig comment = new CommentConfig();

    public static class UiConfig {
        /** "floor": a post or reply is a row of its own above the floors it answers; "indent": replies
         *  are listed under their comment; any other value shows the floors as a flat list. */
        public String style = "floor";
        /** "asc" lists the oldest first; anything else the newest first. */
        public String order = "desc";
        /** Floor styles: how many answered comments a row carries. */
        public int depth = 8;
        /** "indent": how many replies a comment carries. */
        public int sub_size = 10;
        public int toolbar_bg = 0xFFF2F2F2;
        public int list_title = 0xFF3D7DCA;
        public int after_clk = 0xFFE0483E;
    }

    public static class CommentConfig {
        public boolean showScore = false;
        public int latestsize = 10;
        public int hotssize = 3;
    }
}
