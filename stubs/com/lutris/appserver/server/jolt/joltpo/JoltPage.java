// Stand-in for the application server's JoltPage: the base of a page object,
// which the server runs once a request.
package com.lutris.appserver.server.jolt.joltpo;

import com.lutris.util.KeywordValueTable;

import java.util.Hashtable;

public abstract class JoltPage {

    public Server.Session session;
    public KeywordValueTable data = new KeywordValueTable();
    protected Hashtable callArgs = new Hashtable();
    protected String tagContents;
    StringBuffer text = new StringBuffer();

    protected abstract void runPage() throws Exception;

    protected void append(String s) {
        text.append(s);
    }

    protected boolean fieldExists(String name) {
        return data.containsKey(name);
    }

    // the stand-in appends the field's value with its markup escaped; the other arguments are not used here
    protected void appendFieldValue(String name, int which, Object format) {
        append(String.valueOf(data.get(name)).replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;"));
    }
}
