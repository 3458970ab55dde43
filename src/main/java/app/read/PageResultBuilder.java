/*
 * Mutable builder for PageResultMessage that appends field entries and sets a value entry on its
 * working instance.
 */
package app.read;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PageResultBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
  public PageResultBuilder(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

  public final void addField(FieldEntry field) {
    // copyOnWrite detaches the working instance first, so messages returned earlier by build stay
    // unchanged.
    this.copyOnWrite();
    PageResultMessage.addField((PageResultMessage)this.instance, field);
  }

  public final void setValue(ValueEntry value) {
    this.copyOnWrite();
    PageResultMessage.setValue((PageResultMessage)this.instance, value);
  }

}
