/*
 * Builder for ProtoMessage, started from ProtoMessage.DEFAULT_INSTANCE.
 */
package unnamed;

public final class ProtoBuilder extends MessageBuilder<ProtoMessage, ProtoBuilder> implements MessageView {
  public ProtoBuilder(BuilderToken token) {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }
}
