/*
 * Sends GET requests with query parameters and retries them across alternative addresses.
 * requestWithFallback builds a list of URLs from a cached record plus the original URL and tries
 * each one through a RequestStrategy. It reports every attempt's duration and estimated size back
 * to the record, and the first non-empty response wins. The size helpers pick a formula by
 * strategy type.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class RequestUtils {
    // Rough size estimate of a request and its response in bytes
    public static int estimateSize(int urlLength, int contentLength) {
        int overhead = 1080;
        // Integer division adds 132 for each whole 1448 in contentLength plus 243. For example,
        // urlLength 50 and contentLength 2000 give 132 + 1080 + 50 + 2000 = 3262, while
        // contentLength 1000 gives 0 + 1080 + 50 + 1000 = 2130.
        int headerEstimate = ((contentLength + 243) / 1448) * 132;
        return headerEstimate + overhead + urlLength + contentLength;
    }

    public static int estimateTotalSize(int urlLength, int paramsLength, int bodyLength) {
        int overhead = 1011;
        // Same shape, keyed on paramsLength plus 200. For example, url 50, params 300 and body
        // 1000 give 0 + 1011 + 300 + 50 + 1000 = 2361.
        int headerEstimate = ((paramsLength + 200) / 1448) * 132;
        return headerEstimate + overhead + paramsLength + urlLength + bodyLength;
    }

    public static int estimateRequestSize(RequestStrategy strategy, String url, List<QueryParam> params, String content) {
        if (strategy.getType() == 1) {
            return estimateSize(url.length(), utf8ByteLength(content));
        }
        if (strategy.getType() == 2) {
            return estimateTotalSize(url.length(), paramsByteLength(params), utf8ByteLength(content));
        }
        // Strategy types other than 1 and 2 get -1.
        return -1;
    }

    public static int utf8ByteLength(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                // A null or empty string counts as 0 bytes.
                return 0;
            }
            return value.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    public static int paramsByteLength(List<QueryParam> list) {
        // Counts characters rather than encoded bytes and doubles the sum. A null list, empty
        // keys or empty values add nothing.
        if (list == null) {
            return 0;
        }
        int total = 0;
        for (QueryParam param : list) {
            if (!TextUtils.isEmpty(param.getKey())) {
                total += param.getKey().length();
            }
            if (!TextUtils.isEmpty(param.getValue())) {
                total += param.getValue().length();
            }
        }
        // For example, a single pair "id" and "42" gives (2 + 2) * 2 = 8.
        return total * 2;
    }

    public static class DefaultRequest extends RequestStrategy {
        public DefaultRequest() {
            super(1);
        }

        @Override
        public String fetch(Context context, String url, List<QueryParam> list) throws MalformedURLException {
            URL requestUrl;
            // A null list requests the URL as given; otherwise each pair is appended URL-encoded
            // by Uri.Builder.
            if (list == null) {
                requestUrl = new URL(url);
            } else {
                Uri.Builder buildUpon = Uri.parse(url).buildUpon();
                for (QueryParam param : list) {
                    buildUpon.appendQueryParameter(param.getKey(), param.getValue());
                }
                requestUrl = new URL(buildUpon.toString());
            }
            return NetworkUtils.get(context, requestUrl);
        }
    }

    public static String request(Context context, String url, List<QueryParam> list) {
        return requestWithFallback(context, url, list, new DefaultRequest(), true);
    }

    // Tries the cached alternative urls and the original one until a request returns content
    public static String requestWithFallback(Context context, String originUrl, List<QueryParam> params, RequestStrategy strategy, boolean useCache) {
        // Returns null at once when there is no network.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return null;
        }
        try {
            ArrayList<String> urls = new ArrayList<>();
            CacheRecord cacheRecord = null;
            if (useCache) {
                cacheRecord = CacheManager.getInstance().getRecord(originUrl);
                if (cacheRecord != null) {
                    // When a record exists, its list for this URL replaces the empty one. The
                    // original URL is appended only if absent, so it is never tried twice and,
                    // when added, comes last.
                    urls = cacheRecord.getUrls(originUrl);
                }
            }
            if (!urls.contains(originUrl)) {
                urls.add(originUrl);
            }
            String result = null;
            for (String currentUrl : urls) {
                ArrayList<QueryParam> requestParams = null;
                if (params != null) {
                    // Each attempt gets its own copy of the parameters, so changes a strategy
                    // makes to the list do not carry over into the next URL.
                    requestParams = new ArrayList(params);
                }
                long startTime = System.currentTimeMillis();
                try {
                    if (!strategy.canRequest(context, currentUrl, requestParams)) {
                        // A strategy refusing a URL stops the whole loop and returns the previous
                        // attempt's result, which is null or empty.
                        return result;
                    }
                    result = strategy.fetch(context, currentUrl, requestParams);
                    if (TextUtils.isEmpty(result)) {
                        if (cacheRecord != null) {
                            // An empty response counts as a failure, and the loop moves on to the
                            // next URL.
                            cacheRecord.onFailure(currentUrl, System.currentTimeMillis() - startTime, estimateRequestSize(strategy, currentUrl, requestParams, result), null);
                        }
                    } else {
                        if (cacheRecord != null) {
                            cacheRecord.onSuccess(currentUrl, System.currentTimeMillis() - startTime, estimateRequestSize(strategy, currentUrl, requestParams, result));
                        }
                        return result;
                    }
                } catch (IOException e) {
                    if (cacheRecord != null) {
                        // An I/O error is recorded with the elapsed time, and the next URL is
                        // tried.
                        cacheRecord.onFailure(currentUrl, System.currentTimeMillis() - startTime, estimateRequestSize(strategy, currentUrl, requestParams, result), e);
                    }
                    e.printStackTrace();
                }
            }
            // Once every URL has failed, this is null or an empty response.
            return result;
        } catch (MalformedURLException e) {
            // A malformed URL aborts all remaining attempts.
            e.printStackTrace();
            return null;
        }
    }
}
