package com.zzhoujay.markdown;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int codeBackgroundColor = 2130968804;
        public static int codeTextColor = 2130968805;
        public static int h1TextColor = 2130969104;
        public static int h6TextColor = 2130969105;
        public static int linkColor = 2130969286;
        public static int markdownStyle = 2130969310;
        public static int quotaColor = 2130969502;
        public static int quotaTextColor = 2130969503;
        public static int underlineColor = 2130969826;

        private attr() {
        }
    }

    public static final class string {
        public static int app_name = 2131886112;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] MarkdownTheme = {attr.codeBackgroundColor, attr.codeTextColor, attr.h1TextColor, attr.h6TextColor, attr.linkColor, attr.quotaColor, attr.quotaTextColor, attr.underlineColor};
        public static int[] Theme = {attr.markdownStyle};
        public static int MarkdownTheme_codeBackgroundColor = 0;
        public static int MarkdownTheme_codeTextColor = 1;
        public static int MarkdownTheme_h1TextColor = 2;
        public static int MarkdownTheme_h6TextColor = 3;
        public static int MarkdownTheme_linkColor = 4;
        public static int MarkdownTheme_quotaColor = 5;
        public static int MarkdownTheme_quotaTextColor = 6;
        public static int MarkdownTheme_underlineColor = 7;
        public static int Theme_markdownStyle = 0;

        private styleable() {
        }
    }
}
