package com.IxriNo.WeBusiness.MVP_Model.EasyNet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the static method that {@link EasyNet#init(Class)} binds as the handler of every HTTP
 * response. Its parameters must be {@code (EasyNetApi, okhttp3.Response, EasyListener)}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindEasyResponseMethod {
}
