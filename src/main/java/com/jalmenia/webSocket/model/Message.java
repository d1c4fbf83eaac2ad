package com.jalmenia.webSocket.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class Message {
  /**
   * Protobuf enum {@code ChannelType}
   */
  public enum ChannelType
      implements ProtocolMessageEnum {
    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0, 0),
    /**
     * <code>VIDEO = 1;</code>
     */
    VIDEO(1, 1),
    /**
     * <code>CHATROOM = 2;</code>
     */
    CHATROOM(2, 2),
    ;

    /**
     * <code>UNKNOWN = 0;</code>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <code>VIDEO = 1;</code>
     */
    public static final int VIDEO_VALUE = 1;
    /**
     * <code>CHATROOM = 2;</code>
     */
    public static final int CHATROOM_VALUE = 2;


    @Override
    public final int getNumber() { return value; }

    public static ChannelType valueOf(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return VIDEO;
        case 2: return CHATROOM;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ChannelType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static Internal.EnumLiteMap<ChannelType>
        internalValueMap =
          new Internal.EnumLiteMap<ChannelType>() {
            public ChannelType findValueByNumber(int number) {
              return ChannelType.valueOf(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return Message.getDescriptor().getEnumTypes().get(0);
    }

    private static final ChannelType[] VALUES = values();

    public static ChannelType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private ChannelType(int index, int value) {
      this.index = index;
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:ChannelType)
  }

  public interface ProtocolOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Protobuf type {@code Protocol}
   */
  public static final class Protocol extends
      GeneratedMessageV3 implements
      Message.ProtocolOrBuilder {
    public static Parser<Protocol> PARSER =
        new com.google.protobuf.AbstractParser<Protocol>() {
          @Override
          public Protocol parsePartialFrom(
              com.google.protobuf.CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return parseMessage(input, extensionRegistry);
          }

          public Protocol parseMessage(
              com.google.protobuf.CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new Protocol(input, extensionRegistry);
          }
        };

    public com.google.protobuf.Message.Builder toBuilder() {
      return toBuilderFromThis();
    }

    // Use Protocol.newBuilder() to construct.
    private Protocol(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private Protocol(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final Protocol defaultInstance;
    public static Protocol getDefaultInstance() {
      return defaultInstance;
    }

    public Protocol getDefaultInstanceForType() {
      return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private Protocol(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 10: {
              ByteString bs = input.readBytes();
              this.bitField0_ |= 0x00000001;
              this.version_ = bs;
              break;
            }
            case 16: {
              int rawValue = input.readEnum();
              Command value = Command.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                this.bitField0_ |= 0x00000002;
                this.command_ = value;
              }
              break;
            }
            case 24: {
              this.bitField0_ |= 0x00000004;
              this.sequence_ = input.readUInt32();
              break;
            }
            case 32: {
              this.bitField0_ |= 0x00000008;
              this.timestamp_ = input.readInt64();
              break;
            }
            case 42: {
              this.bitField0_ |= 0x00000010;
              this.body_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return protocolDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return protocolFieldAccessorTable.ensureFieldAccessorsInitialized(
              Message.Protocol.class, Message.Protocol.ProtocolBuilder.class);
    }

    @Override
    public Parser<Protocol> getParserForType() {
      return PARSER;
    }

    /**
     * Protobuf enum {@code Protocol.Command}
     */
    public enum Command
        implements ProtocolMessageEnum {
      /**
       * <code>UNKNOWN = 0;</code>
       */
      UNKNOWN(0, 0),
      /**
       * <code>LOGIN = 1;</code>
       */
      LOGIN(1, 1),
      /**
       * <code>SUBSCRIBE_CHANNEL = 100;</code>
       */
      SUBSCRIBE_CHANNEL(2, 100),
      /**
       * <code>UNSUBSCRIBE_CHANNEL = 101;</code>
       */
      UNSUBSCRIBE_CHANNEL(3, 101),
      /**
       * <code>VIDEO_CHANNEL_PUSH = 100000;</code>
       */
      VIDEO_CHANNEL_PUSH(4, 100000),
      ;

      /**
       * <code>UNKNOWN = 0;</code>
       */
      public static final int UNKNOWN_VALUE = 0;
      /**
       * <code>LOGIN = 1;</code>
       */
      public static final int LOGIN_VALUE = 1;
      /**
       * <code>SUBSCRIBE_CHANNEL = 100;</code>
       */
      public static final int SUBSCRIBE_CHANNEL_VALUE = 100;
      /**
       * <code>UNSUBSCRIBE_CHANNEL = 101;</code>
       */
      public static final int UNSUBSCRIBE_CHANNEL_VALUE = 101;
      /**
       * <code>VIDEO_CHANNEL_PUSH = 100000;</code>
       */
      public static final int VIDEO_CHANNEL_PUSH_VALUE = 100000;


      @Override
      public final int getNumber() { return value; }

      public static Command valueOf(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return LOGIN;
          case 100: return SUBSCRIBE_CHANNEL;
          case 101: return UNSUBSCRIBE_CHANNEL;
          case 100000: return VIDEO_CHANNEL_PUSH;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<Command>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static Internal.EnumLiteMap<Command>
          internalValueMap =
            new Internal.EnumLiteMap<Command>() {
              public Command findValueByNumber(int number) {
                return Command.valueOf(number);
              }
            };

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return Message.Protocol.getDescriptor().getEnumTypes().get(0);
      }

      private static final Command[] VALUES = values();

      public static Command valueOf(
          Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      private final int index;
      private final int value;

      private Command(int index, int value) {
        this.index = index;
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:Protocol.Command)
    }

    private int bitField0_;
    public static final int VERSION_FIELD_NUMBER = 1;
    private Object version_;
    /**
     * <code>optional string version = 1;</code>
     */
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string version = 1;</code>
     */
    public String getVersion() {
      Object ref = version_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          version_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string version = 1;</code>
     */
    public ByteString
        getVersionBytes() {
      Object ref = version_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        version_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int COMMAND_FIELD_NUMBER = 2;
    private Command command_;
    /**
     * <code>optional .Protocol.Command command = 2;</code>
     */
    public boolean hasCommand() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .Protocol.Command command = 2;</code>
     */
    public Command getCommand() {
      return command_;
    }

    public static final int SEQUENCE_FIELD_NUMBER = 3;
    private int sequence_;
    /**
     * <code>optional uint32 sequence = 3;</code>
     */
    public boolean hasSequence() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional uint32 sequence = 3;</code>
     */
    public int getSequence() {
      return sequence_;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 4;
    private long timestamp_;
    /**
     * <code>optional int64 timestamp = 4;</code>
     */
    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional int64 timestamp = 4;</code>
     */
    public long getTimestamp() {
      return timestamp_;
    }

    public static final int BODY_FIELD_NUMBER = 5;
    private ByteString body_;
    /**
     * <code>optional bytes body = 5;</code>
     */
    public boolean hasBody() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bytes body = 5;</code>
     */
    public ByteString getBody() {
      return body_;
    }

    private void initFields() {
      version_ = "";
      command_ = Command.UNKNOWN;
      sequence_ = 0;
      timestamp_ = 0L;
      body_ = ByteString.EMPTY;
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getVersionBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, command_.getNumber());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeUInt32(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt64(4, timestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, body_);
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getVersionBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeEnumSize(2, command_.getNumber());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeUInt32Size(3, sequence_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeInt64Size(4, timestamp_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeBytesSize(5, body_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Protocol parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Protocol parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Protocol parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static Protocol parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Protocol parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Protocol parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static Protocol parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static Protocol parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static Protocol parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static Protocol parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ProtocolBuilder newBuilder() { return ProtocolBuilder.create(); }
    public ProtocolBuilder newBuilderForType() { return newBuilder(); }
    public static ProtocolBuilder newBuilder(Protocol prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ProtocolBuilder toBuilderFromThis() { return newBuilder(this); }

    @Override
    protected ProtocolBuilder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      ProtocolBuilder builder = new ProtocolBuilder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code Protocol}
     */
    public static final class ProtocolBuilder extends
        GeneratedMessageV3.Builder<ProtocolBuilder> implements
        Message.ProtocolOrBuilder {
      @Override
      public ProtocolBuilder clone() {
        return cloneBuilder();
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return protocolFieldAccessorTable.ensureFieldAccessorsInitialized(
                Message.Protocol.class, Message.Protocol.ProtocolBuilder.class);
      }

      // Construct using Protocol.newBuilder()
      private ProtocolBuilder() {
        maybeForceBuilderInitialization();
      }

      private ProtocolBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      private static ProtocolBuilder create() {
        return new ProtocolBuilder();
      }

      public ProtocolBuilder cloneBuilder() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return protocolDescriptor;
      }

      @Override
      public Protocol getDefaultInstanceForType() {
        return Protocol.getDefaultInstance();
      }

      public Protocol build() {
        Protocol result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Protocol buildPartial() {
        Protocol result = new Protocol(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.version_ = version_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.command_ = command_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sequence_ = sequence_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.timestamp_ = timestamp_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.body_ = body_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public ProtocolBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof Protocol) {
          return mergeFrom((Protocol)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ProtocolBuilder mergeFrom(Protocol other) {
        if (other == Protocol.getDefaultInstance()) return this;
        if (other.hasVersion()) {
          bitField0_ |= 0x00000001;
          version_ = other.version_;
          onChanged();
        }
        if (other.hasCommand()) {
          setCommand(other.getCommand());
        }
        if (other.hasSequence()) {
          setSequence(other.getSequence());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasBody()) {
          setBody(other.getBody());
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public ProtocolBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Protocol parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Protocol) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private Object version_ = "";
      /**
       * <code>optional string version = 1;</code>
       */
      public ProtocolBuilder setVersion(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        version_ = value;
        onChanged();
        return this;
      }

      private Command command_ = Command.UNKNOWN;
      /**
       * <code>optional .Protocol.Command command = 2;</code>
       */
      public ProtocolBuilder setCommand(Command value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        command_ = value;
        onChanged();
        return this;
      }

      private int sequence_;
      /**
       * <code>optional uint32 sequence = 3;</code>
       */
      public ProtocolBuilder setSequence(int value) {
        bitField0_ |= 0x00000004;
        sequence_ = value;
        onChanged();
        return this;
      }

      private long timestamp_;
      /**
       * <code>optional int64 timestamp = 4;</code>
       */
      public ProtocolBuilder setTimestamp(long value) {
        bitField0_ |= 0x00000008;
        timestamp_ = value;
        onChanged();
        return this;
      }

      private ByteString body_ = ByteString.EMPTY;
      /**
       * <code>optional bytes body = 5;</code>
       */
      public ProtocolBuilder setBody(ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        body_ = value;
        onChanged();
        return this;
      }

      public boolean hasVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public String getVersion() {
        Object ref = version_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            version_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      public ByteString
          getVersionBytes() {
        Object ref = version_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          version_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public ProtocolBuilder setVersionBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        version_ = value;
        onChanged();
        return this;
      }

      public ProtocolBuilder clearVersion() {
        bitField0_ = (bitField0_ & ~0x00000001);
        version_ = Protocol.getDefaultInstance().getVersion();
        onChanged();
        return this;
      }

      public boolean hasCommand() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public Command getCommand() {
        return command_;
      }

      public ProtocolBuilder clearCommand() {
        bitField0_ = (bitField0_ & ~0x00000002);
        command_ = Command.UNKNOWN;
        onChanged();
        return this;
      }

      public boolean hasSequence() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }

      public int getSequence() {
        return sequence_;
      }

      public ProtocolBuilder clearSequence() {
        bitField0_ = (bitField0_ & ~0x00000004);
        sequence_ = 0;
        onChanged();
        return this;
      }

      public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }

      public long getTimestamp() {
        return timestamp_;
      }

      public ProtocolBuilder clearTimestamp() {
        bitField0_ = (bitField0_ & ~0x00000008);
        timestamp_ = 0L;
        onChanged();
        return this;
      }

      public boolean hasBody() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }

      public ByteString getBody() {
        return body_;
      }

      public ProtocolBuilder clearBody() {
        bitField0_ = (bitField0_ & ~0x00000010);
        body_ = ByteString.EMPTY;
        onChanged();
        return this;
      }
      // @@protoc_insertion_point(builder_scope:Protocol)
    }

    static {
      defaultInstance = new Protocol(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:Protocol)
  }

  public interface ChannelSubscribeRequestOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Protobuf type {@code ChannelSubscribeRequest}
   */
  public static final class ChannelSubscribeRequest extends
      GeneratedMessageV3 implements
      Message.ChannelSubscribeRequestOrBuilder {
    public static Parser<ChannelSubscribeRequest> PARSER =
        new com.google.protobuf.AbstractParser<ChannelSubscribeRequest>() {
          @Override
          public ChannelSubscribeRequest parsePartialFrom(
              com.google.protobuf.CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return parseMessage(input, extensionRegistry);
          }

          public ChannelSubscribeRequest parseMessage(
              com.google.protobuf.CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new ChannelSubscribeRequest(input, extensionRegistry);
          }
        };

    public com.google.protobuf.Message.Builder toBuilder() {
      return toBuilderFromThis();
    }

    private ChannelSubscribeRequest(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private ChannelSubscribeRequest(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    private static final ChannelSubscribeRequest defaultInstance;
    public static ChannelSubscribeRequest getDefaultInstance() { return defaultInstance; 
    }

    public ChannelSubscribeRequest getDefaultInstanceForType() { return defaultInstance; }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private ChannelSubscribeRequest(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              int rawValue = input.readEnum();
              ChannelType value = ChannelType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                this.bitField0_ |= 0x00000001;
                this.channelType_ = value;
              }
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              this.bitField0_ |= 0x00000002;
              this.channelObjectId_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      return channelSubscribeRequestDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return channelSubscribeRequestFieldAccessorTable.ensureFieldAccessorsInitialized(
        Message.ChannelSubscribeRequest.class, Message.ChannelSubscribeRequest.ChannelSubscribeRequestBuilder.class);
    }

    @Override
    public Parser<ChannelSubscribeRequest> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int CHANNEL_TYPE_FIELD_NUMBER = 1;
    private ChannelType channelType_;
    /**
     * <code>optional .ChannelType channel_type = 1;</code>
     */
    public boolean hasChannelType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .ChannelType channel_type = 1;</code>
     */
    public ChannelType getChannelType() {
      return channelType_;
    }

    public static final int CHANNEL_OBJECT_ID_FIELD_NUMBER = 2;
    private Object channelObjectId_;
    /**
     * <code>optional string channel_object_id = 2;</code>
     */
    public boolean hasChannelObjectId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string channel_object_id = 2;</code>
     */
    public String getChannelObjectId() {
      Object ref = channelObjectId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          channelObjectId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string channel_object_id = 2;</code>
     */
    public ByteString
    getChannelObjectIdBytes() {
      Object ref = channelObjectId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        channelObjectId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private void initFields() {
      channelType_ = ChannelType.UNKNOWN;
      channelObjectId_ = "";
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, channelType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getChannelObjectIdBytes());
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeEnumSize(1, channelType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getChannelObjectIdBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static ChannelSubscribeRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChannelSubscribeRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChannelSubscribeRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChannelSubscribeRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChannelSubscribeRequest parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ChannelSubscribeRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ChannelSubscribeRequest parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ChannelSubscribeRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ChannelSubscribeRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ChannelSubscribeRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ChannelSubscribeRequestBuilder newBuilder() { return ChannelSubscribeRequestBuilder.create(); }
    public ChannelSubscribeRequestBuilder newBuilderForType() { return newBuilder(); }
    public static ChannelSubscribeRequestBuilder newBuilder(ChannelSubscribeRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ChannelSubscribeRequestBuilder toBuilderFromThis() { return newBuilder(this); }

    @Override
    protected ChannelSubscribeRequestBuilder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      ChannelSubscribeRequestBuilder builder = new ChannelSubscribeRequestBuilder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code ChannelSubscribeRequest}
     */
    public static final class ChannelSubscribeRequestBuilder extends
        GeneratedMessageV3.Builder<ChannelSubscribeRequestBuilder> implements
        Message.ChannelSubscribeRequestOrBuilder {
      @Override
      public ChannelSubscribeRequestBuilder clone() {
        return cloneBuilder();
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return channelSubscribeRequestFieldAccessorTable.ensureFieldAccessorsInitialized(
          Message.ChannelSubscribeRequest.class, Message.ChannelSubscribeRequest.ChannelSubscribeRequestBuilder.class);
      }

      // Construct using ChannelSubscribeRequest.newBuilder()
      private ChannelSubscribeRequestBuilder() {
        maybeForceBuilderInitialization();
      }

      private ChannelSubscribeRequestBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      private static ChannelSubscribeRequestBuilder create() {
        return new ChannelSubscribeRequestBuilder();
      }

      public ChannelSubscribeRequestBuilder cloneBuilder() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return channelSubscribeRequestDescriptor;
      }

      @Override
      public ChannelSubscribeRequest getDefaultInstanceForType() {
        return ChannelSubscribeRequest.getDefaultInstance();
      }

      public ChannelSubscribeRequest build() {
        ChannelSubscribeRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public ChannelSubscribeRequest buildPartial() {
        ChannelSubscribeRequest result = new ChannelSubscribeRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.channelType_ = channelType_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.channelObjectId_ = channelObjectId_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public ChannelSubscribeRequestBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof ChannelSubscribeRequest) {
          return mergeFrom((ChannelSubscribeRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ChannelSubscribeRequestBuilder mergeFrom(ChannelSubscribeRequest other) {
        if (other == ChannelSubscribeRequest.getDefaultInstance()) return this;
        if (other.hasChannelType()) {
          setChannelType(other.getChannelType());
        }
        if (other.hasChannelObjectId()) {
          bitField0_ |= 0x00000002;
          channelObjectId_ = other.channelObjectId_;
          onChanged();
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public ChannelSubscribeRequestBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ChannelSubscribeRequest parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ChannelSubscribeRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private ChannelType channelType_ = ChannelType.UNKNOWN;
      /**
       * <code>optional .ChannelType channel_type = 1;</code>
       */
      public ChannelSubscribeRequestBuilder setChannelType(ChannelType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        channelType_ = value;
        onChanged();
        return this;
      }

      private Object channelObjectId_ = "";
      /**
       * <code>optional string channel_object_id = 2;</code>
       */
      public ChannelSubscribeRequestBuilder setChannelObjectId(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        channelObjectId_ = value;
        onChanged();
        return this;
      }

      public boolean hasChannelType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public ChannelType getChannelType() {
        return channelType_;
      }

      public ChannelSubscribeRequestBuilder clearChannelType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        channelType_ = ChannelType.UNKNOWN;
        onChanged();
        return this;
      }

      public boolean hasChannelObjectId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public String getChannelObjectId() {
        Object ref = channelObjectId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            channelObjectId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      public ByteString
          getChannelObjectIdBytes() {
        Object ref = channelObjectId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          channelObjectId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public ChannelSubscribeRequestBuilder setChannelObjectIdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        channelObjectId_ = value;
        onChanged();
        return this;
      }

      public ChannelSubscribeRequestBuilder clearChannelObjectId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        channelObjectId_ = ChannelSubscribeRequest.getDefaultInstance().getChannelObjectId();
        onChanged();
        return this;
      }
      // @@protoc_insertion_point(builder_scope:ChannelSubscribeRequest)
      }

    static {
      defaultInstance = new ChannelSubscribeRequest(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:ChannelSubscribeRequest)
  }

  public interface ChannelUnsubscribeRequestOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * Protobuf type {@code ChannelUnsubscribeRequest}
   */
  public static final class ChannelUnsubscribeRequest extends
      GeneratedMessageV3 implements
      Message.ChannelUnsubscribeRequestOrBuilder {
    public static Parser<ChannelUnsubscribeRequest> PARSER =
        new com.google.protobuf.AbstractParser<ChannelUnsubscribeRequest>() {
          @Override
          public ChannelUnsubscribeRequest parsePartialFrom(
              com.google.protobuf.CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return parseMessage(input, extensionRegistry);
          }

          public ChannelUnsubscribeRequest parseMessage(
              com.google.protobuf.CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new ChannelUnsubscribeRequest(input, extensionRegistry);
          }
        };

    public com.google.protobuf.Message.Builder toBuilder() {
      return toBuilderFromThis();
    }

    private ChannelUnsubscribeRequest(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private ChannelUnsubscribeRequest(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    private static final ChannelUnsubscribeRequest defaultInstance;
    public static ChannelUnsubscribeRequest getDefaultInstance() { return defaultInstance; 
    }

    public ChannelUnsubscribeRequest getDefaultInstanceForType() { return defaultInstance; }

    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private ChannelUnsubscribeRequest(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              int rawValue = input.readEnum();
              ChannelType value = ChannelType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                this.bitField0_ |= 0x00000001;
                this.channelType_ = value;
              }
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              this.bitField0_ |= 0x00000002;
              this.channelObjectId_ = bs;
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
          e.getMessage()).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
    getDescriptor() {
      return channelUnsubscribeRequestDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return channelUnsubscribeRequestFieldAccessorTable.ensureFieldAccessorsInitialized(
        Message.ChannelUnsubscribeRequest.class, Message.ChannelUnsubscribeRequest.ChannelUnsubscribeRequestBuilder.class);
    }

    @Override
    public Parser<ChannelUnsubscribeRequest> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    public static final int CHANNEL_TYPE_FIELD_NUMBER = 1;
    private ChannelType channelType_;
    /**
     * <code>optional .ChannelType channel_type = 1;</code>
     */
    public boolean hasChannelType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional .ChannelType channel_type = 1;</code>
     */
    public ChannelType getChannelType() {
      return channelType_;
    }

    public static final int CHANNEL_OBJECT_ID_FIELD_NUMBER = 2;
    private Object channelObjectId_;
    /**
     * <code>optional string channel_object_id = 2;</code>
     */
    public boolean hasChannelObjectId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string channel_object_id = 2;</code>
     */
    public String getChannelObjectId() {
      Object ref = channelObjectId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          channelObjectId_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional string channel_object_id = 2;</code>
     */
    public ByteString
    getChannelObjectIdBytes() {
      Object ref = channelObjectId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        channelObjectId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private void initFields() {
      channelType_ = ChannelType.UNKNOWN;
      channelObjectId_ = "";
    }
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, channelType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getChannelObjectIdBytes());
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeEnumSize(1, channelType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getChannelObjectIdBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public static ChannelUnsubscribeRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChannelUnsubscribeRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChannelUnsubscribeRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChannelUnsubscribeRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChannelUnsubscribeRequest parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ChannelUnsubscribeRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static ChannelUnsubscribeRequest parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static ChannelUnsubscribeRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static ChannelUnsubscribeRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static ChannelUnsubscribeRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ChannelUnsubscribeRequestBuilder newBuilder() { return ChannelUnsubscribeRequestBuilder.create(); }
    public ChannelUnsubscribeRequestBuilder newBuilderForType() { return newBuilder(); }
    public static ChannelUnsubscribeRequestBuilder newBuilder(ChannelUnsubscribeRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public ChannelUnsubscribeRequestBuilder toBuilderFromThis() { return newBuilder(this); }

    @Override
    protected ChannelUnsubscribeRequestBuilder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      ChannelUnsubscribeRequestBuilder builder = new ChannelUnsubscribeRequestBuilder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code ChannelUnsubscribeRequest}
     */
    public static final class ChannelUnsubscribeRequestBuilder extends
        GeneratedMessageV3.Builder<ChannelUnsubscribeRequestBuilder> implements
        Message.ChannelUnsubscribeRequestOrBuilder {
      @Override
      public ChannelUnsubscribeRequestBuilder clone() {
        return cloneBuilder();
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return channelUnsubscribeRequestFieldAccessorTable.ensureFieldAccessorsInitialized(
          Message.ChannelUnsubscribeRequest.class, Message.ChannelUnsubscribeRequest.ChannelUnsubscribeRequestBuilder.class);
      }

      // Construct using ChannelUnsubscribeRequest.newBuilder()
      private ChannelUnsubscribeRequestBuilder() {
        maybeForceBuilderInitialization();
      }

      private ChannelUnsubscribeRequestBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
      }
      private static ChannelUnsubscribeRequestBuilder create() {
        return new ChannelUnsubscribeRequestBuilder();
      }

      public ChannelUnsubscribeRequestBuilder cloneBuilder() {
        return create().mergeFrom(buildPartial());
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
        return channelUnsubscribeRequestDescriptor;
      }

      @Override
      public ChannelUnsubscribeRequest getDefaultInstanceForType() {
        return ChannelUnsubscribeRequest.getDefaultInstance();
      }

      public ChannelUnsubscribeRequest build() {
        ChannelUnsubscribeRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public ChannelUnsubscribeRequest buildPartial() {
        ChannelUnsubscribeRequest result = new ChannelUnsubscribeRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.channelType_ = channelType_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.channelObjectId_ = channelObjectId_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public ChannelUnsubscribeRequestBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof ChannelUnsubscribeRequest) {
          return mergeFrom((ChannelUnsubscribeRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public ChannelUnsubscribeRequestBuilder mergeFrom(ChannelUnsubscribeRequest other) {
        if (other == ChannelUnsubscribeRequest.getDefaultInstance()) return this;
        if (other.hasChannelType()) {
          setChannelType(other.getChannelType());
        }
        if (other.hasChannelObjectId()) {
          bitField0_ |= 0x00000002;
          channelObjectId_ = other.channelObjectId_;
          onChanged();
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public ChannelUnsubscribeRequestBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ChannelUnsubscribeRequest parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (ChannelUnsubscribeRequest) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private ChannelType channelType_ = ChannelType.UNKNOWN;
      /**
       * <code>optional .ChannelType channel_type = 1;</code>
       */
      public ChannelUnsubscribeRequestBuilder setChannelType(ChannelType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        channelType_ = value;
        onChanged();
        return this;
      }

      private Object channelObjectId_ = "";
      /**
       * <code>optional string channel_object_id = 2;</code>
       */
      public ChannelUnsubscribeRequestBuilder setChannelObjectId(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        channelObjectId_ = value;
        onChanged();
        return this;
      }

      public boolean hasChannelType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      public ChannelType getChannelType() {
        return channelType_;
      }

      public ChannelUnsubscribeRequestBuilder clearChannelType() {
        bitField0_ = (bitField0_ & ~0x00000001);
        channelType_ = ChannelType.UNKNOWN;
        onChanged();
        return this;
      }

      public boolean hasChannelObjectId() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      public String getChannelObjectId() {
        Object ref = channelObjectId_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            channelObjectId_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }

      public ByteString
          getChannelObjectIdBytes() {
        Object ref = channelObjectId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8(
                  (String) ref);
          channelObjectId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      public ChannelUnsubscribeRequestBuilder setChannelObjectIdBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        channelObjectId_ = value;
        onChanged();
        return this;
      }

      public ChannelUnsubscribeRequestBuilder clearChannelObjectId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        channelObjectId_ = ChannelUnsubscribeRequest.getDefaultInstance().getChannelObjectId();
        onChanged();
        return this;
      }
      // @@protoc_insertion_point(builder_scope:ChannelUnsubscribeRequest)
    }

    static {
      defaultInstance = new ChannelUnsubscribeRequest(true);
      defaultInstance.initFields();
    }

    // @@protoc_insertion_point(class_scope:ChannelUnsubscribeRequest)
  }

  private static final Descriptors.Descriptor
      protocolDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable protocolFieldAccessorTable;
  private static final Descriptors.Descriptor
      errorDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable errorFieldAccessorTable;
  private static final Descriptors.Descriptor
      loginRequestDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable loginRequestFieldAccessorTable;
  private static final Descriptors.Descriptor
      loginResponseDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable loginResponseFieldAccessorTable;
  private static final Descriptors.Descriptor
      channelSubscribeRequestDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable channelSubscribeRequestFieldAccessorTable;
  private static final Descriptors.Descriptor
      channelSubscribeResponseDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable channelSubscribeResponseFieldAccessorTable;
  private static final Descriptors.Descriptor
      channelUnsubscribeRequestDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable channelUnsubscribeRequestFieldAccessorTable;
  private static final Descriptors.Descriptor
      channelUnsubscribeResponseDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable channelUnsubscribeResponseFieldAccessorTable;
  private static final Descriptors.Descriptor
      videoChannelDataDescriptor;
  private static
  GeneratedMessageV3.FieldAccessorTable videoChannelDataFieldAccessorTable;

  public static Descriptors.FileDescriptor getDescriptor() {
    return fileDescriptor;
  }
  private static  Descriptors.FileDescriptor fileDescriptor;
  static {
    String[] descriptorData = {
      "\n\rmessage.proto\"\u00df\u0001\n\bProtocol\u0012\u000f\n\u0007version\u0018\u0001 \u0001(\t\u0012\"\n\u0007command\u0018\u0002 \u0001(\u000e2\u0011.Protocol.Command\u0012\u0010\n\bsequence\u0018\u0003 \u0001(\r\u0012\u0011\n\ttimestamp\u0018\u0004 \u0001(\u0003\u0012\f\n\u0004body\u0018\u0005 \u0001(\f\"k\n\u0007Command\u0012\u000b\n\u0007UNKNOWN\u0010\0\u0012\t\n\u0005LOGIN\u0010\u0001\u0012\u0015\n\u0011SUBSCRIBE_CHANNEL\u0010d\u0012\u0017\n\u0013UNSUBSCRIBE_CHANNEL\u0010e\u0012\u0018\n\u0012VIDEO_CHANNEL_PUSH\u0010\u00a0\u008d\u0006\"\u00c1\u0001\n\u0005Error\u0012\u001b\n\u0005errno\u0018\u0001 \u0001(\u000e2\f.Error.Errno\u0012\u000f\n\u0007err_msg\u0018\u0002 \u0001(\t\"\u0089\u0001\n\u0005Errno\u0012\u000b\n\u0007SUCCESS\u0010\0\u0012\u0010\n\fSYSTEM_ERROR\u0010\u0001\u0012\u0013\n\u000fINVALID_SESSION\u0010d\u0012\u001c\n\u0018SUBSCRIBERS_EXCEED_LIMIT\u0010e\u0012\u0019\n\u0015CHANNEL",
      "S_EXCEED_LIMIT\u0010f\u0012\u0013\n\u000fINVALID_CHANNEL\u0010g\"F\n\fLoginRequest\u0012\u000f\n\u0007user_id\u0018\u0001 \u0001(\t\u0012\u0012\n\nsession_id\u0018\u0002 \u0001(\t\u0012\u0011\n\tdevice_id\u0018\u0003 \u0001(\t\"&\n\rLoginResponse\u0012\u0015\n\u0005error\u0018\u0001 \u0001(\u000b2\u0006.Error\"X\n\u0017ChannelSubscribeRequest\u0012\"\n\fchannel_type\u0018\u0001 \u0001(\u000e2\f.ChannelType\u0012\u0019\n\u0011channel_object_id\u0018\u0002 \u0001(\t\"1\n\u0018ChannelSubscribeResponse\u0012\u0015\n\u0005error\u0018\u0001 \u0001(\u000b2\u0006.Error\"Z\n\u0019ChannelUnsubscribeRequest\u0012\"\n\fchannel_type\u0018\u0001 \u0001(\u000e2\f.ChannelType\u0012\u0019\n\u0011channel_object_id\u0018\u0002 \u0001(\t\"3\n\u001aChannelUnsubsc",
      "ribeResponse\u0012\u0015\n\u0005error\u0018\u0001 \u0001(\u000b2\u0006.Error\"`\n\u0010VideoChannelData\u0012\u0010\n\bvideo_id\u0018\u0001 \u0001(\t\u0012\u0015\n\ronline_number\u0018\u0002 \u0001(\r\u0012\u0013\n\u000blike_number\u0018\u0003 \u0001(\r\u0012\u000e\n\u0006status\u0018\u0004 \u0001(\r*3\n\u000bChannelType\u0012\u000b\n\u0007UNKNOWN\u0010\0\u0012\t\n\u0005VIDEO\u0010\u0001\u0012\f\n\bCHATROOM\u0010\u0002"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public com.google.protobuf.ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            fileDescriptor = root;
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    protocolDescriptor =
      getDescriptor().getMessageTypes().get(0);
    protocolFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        protocolDescriptor,
        new String[] { "Version", "Command", "Sequence", "Timestamp", "Body", });
    errorDescriptor =
      getDescriptor().getMessageTypes().get(1);
    errorFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        errorDescriptor,
        new String[] { "Errno", "ErrMsg", });
    loginRequestDescriptor =
      getDescriptor().getMessageTypes().get(2);
    loginRequestFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        loginRequestDescriptor,
        new String[] { "UserId", "SessionId", "DeviceId", });
    loginResponseDescriptor =
      getDescriptor().getMessageTypes().get(3);
    loginResponseFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        loginResponseDescriptor,
        new String[] { "Error", });
    channelSubscribeRequestDescriptor =
      getDescriptor().getMessageTypes().get(4);
    channelSubscribeRequestFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        channelSubscribeRequestDescriptor,
        new String[] { "ChannelType", "ChannelObjectId", });
    channelSubscribeResponseDescriptor =
      getDescriptor().getMessageTypes().get(5);
    channelSubscribeResponseFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        channelSubscribeResponseDescriptor,
        new String[] { "Error", });
    channelUnsubscribeRequestDescriptor =
      getDescriptor().getMessageTypes().get(6);
    channelUnsubscribeRequestFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        channelUnsubscribeRequestDescriptor,
        new String[] { "ChannelType", "ChannelObjectId", });
    channelUnsubscribeResponseDescriptor =
      getDescriptor().getMessageTypes().get(7);
    channelUnsubscribeResponseFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        channelUnsubscribeResponseDescriptor,
        new String[] { "Error", });
    videoChannelDataDescriptor =
      getDescriptor().getMessageTypes().get(8);
    videoChannelDataFieldAccessorTable = new
        GeneratedMessageV3.FieldAccessorTable(
        videoChannelDataDescriptor,
        new String[] { "VideoId", "OnlineNumber", "LikeNumber", "Status", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
