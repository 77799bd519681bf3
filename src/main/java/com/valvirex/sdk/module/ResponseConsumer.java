/*
 * Adapts ModuleController to an RxJava Consumer: each item is cast to Event and passed with the
 * owner to ModuleController.access$5000; a non-Event item throws ClassCastException.
 */
package com.valvirex.sdk.module;

import com.valvirex.event.Event;

import io.reactivex.functions.Consumer;

/* package */ final class ResponseConsumer implements Consumer {
  private final ModuleController owner;

  private ResponseConsumer( ModuleController owner ) {this.owner = owner;}

  public static Consumer create( ModuleController owner ) {
    return new ResponseConsumer( owner );
  }

  @Override
  public void accept( Object event ) {
    ModuleController.access$5000( owner, (Event) event );
  }
}
