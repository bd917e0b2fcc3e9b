package com.norrerio.hantalk.bean;

/**
 * One "@{sno|name}" mention found in a text: where it starts and ends in the raw text, whose sno
 * it names, the name shown in its place, and the raw mention itself.
 */
public class MentionData {
    private int start;
    private int end;
    private String sno;
    private String name;
    private String mention;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMention() {
        return mention;
    }

    public void setMention(String mention) {
        this.mention = mention;
    }
}
