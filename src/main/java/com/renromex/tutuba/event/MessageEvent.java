/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.renromex.tutuba.event;

public class MessageEvent {

    public MessageEvent() {
    }
}
