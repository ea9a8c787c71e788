/*
 * Plain data holder for a name and two integers, dorder and slot, each readable and replaceable
 * through its getter and setter; no value is checked.
 */
package com.branelio.baap.Cards;

public class SqlQueryCard2 {
    private String name;
    private int dorder;
    private int slot;
    public SqlQueryCard2(String name,int dorder,int slot)
    {
        this.name=name;
        this.dorder=dorder;
        this.slot=slot;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDorder() {
        return dorder;
    }

    public void setDorder(int dorder) {
        this.dorder = dorder;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
