/*
 * Image request that decodes through BitmapParser and chooses where the image file lives. It uses
 * an explicit file or path when given, otherwise a name under the download root for Download
 * requests or under the cache root for other methods.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.request;

import android.graphics.Bitmap;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiConfig;
import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.parser.BitmapParser;

import java.io.File;

public class BitmapRequest extends AbstractRequest<Bitmap> {
    private String fileName;
    private File downLoadFile;

    public BitmapRequest(String url, RequestMethod method) {
        super(url, method);
    }

    public BitmapRequest(String url, String fileName, RequestMethod method) {
        super(url, method);
        // A name containing a slash is taken as a full path; otherwise it is a bare name under a
        // root directory.
        if (fileName.contains("/")) {
            this.downLoadFile = new File(fileName);
        } else {
            this.fileName = fileName;
        }
    }

    public BitmapRequest(String url, File file, RequestMethod method) {
        super(url, method);
        this.downLoadFile = file;
    }

    /**
     * Single-argument requests are downloads, so caching starts off.
     */
    public BitmapRequest(String url) {
        super(url, RequestMethod.Download);
    }

    @Override
    public BitmapParser createDataParser() {
        return new BitmapParser();
    }

    @Override
    public File getSpecifyFile() {
        if (downLoadFile != null) {
            if (!downLoadFile.exists()) {
                File dir =  downLoadFile.getParentFile();
                dir.mkdirs();
                String fileName = downLoadFile.getName();
                new File(dir,fileName);
            }
            return downLoadFile;
        } else {
            // The default name is the hash of the base URL without params and is kept in the
            // field, so later calls reuse it.
            fileName = fileName != null ? fileName : "" + mURL.hashCode();
            if (KukiConfig.cacheRootDirectory() != null) {
                String fullPathName = method == RequestMethod.Download ?
                        KukiConfig.downloadRootDirectory() + "/" + fileName
                        : KukiConfig.cacheRootDirectory() + "/" + fileName;
                return new File(fullPathName);
            }
        }
        return null;
    }
}
