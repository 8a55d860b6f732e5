/*
 * Immutable event carrying one flag; the constructor is private, so instances come only from
 * refreshMain2Event.
 */
package com.frank.ffmpeg.entity;

/**
 * Posted on EventBus. refreshMain2Event asks the recordings list to reload.
 */
public class MessageEvent {
    public final boolean refreshMain2;

    private MessageEvent(boolean refreshMain2) {
        this.refreshMain2 = refreshMain2;
    }

    public static MessageEvent refreshMain2Event(boolean refresh) {
        return new MessageEvent(refresh);
    }
}
