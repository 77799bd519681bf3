/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$logout$4 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class LogoutFunction implements Function {
  private LogoutFunction() {}

  private static final LogoutFunction INSTANCE = new LogoutFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$logout$4( (java.nio.ByteBuffer) data );
  }
}
