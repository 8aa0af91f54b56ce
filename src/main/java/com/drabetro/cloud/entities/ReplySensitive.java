/*
 * Holds a sensitive-word flag, a version string and a comment id for a reply, with plain
 * accessors.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class ReplySensitive implements Serializable {
    /**
     * An int, not a boolean, so check it against 1. It reads 0 until set, which equals the
     * no-sensitive-word value.
     */
    private int hasSensitive;//敏感词标识、 1： 包含敏感词  0：未包含敏感词
    private String version;//版次号
    private String comment_id;//评论id

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
