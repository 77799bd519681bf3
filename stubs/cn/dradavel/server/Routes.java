/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): a module of paths.
 */
package cn.dradavel.server;

/**
 * A module of paths, e.g. the sign-in paths. Every class in package {@code cn.dradavel.server.routes}
 * that implements this interface (public, with a public no-argument constructor) is found when the
 * server starts and asked to {@link #register} its paths; nothing else needs to change to add one.
 */
public interface Routes {

    void register(Router router);
}
