/*
 * Shared singleton RxJava Function mapping each item, cast to ByteBuffer, through
 * RestService._lambda$checkRecordingPermission$10; a non-ByteBuffer item throws
 * ClassCastException.
 */
package com.valvirex.sdk.module.rest;

import io.reactivex.functions.Function;

import java.nio.ByteBuffer;

final class CheckRecordingPermissionFunction implements Function {
  private CheckRecordingPermissionFunction() {}

  private static final CheckRecordingPermissionFunction INSTANCE = new CheckRecordingPermissionFunction();

  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply( Object data ) throws Exception {
    return RestService._lambda$checkRecordingPermission$10( (ByteBuffer) data );
  }
}
