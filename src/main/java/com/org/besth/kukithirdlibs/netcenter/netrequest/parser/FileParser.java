/*
 * Streams a download straight into the request's target file, appending to whatever the file
 * already holds so an earlier partial download can be continued. The finished file is itself the
 * result, so no separate cache write is done, and a file read just hands back the given file.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.parser;

import com.org.besth.kukithirdlibs.netcenter.netrequest.exception.KukiHttpException;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileParser extends AbstractParser<File> {

    @Override
    protected File readDataFromStream(InputStream input) throws KukiHttpException {
        File specifyFile =  getRequest().getSpecifyFile();
        if (specifyFile == null) {
            // Without a target file nothing is read and the result is null.
            return null;
        }
        int expectedLength;
        long downloadedLength;
        try {
            if (!specifyFile.exists()) {
                specifyFile.createNewFile();
            }
            HttpCallback<File> callback = getRequest().getHttpCallback();
            // Expected total is the bytes already on disk plus the bytes still to come, e.g. 400
            // saved and 600 announced gives 1000.
            expectedLength = (int)(specifyFile.length() + getRequest().getResponse().getContentLength());
            FileOutputStream outputStream = new FileOutputStream(specifyFile, true);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, read);
                if (callback != null) {
                    // With no usable expected total, progress reports the file's byte count
                    // instead of a fraction.
                    if (expectedLength <= 0) {
                        callback.onDownloadProgressUpdate(specifyFile.length());
                    } else {
                        callback.onDownloadProgressUpdate(specifyFile.length() / (float)expectedLength);
                    }
                }
                if (!getRequest().isConnActived()) {
                    getRequest().getURLConnection().disconnect();
                    getRequest().setURLConnection(null);
                    break;
                }
            }
            outputStream.flush();
            outputStream.close();
            downloadedLength = specifyFile.length();
        } catch (IOException e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        }
        // A stopped or short download returns null while keeping the partial bytes on disk for a
        // later append.
        if (downloadedLength < expectedLength) {
            return null;
        }
        return specifyFile;
    }

    @Override
    protected File readDataFromFile(File specifyFile) throws KukiHttpException {
        this.data = specifyFile;
        return this.data;
    }

    @Override
    protected void tryToKeepDiskCache(File data) throws KukiHttpException{

    }
}
