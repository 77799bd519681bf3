/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$login$3 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class LoginFunction implements Function {
  private LoginFunction() {}

  private static final LoginFunction INSTANCE = new LoginFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$login$3( (java.nio.ByteBuffer) data );
  }
}
