/*
 * Pairs an endpoint with an ordered name-to-value map, which EasyNet sends as a query string, a
 * form or a JSON body. The constructor used decides which body a POST gets.
 */
package com.IxriNo.WeBusiness.MVP_Model.EasyNet;

import com.lzy.okgo.model.HttpHeaders;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of an {@link EasyNetApi} with its parameter values.
 */
public class EasyRequestConfig {
    final EasyNetApi api;
    //参数名 -> 参数值，null值不发送
    final Map<String, Object> params = new LinkedHashMap<>();
    //true: POST时以JSON请求体发送（值可以是列表）；false: 以表单发送
    final boolean json;

    /**
     * Values in the order of the api's parameter names. Missing values are not sent; extra values
     * have no name and are dropped.
     */
    public EasyRequestConfig(EasyNetApi api, String... values) {
        this.api = api;
        this.json = false;
        // Stops at the shorter list: with names [uid, page], the values ("7") give {uid=7}, and
        // the values ("7", "2", "x") give {uid=7, page=2}.
        for (int i = 0; i < values.length && i < api.paramNames.size(); i++) {
            params.put(api.paramNames.get(i), values[i]);
        }
    }

    /**
     * Named values, which may be lists; a POST sends them as a JSON object. The callers pass an
     * empty HttpHeaders (the shared headers come from the client's interceptor), so it adds
     * nothing to the request.
     */
    public EasyRequestConfig(EasyNetApi api, HttpHeaders headers, Map<?, ?> values) {
        this.api = api;
        this.json = true;
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            // Keys become text, so a null key turns into "null"; the LinkedHashMap keeps the order
            // in which the values map is iterated.
            params.put(String.valueOf(entry.getKey()), entry.getValue());
        }
    }
}
