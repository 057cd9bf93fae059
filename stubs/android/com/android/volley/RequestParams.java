package com.android.volley;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the RequestParams of the modified Volley the app was built with (stock Volley has
 * none): string body parameters kept in the order they were added.
 */
public class RequestParams {
    private final Map<String, StringContent> stringsParams = new LinkedHashMap<String, StringContent>();

    public void addBodyParameter(String key, String value) {
        stringsParams.put(key, new StringContent(value));
    }

    public Map<String, StringContent> getStringsParams() {
        return stringsParams;
    }

    /**
     * 字符串参数值
     */
    public static class StringContent {
        private final String value;

        public StringContent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
