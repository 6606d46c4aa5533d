/*
 * A task for a bitmap drawable from an app resource id, built with a ResourceParser and the
 * Resource resource type.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.request;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.parser.ResourceParser;

public class ResourceRequest extends AbstractTask<BitmapDrawable> {

    public ResourceRequest(View view) {
        super(view);
        setDataParser(new ResourceParser(this));
        setResType(ResourceType.Resource);
    }

    @Override
    public ResourceParser getDataParser() {
        return (ResourceParser) mDataParser;
    }

    /**
     * A boxed Integer mark is returned as the id; a mark of any other class throws
     * LoaderException.
     */
    @Override
    public Integer getResourceMark() throws LoaderException {
        if (mMark.getClass().equals(Integer.TYPE) || mMark.getClass().equals(Integer.class)) {
            return (Integer) mMark;
        }
        throw new LoaderException("ResourceRequest But Mark Not Int Id");
    }
}
