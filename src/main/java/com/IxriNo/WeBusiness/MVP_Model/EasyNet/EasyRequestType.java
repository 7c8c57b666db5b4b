package com.IxriNo.WeBusiness.MVP_Model.EasyNet;

/**
 * HTTP method of an {@link EasyNetApi}.
 */
public enum EasyRequestType {
    //参数放在URL的查询串中
    GET,
    //参数放在请求体中
    POST
}
