/*
 * Describes one recommendation block: a group of String settings, a display quantity, a sort value
 * and a raw list of items, all reached through pass-through accessors. Because the list is typed
 * List<Object>, its elements carry no static type here. Callers must check and cast each element
 * before use, and they must handle null for any field that was never set.
 */
package com.renromex.tutuba.model;

import java.util.List;

public class IndexRecommendEntity {

    private String wechatTemplate;
    private String commentName;
    /**
     * Stored as a plain String; this class never calls or resolves it.
     */
    private String dataApi;
    private String appTemplate;
    /**
     * Nothing ties this number to the size of list, so a list longer or shorter than this count is
     * stored as given.
     */
    private int displayQuantity;
    private String commentKey;
    private String remark;
    private int id;
    private int sort;
    private String appMoreUrl;
    private String wechatMoreUrl;
    private String titleIcon;
    /**
     * The element type is Object, so the list can hold mixed types; an unset list reads as null,
     * not as an empty list.
     */
    private List<Object> list;

    public void setWechatTemplate(String wechatTemplate) {
        this.wechatTemplate = wechatTemplate;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public void setDataApi(String dataApi) {
        this.dataApi = dataApi;
    }

    public void setAppTemplate(String appTemplate) {
        this.appTemplate = appTemplate;
    }

    public void setDisplayQuantity(int displayQuantity) {
        this.displayQuantity = displayQuantity;
    }

    public void setCommentKey(String commentKey) {
        this.commentKey = commentKey;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setAppMoreUrl(String appMoreUrl) {
        this.appMoreUrl = appMoreUrl;
    }

    public void setWechatMoreUrl(String wechatMoreUrl) {
        this.wechatMoreUrl = wechatMoreUrl;
    }

    public String getWechatTemplate() {
        return wechatTemplate;
    }

    public String getCommentName() {
        return commentName;
    }

    public String getDataApi() {
        return dataApi;
    }

    public String getAppTemplate() {
        return appTemplate;
    }

    public int getDisplayQuantity() {
        return displayQuantity;
    }

    public String getCommentKey() {
        return commentKey;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getAppMoreUrl() {
        return appMoreUrl;
    }

    public String getWechatMoreUrl() {
        return wechatMoreUrl;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public List<Object> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference itself, with no copy, so later changes to that list show
     * up through getList.
     */
    public void setList(List<Object> list) {
        this.list = list;
    }
}
