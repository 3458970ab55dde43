package app.read;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class FieldListMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private static final FieldListMessage DEFAULT_INSTANCE;
  public static final int FIELDS_FIELD_NUMBER = 2;
  private static volatile Parser<FieldListMessage> PARSER;
  private Internal.ProtobufList<FieldEntry> fields_ = emptyProtobufList();

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch(method) {
    case NEW_MUTABLE_INSTANCE:
      return new FieldListMessage();
    case NEW_BUILDER:
      return new FieldListBuilder(DEFAULT_INSTANCE);
    case BUILD_MESSAGE_INFO:
      Object[] objects = new Object[]{"fields_", FieldEntry.class};
      return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0001\u0000\u0002\u001b", objects);
    case GET_DEFAULT_INSTANCE:
      return DEFAULT_INSTANCE;
    case GET_PARSER:
      // Lazily create the parser with double-checked locking.
      Parser<FieldListMessage> parser = PARSER;
      if (parser == null) {
        synchronized(FieldListMessage.class) {
          parser = PARSER;
          if (parser == null) {
            DefaultInstanceBasedParser newParser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            PARSER = newParser;
            parser = newParser;
          }
        }
      }

      return parser;
    case GET_MEMOIZED_IS_INITIALIZED:
      return (byte)1;
    case SET_MEMOIZED_IS_INITIALIZED:
      return null;
    default:
      throw new UnsupportedOperationException();
    }
  }

  static {
    FieldListMessage defaultInstance = new FieldListMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(FieldListMessage.class, defaultInstance);
  }
}
