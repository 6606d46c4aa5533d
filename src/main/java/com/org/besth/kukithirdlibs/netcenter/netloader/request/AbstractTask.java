/*
 * Describes one load job for a view. It holds the target view, a mark naming the resource, the
 * parser that turns loaded data into a T, and the kind of source. Setters return the task so calls
 * chain, and subclasses narrow getDataParser and getResourceMark to concrete types.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.request;

import android.view.View;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.parser.AbstractParser;

public abstract class AbstractTask<T> {

    protected View mTargetView;
    protected Object mMark;
    protected AbstractParser<T> mDataParser;
    protected ResourceType mResType;

    public AbstractTask(View view) {
        mTargetView = view;
    }

    public final AbstractTask<T> setDataParser(AbstractParser<T> parser) {
        mDataParser = parser;
        return this;
    }

    public abstract <K extends AbstractParser<T>> K getDataParser();

    public final View getTargetView() {
        return mTargetView;
    }

    public final AbstractTask<T> setResType(ResourceType type) {
        mResType = type;
        return this;
    }

    public final ResourceType getResType() {
        return mResType;
    }

    /**
     * The mark is stored both in the task and as the target view's tag.
     */
    public <K> AbstractTask<T> setResourceMark(K mark) {
        mTargetView.setTag(mark);
        mMark = mark;
        return this;
    }

    public <K> K getResourceMark() throws LoaderException {
        return (K) mMark;
    }

    @Override
    public boolean equals(Object o) {
        AbstractTask task = (AbstractTask) o;
        if (task != null && mMark != null && task.mMark != null) {
            return task.mMark.equals(mMark);
        }
        return false;
    }

}
