/*
 * Callback a loader calls with the finished task, on success or on failure.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.callback;

import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

public interface LoaderCallback<T> {

    void onSuccess(AbstractTask<T> task);

    void onFail(AbstractTask<T> task);

}
