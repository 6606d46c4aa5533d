/*
 * Decodes a stream into a BitmapDrawable scaled down so that neither side is over 600 pixels. The
 * stream is first copied fully into memory and then decoded twice from the same bytes: once for
 * the bounds only, and once with the chosen power-of-two sample size.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDrawableParser extends AbstractParser<BitmapDrawable> {
    public BitmapDrawableParser(AbstractTask<BitmapDrawable> request) {
        super(request);
    }

    @Override
    public BitmapDrawable readDataFromStream(InputStream is) throws LoaderException{
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // Buffering is needed because the bytes are decoded twice and a stream can be read
            // only once.
            ByteArrayOutputStream baos =  readIs(is);
            BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opt);

            // Halve until both sides fit within 600 px
            int inSampleSize;
            // Finds the smallest shift that brings both sides to 600 or less; for 2000 by 1500 the
            // shifts give 1000 by 750 and then 500 by 375, so the loop stops at 2.
            for (inSampleSize = 0; (opt.outHeight >> inSampleSize > 600 || opt.outWidth >> inSampleSize > 600); inSampleSize++) {
            }

            // 2 raised to the shift, here 4, is the sample size handed to the decoder.
            opt.inSampleSize = (int) Math.pow(2, inSampleSize);
            opt.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opt);
            mData = new BitmapDrawable(bitmap);
            return mData;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new LoaderException("readDataFromStream OutofMemoryError");
        } catch (IOException e) {
            e.printStackTrace();
            throw new LoaderException("readDataFrom InputStream Error");
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until end of stream; the stream is not closed here.
     */
    protected ByteArrayOutputStream readIs(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.flush();
        return out;
    }

    @Override
    public <T extends AbstractTask<BitmapDrawable>> T getRequest() {
        return (T) mRequest;
    }
}
