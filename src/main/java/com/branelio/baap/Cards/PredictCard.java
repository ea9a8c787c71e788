package com.branelio.baap.Cards;

/**
 * One row of the prediction table: the subject's name, its attendance now and its attendance
 * after the planned absences, both in percent.
 */
public class PredictCard {
    private String col1;
    private double col2;
    private double col3;
    public PredictCard(String col1,double col2,double col3)
    {
        this.col1=col1;
        this.col2=col2;
        this.col3=col3;
    }

    public String getCol1() {
        return col1;
    }

    public double getCol2() {
        return col2;
    }

    public double getCol3() {
        return col3;
    }
}
