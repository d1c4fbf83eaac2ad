/*
 * Turns a route string into a map of its query parameters. parseUri parses the string as a
 * java.net.URI; on bad syntax it logs the message and returns null. parseParams then splits the
 * decoded query into keys and values. The constructor separately loads a string map from an XML
 * resource through the app context.
 */
package app.route;

import com.jalmenia.briterio.R;

import app.clock.AppServices;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class QueryParser {
    private static String TAG = QueryParser.class.getSimpleName();
    private Map<String, String> routeMap;

    public QueryParser() {
        routeMap = FileIoUtil.parseXmlMap(AppServices.getContext(), R.xml.route_config);
    }

    private static URI parseUri(String path) {
        URI uri = null;
        try {
            uri = new URI(path);
        } catch (URISyntaxException e1) {
            LogUtil.debug(TAG, e1.getMessage());
        }
        return uri;
    }

    /**
     * Returns null both for an unparsable path and for a URI with no query, so only a present
     * query yields a map. Pairs split on & and then on =. A later duplicate key overwrites an
     * earlier one, and a key with no = maps to the empty string, so "a=1&b" gives {a=1, b=""}.
     */
    public static Map<String, String> parseParams(String path) {
        URI uri = parseUri(path);
        if (uri == null) {
            return null;
        }
        String queryString = uri.getQuery();
        Map<String, String> params = null;
        if (queryString != null) {
            params = new HashMap<String, String>();
            String[] paramArray = queryString.split("&");
            for (String par : paramArray) {
                String[] kvp = par.split("=");
                params.put(kvp[0], kvp.length > 1 ? kvp[1] : "");
            }
        }
        return params;
    }
}
