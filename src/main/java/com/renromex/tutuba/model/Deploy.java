/*
 * Holds one configuration entry as plain, unvalidated fields. The fields are a key, a field name,
 * a value string, a state, an id and a name, plus a table name and a modified count. It also has a
 * boolean check flag with its own accessor pair. Each setter stores its argument as given, and
 * each getter returns the stored field unchanged; nothing here parses the values string or relates
 * one field to another.
 */
package com.renromex.tutuba.model;

public class Deploy {

    private String deployKey;
    private String filedName;
    private String values;
    /**
     * An int that starts at 0 when no setter has run.
     */
    private int    modified;
    private String updateTime;
    private String remake;
    private String state;
    private int    deployId;
    private String deployName;
    private String tableName;
    /**
     * Exposed through isCheck and setCheck rather than the get/set naming of the other fields; it
     * defaults to false.
     */
    private boolean isCheck;

    public void setDeployKey(String deployKey) {
        this.deployKey = deployKey;
    }

    public void setFiledName(String filedName) {
        this.filedName = filedName;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public void setModified(int modified) {
        this.modified = modified;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDeployId(int deployId) {
        this.deployId = deployId;
    }

    public void setDeployName(String deployName) {
        this.deployName = deployName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDeployKey() {
        return deployKey;
    }

    public String getFiledName() {
        return filedName;
    }

    public String getValues() {
        return values;
    }

    public int getModified() {
        return modified;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getRemake() {
        return remake;
    }

    public String getState() {
        return state;
    }

    public int getDeployId() {
        return deployId;
    }

    public String getDeployName() {
        return deployName;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
