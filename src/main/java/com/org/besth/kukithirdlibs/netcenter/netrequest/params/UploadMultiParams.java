/*
 * Builds a complete multipart/form-data body in memory. addTextPart and put collect text fields,
 * and addFilePart collects files wrapped in MultiFileBody. formContentBytes writes each text part,
 * then each file part as a header from formFileHeadinfo followed by the file's raw bytes and a
 * CRLF, then the closing boundary from formEndinfo. All framing text is encoded as UTF-8
 * regardless of the CharSet header, and the boundary is taken from KukiConfig in the constructor.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.params;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class UploadMultiParams extends AbstractParams {
    /**
     * The constructor replaces this value with KukiConfig's boundary.
     */
    protected String BoundaryText = "------assdfe1452";
    /**
     * HashMap, so parts are written in hash order rather than insertion order; the order flag is
     * not consulted here.
     */
    protected Map<String, String> valuepairs;
    /**
     * Keyed by form field name; adding the same name again replaces the earlier file.
     */
    protected Map<String, MultiFileBody> multiFiles;

    /**
     * Pairs a file with an optional filename to send in place of its own name.
     */
    public static class MultiFileBody {
        private String form_new_name;
        private File content_file;

        public MultiFileBody(File file) {
            content_file = file;
        }

        /**
         * Returns this so the call can be chained inline when passed to addFilePart.
         */
        public MultiFileBody setFileNewFormname(String s) {
            form_new_name = s;
            return this;
        }
    }

    public UploadMultiParams() {
        valuepairs = new HashMap();
        multiFiles = new HashMap();
        BoundaryText = KukiConfig.boundryText();
    }

    protected byte[] formTextInfo(Map.Entry<String, String> entry) throws UnsupportedEncodingException {
        String key = entry.getKey();
        String content = entry.getValue();
        String bondary_text = "--" + BoundaryText + "\r\n";
        String attach_info = "Content-Disposition: form-data; name=\"" + key + "\"\r\n";
        // The value is sent as is, unlike NormalParams' multipart writer, which URL-encodes it;
        // e.g. key a and value x give the boundary line, then Content-Disposition with name "a", a
        // blank line, then "x" and CRLF.
        String content_text = attach_info + "\r\n" + content + "\r\n";
        return (bondary_text + content_text).getBytes("UTF-8");
    }

    protected byte[] formFileHeadinfo(Map.Entry<String, MultiFileBody> entry) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        String key = entry.getKey();
        String filename = entry.getValue().content_file.getName();
        // A name set through setFileNewFormname takes precedence over the file's own name.
        if (entry.getValue().form_new_name != null) filename = entry.getValue().form_new_name;
        builder.append("--" + BoundaryText + "\r\n");
        builder.append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + filename + "\"\r\n");
        builder.append("Content-Type: " + getFileMimetype(entry.getValue().content_file) + "\r\n");
        builder.append("\r\n");
        return builder.toString().getBytes("UTF-8");
    }

    protected byte[] formFileContent(File file) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try {
            int buffer = 1024;
            // Loads the whole file into memory, so the body costs as much heap as all the files
            // together.
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] temp_bytes = new byte[buffer];
            while (true) {
                int read = fileInputStream.read(temp_bytes);
                if (read == -1) break;
                raw.write(temp_bytes, 0, read);
            }
            fileInputStream.close();
            return raw.toByteArray();
        } finally {
            // Closing a ByteArrayOutputStream has no effect on the array already returned.
            raw.close();
        }
    }

    public UploadMultiParams addTextPart(String name, String value) {
        valuepairs.put(name, value);
        return this;
    }

    public UploadMultiParams addFilePart(String name, UploadMultiParams.MultiFileBody value) {
        multiFiles.put(name, value);
        return this;
    }

    protected byte[] formContentBytes() {
        // A cached non-empty body is returned as is, so parts added after the first render are
        // ignored. An empty cache left by a failed build lets the body be rebuilt.
        if (mCachedContentBytes != null && mCachedContentBytes.length != 0) return mCachedContentBytes;
        ByteArrayOutputStream output_stream = new ByteArrayOutputStream();
        try {
            if (valuepairs != null) {
                for (Map.Entry<String, String> entry : valuepairs.entrySet()) {
                    byte[] form_value = formTextInfo(entry);
                    output_stream.write(form_value);
                }
            }
            if (multiFiles != null) {
                for (Map.Entry<String, MultiFileBody> entry : multiFiles.entrySet()) {
                    output_stream.write(formFileHeadinfo(entry));
                    File file = entry.getValue().content_file;
                    output_stream.write(formFileContent(file));
                    output_stream.flush();
                    // The CRLF ends the file data so that the next boundary starts on its own
                    // line.
                    output_stream.write("\r\n".getBytes("UTF-8"));
                }
            }
            output_stream.write(formEndinfo());
            // The result is not stored in mCachedContentBytes here; AbstractParams' paramsText and
            // contentLength store it.
            return output_stream.toByteArray();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                output_stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception. It caches and returns an empty array, so contentLength
        // reports 0, and the length check above makes the next call rebuild the body.
        return mCachedContentBytes = new byte[0];
    }

    protected byte[] formEndinfo() throws UnsupportedEncodingException {
        String f = "--" + BoundaryText + "--\r\n";
        return f.getBytes("UTF-8");
    }

    protected String getFileMimetype(File content_file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String result = fileNameMap.getContentTypeFor(content_file.getName());
        // File names with no known MIME type fall back to application/octet-stream.
        if (result == null) result = "application/octet-stream";
        return result;
    }

    @Override
    public byte[] paramsBytes() {
        return formContentBytes();
    }

    @Override
    public UploadMultiParams put(String name, Object value) {
        // Every value becomes a text part through String.valueOf, so a null value is sent as the
        // text "null".
        return addTextPart(name, String.valueOf(value));
    }
}
