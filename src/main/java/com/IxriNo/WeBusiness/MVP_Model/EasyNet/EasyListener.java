/*
 * Defines the callbacks that one request reports to; EasyNet posts them to the main thread. The
 * two onFailure defaults forward to each other at most once, so a listener may override either
 * form and still receive every failure.
 */
package com.IxriNo.WeBusiness.MVP_Model.EasyNet;

/**
 * Callbacks of one request. EasyNet delivers them on the main thread, in the order
 * onPerform, then onSuccess or onFailure, then onComplete.
 * <p>
 * An interface with one abstract method, because callers pass it both as anonymous classes and
 * as two-argument lambdas (code, json) -> {...}, which stand for onSuccess.
 */
public interface EasyListener {

    //请求发送前
    default void onPerform() {
    }

    /**
     * @param requestId the result code (200 when the response handler reports success)
     * @param json      the parsed response
     */
    void onSuccess(int requestId, Object json);

    /**
     * Failure with a result object (the response JSON or an exception). A listener may override
     * this form or {@link #onFailure(int, String)}: by default a value that is not a String is
     * passed on to the String form as text.
     */
    default void onFailure(int requestId, Object result) {
        // Trace: EasyNet calls onFailure(800, "java.io.IOException: ...") with a String, which by
        // default goes to this form and stops here. A non-String result is passed once to the
        // String form. If neither form is overridden, the failure is dropped.
        if (!(result instanceof String)) {
            onFailure(requestId, String.valueOf(result));
        }
    }

    /**
     * Failure with a message. By default it is passed on to {@link #onFailure(int, Object)}, which
     * stops there because the value is a String, so the two forms never call each other in a loop.
     */
    default void onFailure(int requestId, String message) {
        onFailure(requestId, (Object) message);
    }

    //请求结束后，无论成功或失败
    default void onComplete() {
    }
}
