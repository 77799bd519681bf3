/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$handDown$8 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class HandDownFunction implements Function {
  private HandDownFunction() {}

  private static final HandDownFunction INSTANCE = new HandDownFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$handDown$8( (java.nio.ByteBuffer) data );
  }
}
