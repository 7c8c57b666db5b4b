// Stand-in for OkGo (not served): the app only creates empty header sets.
package com.lzy.okgo.model;

/**
 * Request headers. The app creates only empty instances and never adds to them, so this stand-in
 * holds nothing.
 */
public class HttpHeaders {
}
