/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): one path.
 */
package cn.dradavel.server;

/**
 * Answers one path. The returned object is sent as JSON: a {@link com.google.gson.JsonElement} as
 * it is, anything else (Map, List, bean) through Gson. Use {@link Reply} for the app's envelope
 * {@code {"httpcode":..,"message":..,"data":..}}. An exception gives HTTP 500.
 */
public interface Route {

    Object answer(Request request) throws Exception;
}
