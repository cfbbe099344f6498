/*
 * Splits a file into numbered part files of at most maxSize bytes in the app's files directory. It
 * also writes config.properties there, mapping each part number to its path and recording the
 * source file name. It returns the part paths in order.
 */
package com.renromex.tutuba.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FileCutUtils {

    private FileCutUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static List<String> getCutedFilePathList(Context context, String filePath, int maxSize) throws Exception {

        List<String> cutedFilePathList = new ArrayList<String>();
        File file = new File(filePath);
        InputStream in = new FileInputStream(file);

        // Opened before any reading, so each call overwrites the config left by the previous
        // split.
        FileOutputStream propertiesFout = new FileOutputStream(new File(context.getFilesDir() + "/config.properties"));

        // maxSize sets both the buffer size and the largest part, so it must be positive.
        byte[] buf = new byte[maxSize];
        int sum = 0;
        // Part numbers start at 1 and also serve as the property keys.
        int size = 1;
        Properties prop = new Properties();
        //缓存写入
        while ((sum = in.read(buf, 0, maxSize)) != -1) {
            //写入文件
            String partFilePath = context.getFilesDir() + "/part_" + size;
            prop.setProperty(size + "", partFilePath);
            File partFile = new File(partFilePath);
            OutputStream out = new FileOutputStream(partFile);
            // Only the sum bytes that were read get written, so for 2500 bytes and maxSize 1000
            // the parts typically hold 1000, 1000 and 500.
            out.write(buf, 0, sum);
            out.close();

            cutedFilePathList.add(partFilePath);
            size++;
        }
        // The "name" key sits beside the numeric keys.
        prop.setProperty("name", file.getName());

        prop.store(propertiesFout, "ConfigFile");

        // 关闭
        in.close();
        propertiesFout.close();
        return cutedFilePathList;
    }

}
