package com.branelio.baap.Cards;

/**
 * A subject's name and category with two marks. selected alone means marked green (attended),
 * selected together with selected2 means marked red (absent); both start false.
 */
public class SubjectCard {
    private String name;
    private String category;
    private boolean selected;
    private boolean selected2;
    public SubjectCard(String name,String category)
    {
        this.name=name;
        this.category=category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected2() {
        return selected2;
    }

    public void setSelected2(boolean selected2) {
        this.selected2 = selected2;
    }
}
