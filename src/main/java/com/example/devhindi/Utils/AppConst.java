package com.example.devhindi.Utils;

public class AppConst {

    public static boolean isMobile = false;
    /**
     * How many news details were opened in this run.
     */
    public static int openCounter = 0;
    public static final String PLAY_STORE_LINK = "market://details?id=";
    public static final String GOOGLE_APP_LINK = "https://play.google.com/store/apps/details?id=";
}
