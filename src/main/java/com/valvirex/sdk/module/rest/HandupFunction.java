/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$handup$7 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class HandupFunction implements Function {
  private HandupFunction() {}

  private static final HandupFunction INSTANCE = new HandupFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$handup$7( (java.nio.ByteBuffer) data );
  }
}
