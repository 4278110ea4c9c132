package com.example.devhindi.network;

/**
 * Ad settings read by the splash from the promo server; 0 until a response sets them.
 */
public class AdData {

    public static int showpopup;
    public static int forcetotap;
    public static int showrate;
    public static int extraparameter;
}
