package app.reader.core.view.bookstore.model;

import java.util.List;
import java.util.Map;

/**
 * 书城列表的一行：dataMap 按行位置存放这一行的数据项
 */
public class BookStoreRenderObject {
    /**
     * 书城区块 id
     */
    public int sid;
    public Map<Integer, List<Object>> dataMap;
    public int position;
    /**
     * 来源串，点击时接上位置与书籍 id
     */
    public String trace;
    /**
     * 配色：0 白底
     */
    public int colorType;
    /**
     * 读者数后的单位文字
     */
    public String readerDescUnit;
}
