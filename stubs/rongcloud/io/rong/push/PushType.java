package io.rong.push;

/** Stand-in for RongCloud push's channel type (not served); its only channel here is RongCloud's own. */
public enum PushType {
    RONG
}
