package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's message content (not served): the base of the text, image and
 * notification messages. The in-process IM keeps contents as objects, so none is encoded.
 */
public abstract class MessageContent {
}
