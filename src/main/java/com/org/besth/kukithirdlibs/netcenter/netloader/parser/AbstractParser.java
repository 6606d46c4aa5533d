/*
 * Base for parsers that turn a task's input into a value of type T and keep it in mData for later
 * getData calls. Subclasses decode from a stream, while readDataFromMemory stores a value that is
 * already available.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.parser;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

import java.io.InputStream;

/**
 * Reads a task's data from a stream or from memory and holds the result
 */
public abstract class AbstractParser<T> {

        /**
         * Null until a read succeeds; getData returns it as is.
         */
        protected T mData;

        protected AbstractTask<T> mRequest;

        public AbstractParser(AbstractTask<T> request) {
            mRequest = request;
        }

        public void setRequest(AbstractTask<T> networkReqeust) {
            mRequest = networkReqeust;
        }

        public T getData() {
            return mData;
        }

        public abstract T readDataFromStream(InputStream is) throws LoaderException;

        public void readDataFromMemory(T data) {
            mData = data;
        }

        /**
         * Returns mRequest cast to whatever task subtype the caller expects; the cast is
         * unchecked.
         */
        public abstract <K extends AbstractTask<T>> K getRequest();
    }
