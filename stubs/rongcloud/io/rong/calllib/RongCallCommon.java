package io.rong.calllib;

/** Stand-in for RongCloud call's constants (not served). */
public class RongCallCommon {
    public enum CallMediaType { AUDIO, VIDEO }
}
