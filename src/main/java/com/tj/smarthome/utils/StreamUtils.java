/*
 * Reads text from app assets, file paths and content URIs, and writes a string to a file as UTF-8.
 * Each reader joins lines with no separator, because readLine drops line endings, so "a\nb" comes
 * back as "ab". Errors are not thrown. The readers return "" on failure, except that the asset
 * reader returns what it read before the error, and the writer prints the stack trace.
 */
package com.tj.smarthome.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class StreamUtils {
    public static String getDeviceTypeContent(Context c) {
        // Loads the bundled deviceType.json asset as one line-joined string, or "" if it cannot be
        // opened.
        return readAssetContent(c, "deviceType.json");
    }

    /**
     * 读取Asset内的文件
     *
     * @param c
     * @param fileName
     * @return
     */
    public static String readAssetContent(Context c, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = c.getAssets();
            BufferedReader bf = null;
            InputStream is = assetManager.open(fileName);
            // No charset is given, so the asset is decoded with the platform default.
            InputStreamReader isr = new InputStreamReader(is);
            bf = new BufferedReader(isr);
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            isr.close();
            bf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 读取txt文本
     *
     * @param file
     * @return
     */
    public static String readTextContent(String file) {
        File f = new File(file);
        // A missing file yields "" at once. An IOException while reading also yields "", not the
        // partial text.
        if (!f.exists())
            return "";
        String result = "";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bf = new BufferedReader(new FileReader(f));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            return stringBuilder.toString();
        } catch (IOException e) {

        }
        return result;
    }

    /**
     * Uri流
     *
     * @param contentResolver
     * @param uri
     * @return
     */
    public static String readUriContent(ContentResolver contentResolver, Uri uri) {
        StringBuilder stringBuilder = new StringBuilder();
        String result = "";
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);
            if (inputStream != null) {
                // Decodes as UTF-8. A null stream from the resolver, or an IOException, returns
                // "".
                BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while ((line = bf.readLine()) != null) {

                    stringBuilder.append(line);
                }
                bf.close();
                inputStream.close();
                return stringBuilder.toString();
            }
        } catch (IOException e) {

        }
        return result;
    }

    /**
     * 创建文件并写入
     *
     * @param filePath
     * @param content
     */
    public static void writeFile(String filePath, String content) {
        File file = new File(filePath);
        // Writing replaces any earlier content. The parent directory must already exist, because
        // nothing here creates it, and failures are printed rather than thrown.
        if (file.exists())
            file.delete();
        FileOutputStream fout = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            file.createNewFile();
            fout = new FileOutputStream(file);
            osw = new OutputStreamWriter(fout, "utf-8");
            bw = new BufferedWriter(osw);

            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writers starting from the outermost wrapper. Errors while closing are
            // ignored.
            try {
                if (bw != null)
                    bw.close();
                if (osw != null)
                    osw.close();
                if (fout != null)
                    fout.close();
            } catch (IOException e) {

            }
        }
    }

}
