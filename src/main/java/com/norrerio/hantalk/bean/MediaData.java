package com.norrerio.hantalk.bean;

/**
 * Gallery media kinds.
 */
public class MediaData {

    public enum Type {
        IMAGE,
        VIDEO
    }
}
