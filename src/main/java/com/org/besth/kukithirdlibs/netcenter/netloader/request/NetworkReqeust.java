/*
 * A task for a bitmap drawable fetched over the network, built with a BitmapDrawableParser and the
 * Network resource type.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.request;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.parser.BitmapDrawableParser;

public class NetworkReqeust extends AbstractTask<BitmapDrawable> {

    public NetworkReqeust(View view) {
        super(view);
        setDataParser(new BitmapDrawableParser(this));
        setResType(ResourceType.Network);
    }

    @Override
    public BitmapDrawableParser getDataParser() {
        return (BitmapDrawableParser) mDataParser;
    }

    /**
     * Only a String mark, taken as the resource address, is accepted; any other mark, null
     * included, throws LoaderException.
     */
    @Override
    public String getResourceMark() throws LoaderException {
        if (mMark instanceof String) {
            return (String) mMark;
        }
        throw new LoaderException("NetworkRequest But Mark Not String Resource Path");
    }

}
