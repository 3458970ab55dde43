/*
 * Lets gRPC stub helpers create ServiceAsyncStub instances from any channel and call options.
 */
package app.read;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.stub.AbstractStub;

public final class AsyncStubFactory implements AbstractStub.StubFactory<ServiceAsyncStub> {
  @Override
  public final ServiceAsyncStub newStub(Channel channel, CallOptions callOptions) {
    return new ServiceAsyncStub(channel, callOptions);
  }
}
