package com.branelio.baap.Cards;

/**
 * Holder for one subject row: name, category, present and total. present and total can be
 * changed in place, which is how ChangeDataAdapter edits them.
 */
public class SqlQueryCard {
    private String name;
    private String category;
    private int present;
    private int total;
    public SqlQueryCard(String name,String category,int present,int total)
    {
        this.name=name;
        this.category=category;
        this.present=present;
        this.total=total;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
