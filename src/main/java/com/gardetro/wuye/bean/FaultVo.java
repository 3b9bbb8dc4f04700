package com.gardetro.wuye.bean;

import java.util.List;

/**
 * ischeck is set on the client when the user picks the fault.
 */
public class FaultVo {
    private String name;
    private int price;
    private boolean ischeck;
    private List<FaultVo> sublist;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public List<FaultVo> getSublist() {
        return sublist;
    }
}
