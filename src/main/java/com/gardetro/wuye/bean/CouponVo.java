/*
 * Read-only coupon holder with getters only, so its private fields are filled from outside by
 * reflection. Money amounts are BigDecimal to keep exact decimals.
 */
package com.gardetro.wuye.bean;

import java.math.BigDecimal;

public class CouponVo {
    private Integer id;
    private BigDecimal type_money;
    private BigDecimal min_goods_amount;
    private Integer send_type;
    private String enddate;
    private Integer due;
    /**
     * A primitive int, unlike the boxed fields, so an absent value reads as 0 rather than null.
     */
    private int days;

    public Integer getId() {
        return id;
    }

    public BigDecimal getType_money() {
        return type_money;
    }

    public BigDecimal getMin_goods_amount() {
        return min_goods_amount;
    }

    public Integer getSend_type() {
        return send_type;
    }

    public String getEnddate() {
        return enddate;
    }

    public Integer getDue() {
        return due;
    }

    public int getDays() {
        return days;
    }
}
