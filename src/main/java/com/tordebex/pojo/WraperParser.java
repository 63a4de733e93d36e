package com.tordebex.pojo;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The parsed menu: its header settings and its rows keyed "0", "1", ... in document order.
 * MainXmlDataParser stores it as "wParser" at the end of menuHeader and adds the rows at the end
 * of menuData.
 */
public class WraperParser implements Serializable {

    private Header header;
    private LinkedHashMap<String, MenuRow> menuRowmap;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public LinkedHashMap<String, MenuRow> getMenuRowmap() {
        return menuRowmap;
    }

    public void setMenuRowmap(LinkedHashMap<String, MenuRow> menuRowmap) {
        this.menuRowmap = menuRowmap;
    }
}
