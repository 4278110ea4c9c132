/*
 * Immutable wrapper for one name string; Selectlocation uses it for the state rows.
 */
package com.example.devhindi.Models;

public class Stringmodel {

    private String name;

    public Stringmodel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
