/*
 * Holds booking fields as public, mutable strings plus a BigDecimal price. Only categoryid is
 * private, behind a getter and setter.
 */
package com.gardetro.wuye.bean;

import java.math.BigDecimal;

/**
 * A repair booking as the form collects it before it is submitted.
 */
public class DeviceOrder {
    public String longitude;
    public String latitude;
    public String district;
    public String deivcename;
    public String mobile;
    public String address;
    public String remark;
    public String deviceproblem;
    public String devicecolor;
    public String appointtime;
    /**
     * BigDecimal keeps the price exact; it stays null until assigned.
     */
    public BigDecimal actual_price;
    private int categoryid;

    public int getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }
}
