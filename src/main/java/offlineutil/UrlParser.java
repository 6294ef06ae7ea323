/*
 * Splits a URL with plain index searches and no validation or decoding. Pieces are cut from the
 * end: the fragment after the first '#', then the query after the first '?', then the scheme
 * before "://", and finally the host part up to the first '/'.
 */
package offlineutil;

/**
 * Splits a URL into scheme, host part, path, query and fragment.
 */
public class UrlParser {

    public static class ParsedUrl {
        public String scheme;
        public String authority = "";
        public String path = "";
        public String query;
        public String fragment;

        /**
         * The URL without its scheme, "host/path?query#fragment": what a fallback base URL is
         * followed by.
         */
        @Override
        public String toString() {
            // An empty query is dropped together with its '?', but an empty fragment is still
            // written as "#".
            return authority + path + (query == null || query.isEmpty() ? "" : "?" + query)
                    + (fragment == null ? "" : "#" + fragment);
        }
    }

    public static ParsedUrl parse(String url) {
        ParsedUrl parsed = new ParsedUrl();
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            parsed.fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        int question = rest.indexOf('?');
        if (question >= 0) {
            parsed.query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        int schemeEnd = rest.indexOf("://");
        if (schemeEnd >= 0) {
            parsed.scheme = rest.substring(0, schemeEnd);
            rest = rest.substring(schemeEnd + 3);
        }
        int slash = rest.indexOf('/');
        parsed.authority = slash >= 0 ? rest.substring(0, slash) : rest;
        // Without a '/' the whole rest is the authority and the path stays "", so "h?x" gives
        // authority "h" and query "x".
        parsed.path = slash >= 0 ? rest.substring(slash) : "";
        return parsed;
    }
}
