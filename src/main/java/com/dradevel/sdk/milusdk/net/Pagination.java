/*
 * Holds a page number and size and writes them out as a JSON object.
 */
package com.dradevel.sdk.milusdk.net;

import org.json.JSONException;
import org.json.JSONObject;

public class Pagination {

    public int page;
    public int size;

    public Pagination(int currentPage, int size) {
        this.page = currentPage;
        this.size = size;
    }

    public Pagination() {

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * getCount and setCount read and write the size field.
     */
    public int getCount() {
        return size;
    }

    public void setCount(int count) {
        this.size = count;
    }


    /**
     * E.g. new Pagination(2, 20) yields {"page":2,"size":20}; the no-arg constructor yields zeros.
     */
    public JSONObject getPageInfo() throws JSONException {
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("page", page);
        pageInfo.put("size", size);
        return pageInfo;
    }

}
