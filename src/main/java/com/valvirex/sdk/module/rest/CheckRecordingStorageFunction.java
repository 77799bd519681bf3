/*
 * Shared singleton RxJava Function: casts each item to ByteBuffer and returns
 * RestService._lambda$CheckRecordingStorage$11 applied to it.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

final class CheckRecordingStorageFunction implements Function {
  private CheckRecordingStorageFunction() {}

  private static final CheckRecordingStorageFunction INSTANCE = new CheckRecordingStorageFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$CheckRecordingStorage$11( (java.nio.ByteBuffer) data );
  }
}
