/*
 * Runs the same two-pass decode as the drawable parser but stores the Bitmap itself in mData. The
 * stream is buffered, its bounds are read without allocating pixels, and the real decode uses a
 * power-of-two sample size.
 */
package com.org.besth.kukithirdlibs.netcenter.netloader.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.org.besth.kukithirdlibs.netcenter.netloader.exeception.LoaderException;
import com.org.besth.kukithirdlibs.netcenter.netloader.request.AbstractTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Parser producing a downsampled Bitmap
 */
public class BitmapParser extends AbstractParser<Bitmap> {

    /**
     * @param request task whose data is parsed
     */
    public BitmapParser(AbstractTask<Bitmap> request) {
        super(request);
    }
    /**
     * Decodes a Bitmap from the stream
     */
    @Override
    public Bitmap readDataFromStream(InputStream is) throws LoaderException{
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeByteArray fills only outWidth and outHeight and
            // allocates no pixels.
            opt.inJustDecodeBounds = true;
            ByteArrayOutputStream baos =  readIs(is);
            BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opt);

            // Halve until both sides fit within 600 px
            int inSampleSize;
            // The comparison is strict, so a side of exactly 600 fits; 1200 by 800 stops at shift
            // 1 with 600 by 400. If the bounds could not be read the sizes are -1 and the shift
            // stays 0.
            for (inSampleSize = 0; (opt.outHeight >> inSampleSize > 600 || opt.outWidth >> inSampleSize > 600); inSampleSize++) {
            }

            // Shift 1 gives a sample size of 2, which halves each side.
            opt.inSampleSize = (int) Math.pow(2, inSampleSize);
            opt.inJustDecodeBounds = false;

            // The second decode reads the same buffered bytes as the bounds pass.
            mData = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opt);
            return mData;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new LoaderException("readDataFromStream OutofMemoryError");
        } catch (IOException e) {
            e.printStackTrace();
            throw new LoaderException("readDataFrom InputStream Error");
        }
    }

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
    public <T extends AbstractTask<Bitmap>> T getRequest() {
        return (T) mRequest;
    }
}
