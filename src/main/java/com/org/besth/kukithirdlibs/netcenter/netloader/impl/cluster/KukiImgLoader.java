/*
 * Loads images into Android views from a URL, a drawable resource id or a file path through one
 * loader built when the class loads. Each static load call wraps the view in a request carrying
 * its resource mark and passes it through the LoaderProxy to startLoad. startLoad may post a
 * placeholder and then hands the task to the LoaderClient's asynchronous load. Results come back
 * through LoaderCallbackWrapper, which posts view updates to a shared Handler and applies them
 * only when the view's tag still equals the task's mark. Placeholder and failure ids are fields of
 * the one loader, so once set they apply to every later load.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.impl.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.org.besth.kukithirdlibs.netcenter.netloader.LoaderClient;
import com.org.besth.kukithirdlibs.netcenter.netloader.callback.LoaderCallback;
import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.FileRequest;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.NetworkReqeust;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.ResourceRequest;

public class KukiImgLoader {

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first initialises this class; every view update in this class is posted through it.
     */
    private static Handler handler = new Handler();

    /**
     * -1 means no failure image is set; the value is read only when a failure post runs, so a
     * later failResId call also affects loads already in flight.
     */
    private int mFailResourceId = -1;
    /**
     * -1 means no placeholder; startLoad checks it before each load.
     */
    private int mPreResourceId = -1;

    private LoaderClient mClient;

    /**
     * Proxy tied to the single loader built in the static block; all static methods route through
     * it, and it is the object returned for call chaining.
     */
    private static LoaderProxy instance;

    static {
        // Running the private constructor assigns mClient and instance; the created loader is
        // reachable only through instance.
        new KukiImgLoader();
    }

    private KukiImgLoader() {
        mClient = LoaderClient.createDefault();
        instance = new LoaderProxy();
    }

    /**
     * Forwards the context to LoaderClient's own initialisation; this class keeps no reference to
     * it.
     */
    public static void init(Context context) {
        LoaderClient.init(context);
    }

    /**
     * Marks the request with the URL string; the fail and placeholder ids currently set on the
     * shared loader apply to it.
     */
    public static void loadFromNet(View view, String url) {
        NetworkReqeust request = new NetworkReqeust(view);
        request.setResourceMark(url);
        instance.startLoad(request);
    }

    public static void loadFromRes(View view, int rId) {
        ResourceRequest request = new ResourceRequest(view);
        request.setResourceMark(rId);
        instance.startLoad(request);
    }

    public static void loadFromDisk(View view, String path) {
        FileRequest request = new FileRequest(view);
        request.setResourceMark(path);
        instance.startLoad(request);
    }

    public static void clearCacheByTag(Object tag) {
        instance.clearCacheByTag(tag);
    }

    public static void clearCache() {
        instance.clearCache();
    }

    /**
     * Sets the failure id on the shared loader and returns the proxy so calls can chain, for
     * example failResId(a).preResId(b).loadFromNet(view, url).
     */
    public static LoaderProxy failResId(int rId) {
        instance.failResId(rId);
        return instance;
    }

    public static LoaderProxy preResId(int rId) {
        instance.preResId(rId);
        return instance;
    }

    /**
     * Shows the placeholder, if one is set, and then starts the asynchronous load; the placeholder
     * and any result are both applied on the handler's thread.
     */
    private void startLoad(final AbstractTask<BitmapDrawable> task) {

        if (mPreResourceId != -1) {
            // Posted so the view is touched on the handler's thread; because the handler runs
            // posts in order, a result posted later through it is applied over this placeholder.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View targetView = task.getTargetView();
                    if (targetView instanceof ImageView) {
                        ((ImageView)targetView).setImageResource(mPreResourceId);
                    } else {
                        ((View)targetView).setBackgroundResource(mPreResourceId);
                    }
                }
            });
        }
        // A new wrapper per task; it holds no state of its own and reads this loader's id fields
        // when its posts run.
        mClient.loadAsync(task, new LoaderCallbackWrapper());
    }

    public class LoaderProxy {
        private LoaderProxy() {}

        protected void startLoad(AbstractTask<BitmapDrawable> task) {
            KukiImgLoader.this.startLoad(task);
        }

        public LoaderProxy failResId(int rId) {
            mFailResourceId = rId;
            return this;
        }

        public LoaderProxy preResId(int rId) {
            mPreResourceId = rId;
            return this;
        }

        public void loadFromNet(View view, String url) {
            KukiImgLoader.loadFromNet(view, url);
        }

        public void loadFromRes(View view, int rId) {
            KukiImgLoader.loadFromRes(view, rId);
        }

        public void loadFromDisk(View view, String path) {
            KukiImgLoader.loadFromDisk(view, path);
        }

        public void clearCacheByTag(Object tag) {
            mClient.clearCacheByTag(tag);
        }

        public void clearCache() {
            mClient.clearCache();
        }
    }

    /**
     * Turns loader callbacks into posts on the shared handler; an ImageView gets the image as its
     * content, any other view gets it as its background.
     */
    protected class LoaderCallbackWrapper implements LoaderCallback<BitmapDrawable> {

        @Override
        public void onSuccess(final AbstractTask<BitmapDrawable> task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("Loader", "LoadSuccess URL " + task.getResourceMark());
                        Object mark = task.getResourceMark();
                        View tTag = task.getTargetView();
                        BitmapDrawable bd = task.getDataParser().getData();
                        // Only apply if the view is still bound to this resource
                        if (mark.equals(tTag.getTag())) {
                            if (tTag instanceof ImageView) {
                                ((ImageView) tTag).setImageDrawable(bd);
                            } else {
                                tTag.setBackgroundDrawable(bd);
                            }
                        }
                    } catch (LoaderException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFail(final AbstractTask<BitmapDrawable> task) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.i("Loader", "LoadFail URL " + task.getResourceMark());
                        Object mark = task.getResourceMark();
                        View tTag = task.getTargetView();
                        // A view whose tag no longer equals this task's mark is left unchanged, so
                        // a failure from an older request cannot overwrite a newer one.
                        if (mark.equals(tTag.getTag())) {
                            if (mFailResourceId != -1) {
                                if (tTag instanceof ImageView) {
                                    ((ImageView) tTag).setImageResource(mFailResourceId);
                                } else {
                                    tTag.setBackgroundResource(mFailResourceId);
                                }
                            } else {
                                // With no failure id set the background turns black, even on an
                                // ImageView, whose image content stays as it was.
                                tTag.setBackgroundColor(Color.BLACK);
                            }
                        }
                    } catch (LoaderException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
