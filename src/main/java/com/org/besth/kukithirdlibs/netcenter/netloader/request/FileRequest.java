/*
 * A task for a bitmap drawable read from a file, wired at construction with a BitmapDrawableParser
 * and the File resource type.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.request;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.parser.BitmapDrawableParser;

import java.io.File;

public class FileRequest extends AbstractTask<BitmapDrawable> {

    public FileRequest(View view) {
        super(view);
        setDataParser(new BitmapDrawableParser(this));
        setResType(ResourceType.File);
    }

    @Override
    public BitmapDrawableParser getDataParser() {
        return (BitmapDrawableParser) mDataParser;
    }


    /**
     * A File mark gives its path and a String mark is taken as the path; any other mark, null
     * included, throws LoaderException.
     */
    @Override
    public String getResourceMark() throws LoaderException {
        if (mMark instanceof File) {
            return ((File) mMark).getPath();
        } else if (mMark instanceof String) {
            return (String) mMark;
        }
        throw new LoaderException("FileRequest But Mark Not The File Path");
    }
}
