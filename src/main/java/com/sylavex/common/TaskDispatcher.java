/*
 * Accepts a RequestInfo describing a request to be carried out.
 */
package com.sylavex.common;

public interface TaskDispatcher {

    void dispatch(RequestInfo info);
}
