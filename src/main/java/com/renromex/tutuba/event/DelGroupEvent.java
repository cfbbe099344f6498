/*
 * Holds one string, gId, given at construction and changeable through its setter.
 */
package com.renromex.tutuba.event;

public class DelGroupEvent {
    private String gId;

    public DelGroupEvent(String gId) {
        this.gId = gId;
    }

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }
}
