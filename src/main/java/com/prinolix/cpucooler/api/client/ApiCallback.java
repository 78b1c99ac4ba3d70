/*
 * Result receiver for enqueued requests; only onSuccess must be overridden.
 */
package com.prinolix.cpucooler.api.client;

public abstract class ApiCallback<T> {
    public abstract void onSuccess(T t);

    public void onFailure(String error) {

    }

    public void onPrepare() {

    }

}
