/*
 * File download request that saves through FileParser and decides the target file. It uses an
 * explicit file or path when given, otherwise a name in the download root for Download requests or
 * in the cache root for other methods.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.request;

import com.org.besth.kukithirdlibs.netcenter.netrequest.KukiConfig;
import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.parser.FileParser;

import java.io.File;

public class FileRequest extends AbstractRequest<File> {
    private String fileName;
    private File downLoadFile;

    public FileRequest(String url, RequestMethod method) {
        super(url, method);
    }

    public FileRequest(String url, String fileName, RequestMethod method) {
        super(url, method);
        // Names containing a slash are used as paths, others as names inside a root directory.
        if (fileName.contains("/")) {
            this.downLoadFile = new File(fileName);
        } else {
            this.fileName = fileName;
        }
    }

    public FileRequest(String url, File file, RequestMethod method) {
        super(url, method);
        this.downLoadFile = file;
    }

    public FileRequest(String url) {
        super(url, RequestMethod.Download);
    }

    @Override
    public FileParser createDataParser() {
        return new FileParser();
    }

    @Override
    public File getSpecifyFile() {
        if (downLoadFile != null) {
            // Makes the parent directories of a new target so FileParser can create the file and
            // append to it.
            if (!downLoadFile.exists()) {
                File dir =  downLoadFile.getParentFile();
                dir.mkdirs();
                String fileName = downLoadFile.getName();
                new File(dir,fileName);
            }
            return downLoadFile;
        } else {
            fileName = fileName != null ? fileName : "" + mURL.hashCode();
            // A file is built only when a cache root is configured; otherwise the result is null,
            // and FileParser reads nothing.
            if (KukiConfig.cacheRootDirectory() != null) {
                String dir = method == RequestMethod.Download ?
                        KukiConfig.downloadRootDirectory() :
                        KukiConfig.cacheRootDirectory();
                return new File(dir, fileName);
            }
        }
        return null;
    }
}
