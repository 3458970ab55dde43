/*
 * Holds shared gRPC method descriptors, one static field per call type.
 */
package app.read;

import io.grpc.MethodDescriptor;

public abstract class MethodDescriptors {
  /**
   * Volatile so a descriptor stored by one thread is seen by reads on other threads.
   */
  public static volatile MethodDescriptor bidiStreamMethod;
  public static volatile MethodDescriptor clientStreamMethod;
  public static volatile MethodDescriptor healthMethod;
  public static volatile MethodDescriptor serverStreamMethod;
  public static volatile MethodDescriptor unaryMethod;
}
