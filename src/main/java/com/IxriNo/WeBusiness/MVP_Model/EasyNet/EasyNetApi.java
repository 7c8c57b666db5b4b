/*
 * Holds the fixed description of one endpoint. EasyRequestConfig maps values onto it and EasyNet
 * sends it. Only the parameter names are kept, in their declared order.
 */
package com.IxriNo.WeBusiness.MVP_Model.EasyNet;

import java.util.ArrayList;
import java.util.List;

/**
 * Description of one endpoint: request id, full URL, description, HTTP method and its parameters.
 */
public class EasyNetApi {
    //请求编号，响应处理时用来区分接口（不唯一）
    public final int Id;
    final String url;
    final EasyRequestType type;
    //参数名，按声明顺序
    final List<String> paramNames = new ArrayList<>();

    /**
     * @param id          request id, handed back to the response handler
     * @param url         full URL of the endpoint
     * @param description human-readable name of the endpoint (not sent)
     * @param type        GET or POST
     * @param reserved    every declaration passes 0 and nothing in the sources shows its meaning;
     *                    it is not used
     * @param params      pairs of (parameter name, parameter description); the names, in this
     *                    order, are the keys for the values of an {@link EasyRequestConfig}
     */
    public EasyNetApi(int id, String url, String description, EasyRequestType type, int reserved, String... params) {
        this.Id = id;
        this.url = url;
        this.type = type;
        // Takes every even index as a name, so ("uid", "user id", "page", "page number") gives
        // [uid, page]; with an odd count the last name is still kept.
        for (int i = 0; i < params.length; i += 2) {
            paramNames.add(params[i]);
        }
    }
}
