/*
 * Plain data holder for three strings, time, name and category, which SubtimeAdapter reads to fill
 * one row each; setters let them be replaced after construction.
 */
package com.branelio.baap.Cards;

public class Subtime {

    private String time,name,category;
    public Subtime(String time,String name,String category)
    {
        this.time=time;
        this.name=name;
        this.category=category;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
