/*
 * Mutable holder with public fields for a name, a letter and three integer counters.
 */
package com.gartavel.usercenter.pages.dancer.model;

public class DancerIndexInfo {

    public String name;
    public int start;
    public int end;
    public int count;
    public String letter;

}
