/*
 * Abstract callback that receives a single value of type T through accept.
 */
package com.prinolix.cpucooler.widget.custom.callback;

public abstract class ValueCallback<T> {

    public abstract void accept(T value);

}
