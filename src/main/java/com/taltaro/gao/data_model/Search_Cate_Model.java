/*
 * Holds one search entry's name, id, price, url and two int values, with a getter and setter for
 * each field and no logic.
 */
package com.taltaro.gao.data_model;

public class Search_Cate_Model{
    /**
     * The int fields default to 0 and the String fields to null until set; the price is stored as
     * text and never parsed here.
     */
    private int foodimageid;
    private int number;
    private String name;
    private String foodid;
    private String foodprice;
    private String foodurl;

    public String getfoodid() {
        return foodid;
    }

    public int getfoodimageid() {
        return foodimageid;
    }

    public String getfoodprice() {
        return foodprice;
    }

    public String getfoodurl() {
        return foodurl;
    }

    public String getname() {
        return name;
    }

    public int getnumber() {
        return number;
    }

    public  void setfoodid(String foodid) {
        this.foodid = foodid;
    }

    public  void setfoodimageid(int imageid) {
        this.foodimageid=imageid;
    }

    public  void  setfoodprice(String foodprice) {
        this.foodprice = foodprice;
    }

    public void setfoodurl(String foodurl) {
        this.foodurl = foodurl;
    }
    public void setname(String name) {
        this.name=name;
    }

    public  void setnumber(int number) {
        this.number=number;
    }
}
