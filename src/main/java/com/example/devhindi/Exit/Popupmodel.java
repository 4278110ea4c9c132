package com.example.devhindi.Exit;

/**
 * A promo app shown in the main screen's popup: the same fields as an Exitmodel.
 */
public class Popupmodel extends Exitmodel {
}
