package app.support;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Kind 0 runs the provider's callable on the SDK executor: its value becomes the provider's source,
 * and the provider's latch is released whether or not the call succeeds.
 */
public final class EmulatorChecker implements Callable<Object> {
  public final MultiStepProvider provider;
  public final Callable callable;
  public final int kind;

  public EmulatorChecker(MultiStepProvider provider, Callable callable, int kind) {
    this.provider = provider;
    this.callable = callable;
    this.kind = kind;
  }

  @Override
  public Object call() throws Exception {
    try {
      this.provider.source = this.callable.call();
    } finally {
      ((CountDownLatch) this.provider.helper).countDown();
    }
    return null;
  }
}
