/*
 * Form-style parameters whose encoding depends on the owning request's method. Get and Download
 * produce a URL-encoded key=value string, and Post produces the same bytes as a form body. Upload
 * streams a multipart body straight into the request's URL connection. Text values go into mParams
 * and files into mAttachFiles, each created as a TreeMap or a HashMap according to the order flag
 * on first insert. During an upload, writeBytes reports per-file and overall progress to the
 * request's HttpCallback, comparing the running total currentSize against the sum of all file
 * lengths in maxSize.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.params;

import android.util.Log;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiConfig;
import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class NormalParams extends AbstractParams {
    protected Map<String, String> mParams;
    protected Map<String, File> mAttachFiles;
    /**
     * Running count of attachment bytes written; it only grows and is not reset anywhere in this
     * class.
     */
    protected int currentSize;
    /**
     * Sum of all attachment lengths, computed once by getAttacheFilesMaxsize; zero means it has
     * not been computed yet.
     */
    protected int maxSize;

    @Override
    public byte[] paramsBytes() {
        // Without setRequest the method is unknown, so no bytes can be built.
        if (getRequestMethod() == null) {
            Log.i("Params", "Havn't Been Set To The Request");
            return null;
        }
        switch (getRequestMethod()) {
            case Get:
            case Download:
                return combinationGetURL();
            case Post:
                return encodePostParams();
            case Upload:
                // The multipart body goes straight to the connection and the switch falls through
                // to return null. Because AbstractParams does not cache a null result, every
                // paramsBytes call for Upload runs multiFormText again.
                multiFormText();
        }
        return null;
    }

    @Override
    public NormalParams put(String s, Object s1) {
        // Null values are dropped; other values are stored as String.valueOf, e.g. put("n", 5)
        // stores "5".
        if (s1 == null) return this;
        if (mParams == null) {
            // The map type is fixed on the first put, so calling setSysOrderParams afterwards does
            // not change its ordering.
            if (isSysOrderParams()) mParams = new TreeMap();
            else mParams = new HashMap();
        }
        mParams.put(s, String.valueOf(s1));
        return this;
    }

    public NormalParams putAttachFile(String s, File file) {
        if (file == null) return this;
        if (mAttachFiles == null) {
            if (isSysOrderParams()) mAttachFiles = new TreeMap();
            else mAttachFiles = new HashMap();
        }
        // The map is created before this check; a missing file is only logged and is not added.
        if (!file.exists()) {
            Log.i("Params", file.getPath() + " Is Invalide");
            return this;
        }
        mAttachFiles.put(s, file);
        return this;
    }

    public NormalParams putAttachFile(String s, String s1) {
        if (s1 == null) return this;
        if (mAttachFiles == null) {
            if (isSysOrderParams()) mAttachFiles = new TreeMap();
            else mAttachFiles = new HashMap();
        }
        File file = new File(s1);
        // Unlike the File overload, a missing path is skipped without logging.
        if (!file.exists()) return this;
        mAttachFiles.put(s, file);
        return this;
    }

    protected byte[] combinationGetURL() {
        // An absent or empty map yields null rather than an empty string.
        if (mParams == null || mParams.size() == 0) return null;
        try {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                String key = entry.getKey();
                // Only values are URL-encoded; keys are appended exactly as given.
                String value = URLEncoder.encode(entry.getValue(), getCharSet());
                builder.append(key).append("=").append(value).append("&");
            }
            // Drops the trailing '&'; e.g. a TreeMap {a=1, b=x y} gives "a=1&b=x+y".
            return builder.substring(0, builder.length() - 1).getBytes(getCharSet());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Produces the same bytes as combinationGetURL; only the switch in paramsBytes decides which
     * one runs.
     */
    protected byte[] encodePostParams() {
        if (mParams == null || mParams.size() == 0) return null;
        try {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                String key = entry.getKey();
                String value = URLEncoder.encode(entry.getValue(), getCharSet());
                builder.append(key).append("=").append(value).append("&");
            }
            return builder.substring(0, builder.length() - 1).getBytes(getCharSet());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes each text field, then each file, then the closing boundary, all with KukiConfig's
     * boundary. A map that is null is skipped.
     */
    protected void multiFormText() {
        DataOutputStream out = null;
        OutputStream outputStream = null;
        try {
            // The body is written to the request's connection rather than returned, so that
            // connection must already exist when paramsBytes runs.
            outputStream = getRequest().getURLConnection().getOutputStream();
            out = new DataOutputStream(outputStream);
            // Same lookup and UTF-8 default as getCharSet.
            String encoder_charset = (String) getHeaders().get("CharSet");
            if (encoder_charset == null) encoder_charset = "UTF-8";
            if (mParams != null) for (Map.Entry<String, String> entry : mParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                out.writeBytes("--" + KukiConfig.boundryText() + "\r\n");
                out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes(encoder_charset));
                out.writeBytes("\r\n");
                // Text values are URL-encoded inside their part, e.g. "a b" is sent as "a+b".
                out.writeBytes(URLEncoder.encode(value, encoder_charset) + "\r\n");
                out.flush();
                outputStream.flush();
            }
            if (mAttachFiles != null) for (Map.Entry<String, File> entry : mAttachFiles.entrySet()) {
                String key = entry.getKey();
                File attached_file = entry.getValue();
                out.writeBytes("--" + KukiConfig.boundryText() + "\r\n");
                out.write(("Content-Disposition: form-data;name=\"" + key + "\";filename=\"" +
                               attached_file.getName() + "\"\r\n").getBytes(encoder_charset));
                out.writeBytes("Content-Type:application/octet-stream\r\n\r\n");
                // Streams the file and fires both progress callbacks per chunk.
                writeBytes(attached_file, out);
                out.writeBytes("\r\n");
                out.flush();
                outputStream.flush();
            }
            // The last part already ends with a CRLF, which precedes the closing boundary.
            out.writeBytes("--" + KukiConfig.boundryText() + "--\r\n");
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
                if (out != null) out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    protected byte[] getBytes(File file) throws FileNotFoundException, IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream bytesArrayOutPutStream = new ByteArrayOutputStream();
        // The char literal has code 1024, so the buffer holds 1024 bytes.
        byte[] buffer = new byte['Ѐ'];
        while (true) {
            int length = fileInputStream.read(buffer);
            if (length == -1) break;
            bytesArrayOutPutStream.write(buffer, 0, length);
        }
        fileInputStream.close();
        return bytesArrayOutPutStream.toByteArray();
    }

    protected void writeBytes(File file, DataOutputStream out) throws FileNotFoundException, IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] buffer = new byte['Ѐ'];
        int length = -1;
        // Raw type; when the request has no callback, no progress is reported.
        HttpCallback callback = getRequest().getHttpCallback();
        // Per-file ratio: e.g. 1024 of 4096 bytes written reports 0.25. An empty file never enters
        // the loop, so its zero length is never divided by.
        int conent_length = (int) file.length();
        // Overall ratio: with files of 1000 and 3000 bytes, overallSize is 4000, and after the
        // first file plus 1000 bytes of the second, currentSize 2000 reports 0.5.
        int overallSize = getAttacheFilesMaxsize();
        int uploadSize = 0;
        while ((length = fileInputStream.read(buffer)) != -1) {
            out.write(buffer, 0, length);
            uploadSize += length;
            currentSize += length;
            if (callback != null) {
                callback.onUploadProgressUpdate((float) uploadSize / (float) conent_length, file);
                callback.onUploadProgressUpdate((float) currentSize / (float) overallSize);
            }
        }
        fileInputStream.close();
    }

    protected int getAttacheFilesMaxsize() {
        // Only reached from writeBytes while mAttachFiles is being iterated, so the map is
        // non-null here. If every file is empty, the sum stays 0 and is recomputed on each call.
        if (maxSize != 0) return maxSize;
        for (Map.Entry<String, File> entry : mAttachFiles.entrySet()) {
            maxSize += entry.getValue().length();
        }
        return maxSize;
    }
}
