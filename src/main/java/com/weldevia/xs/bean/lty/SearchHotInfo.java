/*
 * One hot-search entry that pairs its own id with a book's id and name.
 */
package com.weldevia.xs.bean.lty;

public class SearchHotInfo extends BaseBeanInfo {

    /**
     * id : 2
     * bookId : 27801789
     * bookName : 走进你心里
     */

    public int id;
    public int bookId;
    public String bookName;

}
