/*
 * Single callback that hands back a string result on success.
 */
package com.brimevel.aser.mmelearningcamps.Interface;

public interface syncInterface {
    void success(String result);
}
