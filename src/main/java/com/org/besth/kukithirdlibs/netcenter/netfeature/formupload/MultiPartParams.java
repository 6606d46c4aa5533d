/*
 * Builds a multipart/form-data request body in memory. Callers register text fields and file
 * fields through the chained add methods. formContentBytes then writes every text part, then every
 * file part (header, raw file bytes, CRLF), then the closing boundary, all encoded as UTF-8. Parts
 * within each group come out in HashMap iteration order, not insertion order. formContentLength
 * stores the built array in contentBytes, and later calls to formContentBytes return that stored
 * array, so parts added after that point do not appear.
 */
package com.org.besth.kukithirdlibs.netcenter.netfeature.formupload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class MultiPartParams {

    /**
     * Each part opens with "--" plus this value, and the end marker adds a trailing "--".
     * setBoundaryText does not rebuild bytes already stored in contentBytes.
     */
    protected String BoundaryText = "------assdfe1452";

    /**
     * Keyed by form field name, so adding the same key again replaces the earlier value.
     */
    protected Map<String, String> valuepairs = new HashMap<>();

    protected Map<String, MultiFileBody> multiFiles = new HashMap<>();

    /**
     * For key "a" and value "b" with boundary B this yields "--B", a Content-Disposition line
     * naming "a", an empty line, then "b", each line ending in CRLF.
     */
    protected byte[] formTextInfo(Map.Entry<String, String> entry) throws UnsupportedEncodingException {
        String key = entry.getKey();
        String value = entry.getValue();
        StringBuilder builder = new StringBuilder();
        builder.append("--"+ BoundaryText +"\r\n")
                .append("Content-Disposition: form-data; name=\"" + key +"\""+"\r\n")
                .append("\r\n")
                .append(value + "\r\n");
        return builder.toString().getBytes("UTF-8");
    }

    /**
     * The filename attribute uses the override from MultiFileBody when set, otherwise the file's
     * own name. The trailing empty line ends the header, so the file bytes must follow directly.
     */
    protected byte[] formFileHeadinfo(Map.Entry<String, MultiFileBody> entry) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        String key = entry.getKey();
        String name = entry.getValue().content_file.getName();
        String form_name = entry.getValue().form_new_name!=null?entry.getValue().form_new_name: name;
        builder.append("--"+ BoundaryText +"\r\n")
                .append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + form_name + "\"\r\n")
                .append("Content-Type: " + getFileMimetype(entry.getValue().content_file) +"\r\n")
                .append("\r\n");
        return builder.toString().getBytes("UTF-8");
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. The input stream is closed in finally
     * even when a read fails, and the IOException still propagates.
     */
    protected byte[] formFileContent(File file) throws IOException {
        byte[] tmp = new byte[1024];
        FileInputStream fis = null;
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(file);
            while ((len = fis.read(tmp)) != -1) {
                bos.write(tmp,0, len);
            }
        }finally {
            if (fis != null) {
                fis.close();
            }
            bos.close();
        }
        return bos.toByteArray();
    }

    public MultiPartParams addTextPart(String key, String value) {
        valuepairs.put(key, value);
        return this;
    }

    public MultiPartParams addFilePart(String key, MultiFileBody fileheadinfo) {
        multiFiles.put(key, fileheadinfo);
        return this;
    }


    protected byte[] contentBytes;

    /**
     * Only a successful build is returned without being stored here; formContentLength is what
     * keeps it in contentBytes.
     */
    public byte[] formContentBytes() {
        // An empty stored array, left by an earlier failure, does not count as cached, so the body
        // is rebuilt.
        if (contentBytes != null && contentBytes.length != 0) return contentBytes;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (valuepairs != null) {
                for (Map.Entry<String, String> entry : valuepairs.entrySet()) {
                    byte[] data = formTextInfo(entry);
                    bos.write(data);
                }
            }
            if (multiFiles != null) {
                for (Map.Entry<String, MultiFileBody> entry : multiFiles.entrySet()) {
                    byte[] headdata = formFileHeadinfo(entry);
                    bos.write(headdata);
                    byte[] data = formFileContent(entry.getValue().content_file);
                    bos.write(data);
                    // This CRLF separates the file bytes from the next boundary line.
                    bos.write("\r\n".getBytes("UTF-8"));
                }
            }
            bos.write(formEndinfo());
            return bos.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        contentBytes = new byte[0];
        return contentBytes;
    }

    /**
     * The first call builds the body and keeps it, so the length matches the bytes that
     * formContentBytes returns afterwards. After a failed build it returns 0.
     */
    public int formContentLength() {
        if (contentBytes == null) {
            contentBytes = formContentBytes();
        }
        return contentBytes.length;
    }


    protected byte[] formEndinfo() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        builder.append("--"+ BoundaryText + "--\r\n");
        return builder.toString().getBytes("UTF-8");
    }

    /**
     * Looks up the type by file name in the platform's file name map. For example, a name the map
     * does not know falls back to application/octet-stream.
     */
    protected String getFileMimetype(File file) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        if(type == null) {
            type = "application/octet-stream";
        }
        return type;
    }

    /**
     * Pairs a file with an optional replacement for the filename sent in its part header.
     */
    public static class MultiFileBody{
        private File content_file;
        private String form_new_name;

        public MultiFileBody(File content_file) {
            this.content_file = content_file;
        }
        public MultiFileBody setFileNewFormname(String formname){
            this.form_new_name = formname;
            return this;
        }
    }

    public String getBoundaryText() {
        return BoundaryText;
    }

    public MultiPartParams setBoundaryText(String boundaryText) {
        BoundaryText = boundaryText;
        return this;
    }
}
