package com.IxnoTra.devisesdz;

/**
 * One rate row as stored under Prices/Parallel or Prices/Official. Buy and sale are kept in
 * centimes; RecyclerAdapter divides them by 100.
 */
public class Model {
    private String currency ;
    private double buy ;
    private double sale ;
    private String color ;
    private String description ;

    public Model() {
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getBuy() {
        return buy;
    }

    public void setBuy(double buy) {
        this.buy = buy;
    }

    public double getSale() {
        return sale;
    }

    public void setSale(double sale) {
        this.sale = sale;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
