/*
 * Holds a program bucket's id and name; both start null and change only through the setters.
 */
package com.brimevel.aser.mmelearningcamps.model;

public class ProgramBucket {
    private String bucketId;
    private String bucketName;

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
