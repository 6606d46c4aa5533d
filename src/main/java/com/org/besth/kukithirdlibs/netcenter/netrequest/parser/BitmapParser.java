/*
 * Downloads an image into memory, decodes it into an Android Bitmap, reports progress to the
 * request's callback and stores finished images as JPEG files for the cache. Network reads poll
 * the request's active flag after each chunk, so stopConnAsync on the request ends the download
 * and yields null.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.org.besth.kukithirdlibs.netcenter.netrequest.exception.KukiHttpException;
import com.org.besth.kukithirdlibs.netcenter.netrequest.interfaces.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapParser extends AbstractParser<Bitmap> {

    @Override
    protected Bitmap readDataFromStream(InputStream input) throws KukiHttpException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            int read;
            HttpCallback<Bitmap> callback = getRequest().getHttpCallback();
            // Progress is the buffered byte count over the response's content length, e.g. 2048 of
            // 8192 bytes reports 0.25.
            float downLoadLength = getRequest().getResponse().getContentLength();
            while ((read = input.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, read);
                if (callback != null) {
                    callback.onDownloadProgressUpdate(outputStream.size() / downLoadLength);
                }
                // A stop request disconnects and clears data, so the null result also keeps
                // readDataFromNetwork from caching a partial image.
                if (!getRequest().isConnActived()) {
                    getRequest().getURLConnection().disconnect();
                    this.data = null;
                    return null;
                }
            }
            outputStream.flush();
            byte[] result = outputStream.toByteArray();
            // Only a download that was not stopped is decoded; undecodable bytes make decodeByteArray
            // return null, which then skips the disk cache.
            this.data = BitmapFactory.decodeByteArray(result, 0, result.length);
            return this.data;
        } catch (IOException e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new KukiHttpException(e);
            }
        }
    }

    @Override
    protected Bitmap readDataFromFile(File specifyFile) throws KukiHttpException {
        try {
            // BitmapFactory returns null rather than throwing when the file cannot be decoded.
            this.data = BitmapFactory.decodeFile(specifyFile.getPath());
            return this.data;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        }
    }

    @Override
    protected void tryToKeepDiskCache(Bitmap data) throws KukiHttpException{
        // Nothing is written without a target file or an image.
        File specifyFile = getRequest().getSpecifyFile();
        if (specifyFile == null || data == null) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            if (!specifyFile.exists()) {
                specifyFile.createNewFile();
            }
            // Opening without append replaces any earlier cached image.
            outputStream = new FileOutputStream(specifyFile);
            // Stores at JPEG quality 100, so a cached image is re-encoded and any transparency is
            // not kept.
            data.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new KukiHttpException(e);
                }
            }
        }
    }
}
