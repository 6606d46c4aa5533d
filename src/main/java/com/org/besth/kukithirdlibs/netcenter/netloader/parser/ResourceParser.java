/*
 * Decodes the drawable resource whose id is the task's mark into a BitmapDrawable. It uses the
 * same bounds pass and 600-pixel power-of-two downsampling as the stream parsers, but reads from
 * the target view's resources instead of a stream.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

import java.io.InputStream;

/**
 * Parser producing a downsampled BitmapDrawable from a drawable resource id
 */
public class ResourceParser extends AbstractParser<BitmapDrawable> {

    /**
     * @param request task whose resource mark is the resource id
     */
    public ResourceParser(AbstractTask<BitmapDrawable> request) {
        super(request);
    }

    /**
     * Decodes the task's resource; the stream is not used
     */
    @Override
    public BitmapDrawable readDataFromStream(InputStream is) throws LoaderException {
        try {
            // The target view supplies the Context whose Resources hold the id.
            Context context = mRequest.getTargetView().getContext();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The mark must be an Integer resource id; getRequest returns the same task as
            // mRequest.
            int rId = (Integer) getRequest().getResourceMark();

            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), rId, opt);

            // Halve until both sides fit within 600 px
            int inSampleSize;
            // For 900 by 900, shift 0 is over 600 and shift 1 gives 450 by 450, so the sample size
            // is 2.
            for (inSampleSize = 0; (opt.outHeight >> inSampleSize > 600 || opt.outWidth >> inSampleSize > 600); inSampleSize++) {
            }
            opt.inSampleSize = (int) Math.pow(2, inSampleSize);
            opt.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), rId, opt);
            mData = new BitmapDrawable(bitmap);
            return mData;

        } catch (OutOfMemoryError e) {
            new LoaderException("readDataFromStream OutOfMemoryError");
            // On OutOfMemoryError the method returns null instead of throwing, and mData keeps its
            // earlier value.
            return null;
        }
    }

    @Override
    public <K extends AbstractTask<BitmapDrawable>> K getRequest() {
        return (K)mRequest;
    }
}
