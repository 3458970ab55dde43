/*
 * Asynchronous gRPC client stub bound to a channel and call options.
 */
package app.read;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.stub.AbstractAsyncStub;

public final class ServiceAsyncStub extends AbstractAsyncStub<ServiceAsyncStub> {
  public ServiceAsyncStub(Channel channel, CallOptions callOptions) {
    super(channel, callOptions);
  }

  /**
   * The stub base class calls this from its with* methods to return a reconfigured copy.
   */
  @Override
  public final ServiceAsyncStub build(Channel channel, CallOptions callOptions) {
    return new ServiceAsyncStub(channel, callOptions);
  }
}
