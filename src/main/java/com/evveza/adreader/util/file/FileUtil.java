/*
 * Reads and writes small UTF-8 text files in the app's internal files directory, addressed by bare
 * file name; both methods swallow IO errors, so callers cannot tell a failure from a missing file
 * or a completed write.
 */
package com.evveza.adreader.util.file;

import com.evveza.adreader.activity.EvveZaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 应用私有目录下的小文本文件
 */
public class FileUtil {
    /**
     * 文件不存在或读取失败时为 null
     */
    public static String readString(String fileName) {
        File file = new File(EvveZaApplication.getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        // The whole file goes into one array sized from its length, which suits small files only;
        // the loop copes with read returning fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // If the file shrank during reading, only the bytes actually read are decoded.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 覆盖写入
     */
    public static void writeString(String content, String fileName) {
        File file = new File(EvveZaApplication.getContext().getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
