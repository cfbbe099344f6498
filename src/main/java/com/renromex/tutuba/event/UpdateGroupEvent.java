/*
 * Holds one string, gId, given at construction and changeable through its setter.
 */
package com.renromex.tutuba.event;

public class UpdateGroupEvent {
    private String gId;

    public UpdateGroupEvent(String gId) {
        this.gId = gId;
    }

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }
}
