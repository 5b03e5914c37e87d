/*
 * Provides one eagerly created, process-wide instance through getInstance, and the private
 * constructor prevents any other instance.
 */
package com.brimevel.aser.mmelearningcamps.singletons;

public class CheckInternetConnection {
    private static final CheckInternetConnection ourInstance = new CheckInternetConnection();

    public static CheckInternetConnection getInstance() {
        return ourInstance;
    }

    private CheckInternetConnection() {
    }
}
