package com.branelio.baap.Cards;

/**
 * Holder for a subject's name with its present and total counts, as one row of subcardAdapter
 * shows them.
 */
public class subcard {
    private String name;
    private int present;
    private int total;
    public subcard(String name,int present,int total)
    {
        this.name=name;
        this.present=present;
        this.total=total;
    }

    public String getName() {
        return name;
    }

    public int getPresent() {
        return present;
    }

    public int getTotal() {
        return total;
    }
}
