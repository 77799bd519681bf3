/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 */
package com.lzy.okgo.convert;

/**
 * Turns the raw okhttp answer into the object handed to the callback. Called on the network
 * thread, before anything is delivered to the main thread.
 */
public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
