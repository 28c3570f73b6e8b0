/*
 * Returns a new list of distinct values in first-seen order and leaves the input unchanged. The
 * contains() scan on each element makes it quadratic in list size.
 */
package com.hc.u8x_ceque.utils;

import java.util.ArrayList;

public class Util_RemoveElementUtil {
    public  static  ArrayList<Integer> singleElement(ArrayList<Integer> list) {
        ArrayList<Integer> newAlist = new ArrayList<>();
        for(Integer value : list) {
            if(!newAlist.contains(value)) { // contains()内部用equals()比较元素
                newAlist.add(value);
            }
        }

        return newAlist;
    }
}
