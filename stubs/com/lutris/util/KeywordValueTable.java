// Stand-in for the application server's KeywordValueTable: values by keyword.
package com.lutris.util;

import java.util.Hashtable;

public class KeywordValueTable {

    private Hashtable values = new Hashtable();

    public Object get(String keyword) {
        return values.get(keyword);
    }

    public void set(String keyword, Object value) {
        values.put(keyword, value);
    }

    public boolean containsKey(String keyword) {
        return values.containsKey(keyword);
    }
}
