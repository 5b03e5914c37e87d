/*
 * Both public methods call one private append. It opens the named file in append mode under
 * getFilesDir, creating it on first use, writes one timestamped entry and closes it.
 */
package com.brimevel.aser.mmelearningcamps.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends failed request and response details, with the time, to log files in the app's files
 * directory.
 */
public class FileHandling {

    public static void saveExceptions(String data, Context context) {
        append("exceptions.txt", data, context);
    }

    public static void saveLoginExceptions(String data, Context context) {
        append("login_exceptions.txt", data, context);
    }

    private static void append(String fileName, String data, Context context) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
            FileWriter writer = new FileWriter(new File(context.getFilesDir(), fileName), true);
            try {
                // Each entry starts on a new line, with the timestamp placed directly before data
                // and no separator between them.
                writer.write("\n" + time + data + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // Write failures are only printed; the caller gets no sign of them.
            e.printStackTrace();
        }
    }
}
