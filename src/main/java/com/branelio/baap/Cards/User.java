/*
 * Plain data holder for Name, RegNo and Mail strings. The no-argument constructor leaves all three
 * null, the other constructor sets them, and each field has a getter and a setter.
 */
package com.branelio.baap.Cards;

public class User {
    private String Name;
    private String RegNo;
    private String Mail;
    public User(){}

    public User(String name, String regNo,String mail) {
        Name = name;
        RegNo = regNo;
        Mail=mail;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRegNo() {
        return RegNo;
    }

    public void setRegNo(String regNo) {
        RegNo = regNo;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String mail) {
        Mail = mail;
    }
}
