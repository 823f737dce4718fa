/*
 * Pairs an int sum with a list of integers; sum is stored as given, not computed from the list.
 */
package com.quavitix.yinqu.bean;

import java.util.List;

public class numBean {
    public int sum;
    public List<Integer> num;

    public numBean(int sum, List<Integer> num) {
        this.sum = sum;
        this.num = num;
    }

    public List<Integer> getNum() {
        return num;
    }

    public int getSum() {
        return sum;
    }

    public void setNum(List<Integer> num) {
        this.num = num;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
