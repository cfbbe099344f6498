/*
 * Wraps the list of recommendation blocks; getList returns null until setList is called.
 */
package com.renromex.tutuba.model;

import java.util.List;

public class IndexRecommendModel  {


    private List<IndexRecommendEntity> list;

    public List<IndexRecommendEntity> getList() {
        return list;
    }

    public void setList(List<IndexRecommendEntity> list) {
        this.list = list;
    }
}
