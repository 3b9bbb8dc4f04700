/*
 * Category holder with a getter for each field. Only ischeck, banner_url and keywords have
 * setters, and categoryList is also a public field. The other private fields stay null or zero
 * unless filled by reflection.
 */
package com.gardetro.wuye.bean;

import java.util.List;

/**
 * A category: the answer's root carries categoryList and currentCategory, each category its
 * subCategoryList. ischeck is set on the client for the highlighted entry.
 */
public class CategoryVo {
    /**
     * Public as well as returned by getCategoryList, so callers can read or replace it directly.
     */
    public List<CategoryVo> categoryList;
    private List<CategoryVo> subCategoryList;
    private CategoryVo currentCategory;
    private int id;
    private String name;
    /**
     * An int starting at 0 rather than a boolean, so callers test the highlight by comparing
     * numbers.
     */
    private int ischeck;
    private String banner_url;
    private String wap_banner_url;
    private String keywords;

    public List<CategoryVo> getCategoryList() {
        return categoryList;
    }

    public List<CategoryVo> getSubCategoryList() {
        return subCategoryList;
    }

    public CategoryVo getCurrentCategory() {
        return currentCategory;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getWap_banner_url() {
        return wap_banner_url;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
