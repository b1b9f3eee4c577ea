/*
 * Holds a download price as book-coin, ticket and price amounts, set together through the
 * constructor and read through getters.
 */
package com.weldevia.xs.bean.lty;

public class NovelDownloadPrice extends BaseBeanInfo{
    /**
     * bookCoin : 1
     * ticket : 1
     * price : 1
     */

    private double bookCoin;
    private double ticket;
    private int price;

    public NovelDownloadPrice(double bookCoin,double ticket,int price) {
        this.bookCoin = bookCoin;
        this.ticket = ticket;
        this.price = price;
    }

    public double getBookCoin() {
        return bookCoin;
    }

    /**
     * Takes an int although the field is a double, so the value widens and only whole amounts can
     * be set here; fractional amounts come only through the constructor.
     */
    public void setBookCoin(int bookCoin) {
        this.bookCoin = bookCoin;
    }

    public double getTicket() {
        return ticket;
    }

    /**
     * Also takes an int for a double field, so it widens like setBookCoin.
     */
    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
