/*
 * Reads a text response fully into memory, then writes it to and reads it back from a plain file
 * for the cache. Network and file reads both work in chunks of 1024. Bytes become text with the
 * platform default charset, the same one used when the cache file is written and read, so a cached
 * string reads back as it was stored.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.parser;

import com.org.besth.kukithirdlibs.netcenter.netrequest.exception.KukiHttpException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class StringParser extends AbstractParser<String> {

    @Override
    protected String readDataFromStream(InputStream input) throws KukiHttpException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            int read;
            while ((read = input.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, read);
                // After a stop request the loop ends early and the partial text is still returned,
                // so it can also reach the disk cache.
                if (!getRequest().isConnActived()) {
                    getRequest().getURLConnection().disconnect();
                    break;
                }
            }
            outputStream.flush();
            // Decodes the whole buffer at once, so characters split across chunk boundaries are
            // joined before decoding.
            this.data = outputStream.toString();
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
    protected String readDataFromFile(File specifyFile) throws KukiHttpException {
        try {
            // A missing file surfaces as KukiHttpException through the FileNotFoundException
            // branch.
            FileReader fileReader = new FileReader(specifyFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuffer stringBuffer = new StringBuffer();
            // Reads characters until end of file so line terminators are kept as cached.
            char[] chars = new char[1024];
            int count;
            while ((count = bufferedReader.read(chars, 0, chars.length)) != -1) {
                stringBuffer.append(chars, 0, count);
            }
            fileReader.close();
            bufferedReader.close();
            this.data = stringBuffer.toString();
            return this.data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new KukiHttpException(e);
        }
    }

    @Override
    protected void tryToKeepDiskCache(String data) throws KukiHttpException{
        File specifyFile = getRequest().getSpecifyFile();
        // Skipped when there is no target file or no text.
        if (specifyFile == null || data == null) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            if (!specifyFile.exists()) {
                specifyFile.createNewFile();
            }
            // Writing without append replaces the previous cached copy instead of growing it.
            outputStream = new FileOutputStream(specifyFile);
            outputStream.write(data.getBytes());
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
