/*
 * Callback contract through which a caller receives a task's string response.
 */
package com.brimevel.aser.mmelearningcamps.Delegates;

public interface AsyncTaskDelegate {
    void PublishTaskResult(String Response);
}
