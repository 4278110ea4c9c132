/*
 * Mutable bean with a getter and a setter for each field; Popupmodel extends it and adds no
 * fields, so both types carry the same data.
 */
package com.example.devhindi.Exit;

/**
 * One promo app of the splash's app list.
 */
public class Exitmodel {

    private String title;
    private String free_tag;
    private String thumbnail;
    private String package_name;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getSort and setSort.
     */
    public int sort;
    private String message;
    /**
     * An int, not a boolean; this class gives its values no meaning.
     */
    private int is_popup_app;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFree_tag() {
        return free_tag;
    }

    public void setFree_tag(String free_tag) {
        this.free_tag = free_tag;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIs_popup_app() {
        return is_popup_app;
    }

    public void setIs_popup_app(int is_popup_app) {
        this.is_popup_app = is_popup_app;
    }
}
