/*
 * Unlike the singleton mappers, one instance per create call holds a Function and options; each
 * response, cast to android.http.b.b, goes with both to RestService._lambda$observerConnect$1,
 * whose result is returned.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class ConnectObserverFunction implements Function {
  private final Function function;
  private final android.http.a.c options;

  private ConnectObserverFunction(  Function function, android.http.a.c options ) {
    this.function = function;
    this.options = options;
  }

  public static Function create(  Function function, android.http.a.c options ) {
    return new ConnectObserverFunction( function, options);
  }

  @Override
  public Object apply( Object response ) throws Exception {
    return RestService._lambda$observerConnect$1( function, options, (android.http.b.b) response );
  }
}
