/*
 * Text request that only supplies a StringParser; URL, params, caching and stopping all come from
 * AbstractRequest, with the cache file named by the URL's hash.
 */
package com.org.besth.kukithirdlibs.netcenter.netrequest.request;

import com.org.besth.kukithirdlibs.netcenter.netrequest.enums.RequestMethod;
import com.org.besth.kukithirdlibs.netcenter.netrequest.parser.StringParser;

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public StringParser createDataParser() {
        return new StringParser();
    }
}
