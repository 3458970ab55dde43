/*
 * Mutable builder for PageListMessage that forwards a page and field entries to the message's
 * static mutators.
 */
package app.read;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PageListBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
  public PageListBuilder(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }

  public final void setPage(PageEntry page) {
    // Copy before mutating so a message already returned by build is not altered.
    this.copyOnWrite();
    PageListMessage.setPage((PageListMessage)this.instance, page);
  }

  public final void addField(FieldEntry field) {
    this.copyOnWrite();
    PageListMessage.addField((PageListMessage)this.instance, field);
  }

}
