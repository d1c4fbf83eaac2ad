package com.briterio.log;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Logger {

  public static Descriptors.FileDescriptor getFileDescriptor() {
    return fileDescriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

  private static final Descriptors.Descriptor
    internal_static_AnalyticsEvent_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_AnalyticsEvent_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Event_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_Event_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_Event_Label_descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_Event_Label_fieldAccessorTable;

  static {
    String[] descriptorData = {
      "\n\flogger.proto\"\u00dc\u0001\n\u000eAnalyticsEvent\u0012*\n\bplatform\u0018\u0001 \u0001(\u000e2\u0018.AnalyticsEvent.Platform\u0012\u0013\n\u000bapp_version\u0018\u0002 \u0001(\t\u0012\u0012\n\nos_version\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007user_id\u0018\u0004 \u0001(\t\u0012\u0011\n\tdevice_id\u0018\u0005 \u0001(\t\u0012\u000f\n\u0007channel\u0018\u0006 \u0001(\t\u0012\u0016\n\u0006events\u0018\u0007 \u0003(\u000b2\u0006.Event\"(\n\bPlatform\u0012\u0007\n\u0003IOS\u0010\0\u0012\u000b\n\u0007ANDROID\u0010\u0001\u0012\u0006\n\u0002H5\u0010\u0002\"\u00e2\u0001\n\u0005Event\u0012,\n\u000eanalytics_type\u0018\u0001 \u0001(\u000e2\u0014.Event.AnalyticsType\u0012\f\n\u0004type\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0003 \u0001(\r\u0012\u001c\n\u0006labels\u0018\u0004 \u0003(\u000b2\f.Event.Label\u0012\r\n\u0005value\u0018\u0005 \u0001(\u0001\u0012\u0011\n\ttimestamp\u0018\u0006 \u0001(\u0005\u001a#\n\u0005Label\u0012\u000b\n",
      "\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t\"'\n\rAnalyticsType\u0012\u000b\n\u0007COUNTER\u0010\0\u0012\t\n\u0005GAUGE\u0010\u0001B\u0010\n\u000ecom.yingtu.logb\u0006proto3"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            fileDescriptor = root;
            return null;
          }
        };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    internal_static_AnalyticsEvent_descriptor =
      getFileDescriptor().getMessageTypes().get(0);
    internal_static_AnalyticsEvent_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_AnalyticsEvent_descriptor,
        new String[] { "Platform", "AppVersion", "OsVersion", "UserId", "DeviceId", "Channel", "Events", });
    internal_static_Event_descriptor =
      getFileDescriptor().getMessageTypes().get(1);
    internal_static_Event_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Event_descriptor,
        new String[] { "AnalyticsType", "Type", "Version", "Labels", "Value", "Timestamp", });
    internal_static_Event_Label_descriptor =
      internal_static_Event_descriptor.getNestedTypes().get(0);
    internal_static_Event_Label_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_Event_Label_descriptor,
        new String[] { "Key", "Value", });
  }

  
  public interface EventOrBuilder extends
      MessageOrBuilder {
  }

  
  public static final class Event extends
      GeneratedMessageV3 implements
      EventOrBuilder {
  private int bitField0_;
  private Event(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private Event() {
    analyticsType_ = 0;
    type_ = "";
    version_ = 0;
    labels_ = java.util.Collections.emptyList();
    value_ = 0D;
    timestamp_ = 0;
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  private Event(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            int rawValue = input.readEnum();

            analyticsType_ = rawValue;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            type_ = s;
            break;
          }
          case 24: {

            version_ = input.readUInt32();
            break;
          }
          case 34: {
            if (!((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
              labels_ = new ArrayList<Label>();
              mutable_bitField0_ |= 0x00000008;
            }
            labels_.add(
                input.readMessage(Label.parser(), extensionRegistry));
            break;
          }
          case 41: {

            value_ = input.readDouble();
            break;
          }
          case 48: {

            timestamp_ = input.readInt32();
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
        labels_ = Collections.unmodifiableList(labels_);
      }
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return internal_static_Event_descriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return internal_static_Event_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Event.class, Event.Builder.class);
  }
  
  public enum AnalyticsType
      implements ProtocolMessageEnum {
    
    COUNTER(0),
    
    GAUGE(1),
    UNRECOGNIZED(-1),
    ;

    
    public static final int COUNTER_VALUE = 0;
    
    public static final int GAUGE_VALUE = 1;


    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    
    @Deprecated
    public static AnalyticsType valueOf(int value) {
      return forNumber(value);
    }

    public static AnalyticsType forNumber(int value) {
      switch (value) {
        case 0: return COUNTER;
        case 1: return GAUGE;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<AnalyticsType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        AnalyticsType> internalValueMap =
          new Internal.EnumLiteMap<AnalyticsType>() {
            public AnalyticsType findValueByNumber(int number) {
              return AnalyticsType.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return Event.getDescriptor().getEnumTypes().get(0);
    }

    private static final AnalyticsType[] VALUES = values();

    public static AnalyticsType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private AnalyticsType(int value) {
      this.value = value;
    }


  }

  
  public interface LabelOrBuilder extends
      MessageOrBuilder {
  }

  
  public static final class Label extends
      GeneratedMessageV3 implements
      LabelOrBuilder {
  private Label(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private Label() {
    key_ = "";
    value_ = "";
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  private Label(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          case 10: {
            String s = input.readStringRequireUtf8();

            key_ = s;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            value_ = s;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return internal_static_Event_Label_descriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return internal_static_Event_Label_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Label.class, Label.Builder.class);
  }

  public static final int KEY_FIELD_NUMBER = 1;
  private volatile Object key_;
  
  public String getKey() {
    Object ref = key_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      key_ = s;
      return s;
    }
  }
  
  public ByteString
      getKeyBytes() {
    Object ref = key_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      key_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int VALUE_FIELD_NUMBER = 2;
  private volatile Object value_;
  
  public String getValue() {
    Object ref = value_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      value_ = s;
      return s;
    }
  }
  
  public ByteString
      getValueBytes() {
    Object ref = value_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      value_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (!getKeyBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, key_);
    }
    if (!getValueBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, value_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getKeyBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, key_);
    }
    if (!getValueBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, value_);
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Label)) {
      return super.equals(obj);
    }
    Label other = (Label) obj;

    boolean result = true;
    result = result && getKey()
        .equals(other.getKey());
    result = result && getValue()
        .equals(other.getValue());
    return result;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptorForType().hashCode();
    hash = (37 * hash) + KEY_FIELD_NUMBER;
    hash = (53 * hash) + getKey().hashCode();
    hash = (37 * hash) + VALUE_FIELD_NUMBER;
    hash = (53 * hash) + getValue().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Label parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Label parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Label parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Label parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Label parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Label parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static Label parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static Label parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Label parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Label parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Label.Builder newBuilderForType() { return newBuilder(); }
  public static Label.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Label.Builder newBuilder(Label prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeLabel(prototype);
  }
  @Override
  public Label.Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Label.Builder() : new Label.Builder().mergeLabel(this);
  }

  @Override
  protected Label.Builder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    Label.Builder builder = new Label.Builder(parent);
    return builder;
  }
  
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      LabelOrBuilder {

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_Event_Label_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Label.class, Label.Builder.class);
    }


    
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return internal_static_Event_Label_descriptor;
    }

    @Override
    public Label getDefaultInstanceForType() {
      return Label.getDefaultInstance();
    }

    @Override
    public Label build() {
      Label result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Label buildPartial() {
      Label result = new Label(this);
      result.key_ = key_;
      result.value_ = value_;
      onBuilt();
      return result;
    }

    @Override
    public Label.Builder clone() {
      return (Label.Builder) super.clone();
    }
    @Override
    public Label.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Label.Builder) super.setField(field, value);
    }
    @Override
    public Label.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Label.Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Label.Builder mergeFrom(Message other) {
      if (other instanceof Label) {
        return mergeLabel((Label)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Label.Builder mergeLabel(Label other) {
      if (other == Label.getDefaultInstance()) return this;
      if (!other.getKey().isEmpty()) {
        key_ = other.key_;

        onChanged();
      }
      if (!other.getValue().isEmpty()) {
        value_ = other.value_;

        onChanged();
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Label.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Label parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Label) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeLabel(parsedMessage);
        }
      }
      return this;
    }

    private Object key_ = "";
    
    public Label.Builder setKey(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      key_ = value;
      onChanged();
      return this;
    }

    private Object value_ = "";
    
    public Label.Builder setValue(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      value_ = value;
      onChanged();
      return this;
    }
    public String getKey() {
      Object ref = key_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        key_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getKeyBytes() {
      Object ref = key_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        key_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Label.Builder setKeyBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      key_ = value;
      onChanged();
      return this;
    }

    public Label.Builder clearKey() {
      key_ = Label.getDefaultInstance().getKey();
      onChanged();
      return this;
    }

    public String getValue() {
      Object ref = value_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        value_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getValueBytes() {
      Object ref = value_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        value_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Label.Builder setValueBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      value_ = value;
      onChanged();
      return this;
    }

    public Label.Builder clearValue() {
      value_ = Label.getDefaultInstance().getValue();
      onChanged();
      return this;
    }
    @Override
    public final Label.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Label.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }


    
  }

  
  private static final Label DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Label();
  }

  public static Label getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Label>
      PARSER = new AbstractParser<Label>() {
    @Override
    public Label parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new Label(input, extensionRegistry);
    }
  };

  public static Parser<Label> parser() {
    return PARSER;
  }

  @Override
  public Parser<Label> getParserForType() {
    return PARSER;
  }

  @Override
  public Label getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  public static final int ANALYTICS_TYPE_FIELD_NUMBER = 1;
  private int analyticsType_;
  
  public int getAnalyticsTypeValue() {
    return analyticsType_;
  }
  
  public AnalyticsType getAnalyticsType() {
    AnalyticsType result = AnalyticsType.valueOf(analyticsType_);
    return result == null ? AnalyticsType.UNRECOGNIZED : result;
  }

  public static final int TYPE_FIELD_NUMBER = 2;
  private volatile Object type_;
  
  public String getType() {
    Object ref = type_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      type_ = s;
      return s;
    }
  }
  
  public ByteString
      getTypeBytes() {
    Object ref = type_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      type_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int VERSION_FIELD_NUMBER = 3;
  private int version_;
  
  public int getVersion() {
    return version_;
  }

  public static final int LABELS_FIELD_NUMBER = 4;
  private List<Label> labels_;
  
  public List<Label> getLabelsList() {
    return labels_;
  }
  
  public List<? extends LabelOrBuilder>
      getLabelsOrBuilderList() {
    return labels_;
  }
  
  public int getLabelsCount() {
    return labels_.size();
  }
  
  public Label getLabels(int index) {
    return labels_.get(index);
  }
  
  public LabelOrBuilder getLabelsOrBuilder(
      int index) {
    return labels_.get(index);
  }

  public static final int VALUE_FIELD_NUMBER = 5;
  private double value_;
  
  public double getValue() {
    return value_;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 6;
  private int timestamp_;
  
  public int getTimestamp() {
    return timestamp_;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (analyticsType_ != AnalyticsType.COUNTER.getNumber()) {
      output.writeEnum(1, analyticsType_);
    }
    if (!getTypeBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, type_);
    }
    if (version_ != 0) {
      output.writeUInt32(3, version_);
    }
    for (int i = 0; i < labels_.size(); i++) {
      output.writeMessage(4, labels_.get(i));
    }
    if (value_ != 0D) {
      output.writeDouble(5, value_);
    }
    if (timestamp_ != 0) {
      output.writeInt32(6, timestamp_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (analyticsType_ != AnalyticsType.COUNTER.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, analyticsType_);
    }
    if (!getTypeBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, type_);
    }
    if (version_ != 0) {
      size += CodedOutputStream
        .computeUInt32Size(3, version_);
    }
    for (int i = 0; i < labels_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(4, labels_.get(i));
    }
    if (value_ != 0D) {
      size += CodedOutputStream
        .computeDoubleSize(5, value_);
    }
    if (timestamp_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(6, timestamp_);
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Event)) {
      return super.equals(obj);
    }
    Event other = (Event) obj;

    boolean result = true;
    result = result && analyticsType_ == other.analyticsType_;
    result = result && getType()
        .equals(other.getType());
    result = result && (getVersion()
        == other.getVersion());
    result = result && getLabelsList()
        .equals(other.getLabelsList());
    result = result && (
        Double.doubleToLongBits(getValue())
        == Double.doubleToLongBits(
            other.getValue()));
    result = result && (getTimestamp()
        == other.getTimestamp());
    return result;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptorForType().hashCode();
    hash = (37 * hash) + ANALYTICS_TYPE_FIELD_NUMBER;
    hash = (53 * hash) + analyticsType_;
    hash = (37 * hash) + TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getType().hashCode();
    hash = (37 * hash) + VERSION_FIELD_NUMBER;
    hash = (53 * hash) + getVersion();
    if (getLabelsCount() > 0) {
      hash = (37 * hash) + LABELS_FIELD_NUMBER;
      hash = (53 * hash) + getLabelsList().hashCode();
    }
    hash = (37 * hash) + VALUE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        Double.doubleToLongBits(getValue()));
    hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
    hash = (53 * hash) + getTimestamp();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Event parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Event parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Event parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Event parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Event parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Event parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static Event parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static Event parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Event parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static Event parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Event.Builder newBuilderForType() { return newBuilder(); }
  public static Event.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Event.Builder newBuilder(Event prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeEvent(prototype);
  }
  @Override
  public Event.Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Event.Builder() : new Event.Builder().mergeEvent(this);
  }

  @Override
  protected Event.Builder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    Event.Builder builder = new Event.Builder(parent);
    return builder;
  }
  
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      EventOrBuilder {

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_Event_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Event.class, Event.Builder.class);
    }


    
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getLabelsFieldBuilder();
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return internal_static_Event_descriptor;
    }

    @Override
    public Event getDefaultInstanceForType() {
      return Event.getDefaultInstance();
    }

    @Override
    public Event build() {
      Event result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Event buildPartial() {
      Event result = new Event(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      result.analyticsType_ = analyticsType_;
      result.type_ = type_;
      result.version_ = version_;
      if (labelsBuilder_ == null) {
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          labels_ = Collections.unmodifiableList(labels_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.labels_ = labels_;
      } else {
        result.labels_ = labelsBuilder_.build();
      }
      result.value_ = value_;
      result.timestamp_ = timestamp_;
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public Event.Builder clone() {
      return (Event.Builder) super.clone();
    }
    @Override
    public Event.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Event.Builder) super.setField(field, value);
    }
    @Override
    public Event.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (Event.Builder) super.addRepeatedField(field, value);
    }
    @Override
    public Event.Builder mergeFrom(Message other) {
      if (other instanceof Event) {
        return mergeEvent((Event)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Event.Builder mergeEvent(Event other) {
      if (other == Event.getDefaultInstance()) return this;
      if (other.analyticsType_ != 0) {
        setAnalyticsTypeValue(other.getAnalyticsTypeValue());
      }
      if (!other.getType().isEmpty()) {
        type_ = other.type_;

        onChanged();
      }
      if (other.getVersion() != 0) {
        setVersion(other.getVersion());
      }
      if (labelsBuilder_ == null) {
        if (!other.labels_.isEmpty()) {
          if (labels_.isEmpty()) {
            labels_ = other.labels_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureLabelsIsMutable();
            labels_.addAll(other.labels_);
          }

          onChanged();
        }
      } else {
        if (!other.labels_.isEmpty()) {
          if (labelsBuilder_.isEmpty()) {
            labelsBuilder_.dispose();
            labelsBuilder_ = null;
            labels_ = other.labels_;
            bitField0_ = (bitField0_ & ~0x00000008);
            labelsBuilder_ = 
              Event.alwaysUseFieldBuilders ?
                 getLabelsFieldBuilder() : null;
          } else {
            labelsBuilder_.addAllMessages(other.labels_);
          }
        }
      }
      if (other.getValue() != 0D) {
        setValue(other.getValue());
      }
      if (other.getTimestamp() != 0) {
        setTimestamp(other.getTimestamp());
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Event.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Event parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (Event) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeEvent(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private int analyticsType_ = 0;
    
    public Event.Builder setAnalyticsTypeValue(int value) {
      analyticsType_ = value;
      onChanged();
      return this;
    }
    
    public Event.Builder setAnalyticsType(AnalyticsType value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      analyticsType_ = value.getNumber();
      onChanged();
      return this;
    }

    private Object type_ = "";
    
    public Event.Builder setType(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      type_ = value;
      onChanged();
      return this;
    }

    private int version_ ;
    
    public Event.Builder setVersion(int value) {
      
      version_ = value;
      onChanged();
      return this;
    }

    private List<Label> labels_ =
      java.util.Collections.emptyList();
    private void ensureLabelsIsMutable() {
      if (!((bitField0_ & 0x00000008) == 0x00000008)) {
        labels_ = new ArrayList<Label>(labels_);
        bitField0_ |= 0x00000008;
       }
    }

    private RepeatedFieldBuilderV3<
        Label, Label.Builder, LabelOrBuilder> labelsBuilder_;

    public Event.Builder addLabels(Label value) {
      if (labelsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureLabelsIsMutable();
        labels_.add(value);
        onChanged();
      } else {
        labelsBuilder_.addMessage(value);
      }
      return this;
    }

    private RepeatedFieldBuilderV3<
        Label, Label.Builder, LabelOrBuilder>
        getLabelsFieldBuilder() {
      if (labelsBuilder_ == null) {
        labelsBuilder_ = new RepeatedFieldBuilderV3<
            Label, Label.Builder, LabelOrBuilder>(
                labels_,
                ((bitField0_ & 0x00000008) == 0x00000008),
                getParentForChildren(),
                isClean());
        labels_ = null;
      }
      return labelsBuilder_;
    }

    private double value_ ;
    
    public Event.Builder setValue(double value) {
      
      value_ = value;
      onChanged();
      return this;
    }

    private int timestamp_ ;
    
    public Event.Builder setTimestamp(int value) {
      
      timestamp_ = value;
      onChanged();
      return this;
    }
    public int getAnalyticsTypeValue() {
      return analyticsType_;
    }

    public AnalyticsType getAnalyticsType() {
      AnalyticsType result = AnalyticsType.forNumber(analyticsType_);
      return result == null ? AnalyticsType.UNRECOGNIZED : result;
    }

    public Event.Builder clearAnalyticsType() {
      analyticsType_ = 0;
      onChanged();
      return this;
    }

    public String getType() {
      Object ref = type_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        type_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getTypeBytes() {
      Object ref = type_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        type_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Event.Builder setTypeBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      type_ = value;
      onChanged();
      return this;
    }

    public Event.Builder clearType() {
      type_ = Event.getDefaultInstance().getType();
      onChanged();
      return this;
    }

    public int getVersion() {
      return version_;
    }

    public Event.Builder clearVersion() {
      version_ = 0;
      onChanged();
      return this;
    }

    public List<Label> getLabelsList() {
      if (labelsBuilder_ == null) {
        return Collections.unmodifiableList(labels_);
      } else {
        return labelsBuilder_.getMessageList();
      }
    }

    public int getLabelsCount() {
      if (labelsBuilder_ == null) {
        return labels_.size();
      } else {
        return labelsBuilder_.getCount();
      }
    }

    public Label getLabels(int index) {
      if (labelsBuilder_ == null) {
        return labels_.get(index);
      } else {
        return labelsBuilder_.getMessage(index);
      }
    }

    public Event.Builder setLabels(
        int index, Label value) {
      if (labelsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureLabelsIsMutable();
        labels_.set(index, value);
        onChanged();
      } else {
        labelsBuilder_.setMessage(index, value);
      }
      return this;
    }

    public Event.Builder clearLabels() {
      if (labelsBuilder_ == null) {
        labels_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
      } else {
        labelsBuilder_.clear();
      }
      return this;
    }

    public Label.Builder getLabelsBuilder(
        int index) {
      return getLabelsFieldBuilder().getBuilder(index);
    }

    public double getValue() {
      return value_;
    }

    public Event.Builder clearValue() {
      value_ = 0D;
      onChanged();
      return this;
    }

    public int getTimestamp() {
      return timestamp_;
    }

    public Event.Builder clearTimestamp() {
      timestamp_ = 0;
      onChanged();
      return this;
    }
    @Override
    public final Event.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final Event.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }


    
  }

  
  private static final Event DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Event();
  }

  public static Event getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Event>
      PARSER = new AbstractParser<Event>() {
    @Override
    public Event parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new Event(input, extensionRegistry);
    }
  };

  public static Parser<Event> parser() {
    return PARSER;
  }

  @Override
  public Parser<Event> getParserForType() {
    return PARSER;
  }

  @Override
  public Event getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  
  public interface AnalyticsEventOrBuilder extends
      MessageOrBuilder {
  }

  
  public static final class AnalyticsEvent extends
      GeneratedMessageV3 implements
      AnalyticsEventOrBuilder {
  private int bitField0_;
  private AnalyticsEvent(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  private AnalyticsEvent() {
    platform_ = 0;
    appVersion_ = "";
    osVersion_ = "";
    userId_ = "";
    deviceId_ = "";
    channel_ = "";
    events_ = java.util.Collections.emptyList();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return UnknownFieldSet.getDefaultInstance();
  }
  private AnalyticsEvent(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    int mutable_bitField0_ = 0;
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            if (!input.skipField(tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            int rawValue = input.readEnum();

            platform_ = rawValue;
            break;
          }
          case 18: {
            String s = input.readStringRequireUtf8();

            appVersion_ = s;
            break;
          }
          case 26: {
            String s = input.readStringRequireUtf8();

            osVersion_ = s;
            break;
          }
          case 34: {
            String s = input.readStringRequireUtf8();

            userId_ = s;
            break;
          }
          case 42: {
            String s = input.readStringRequireUtf8();

            deviceId_ = s;
            break;
          }
          case 50: {
            String s = input.readStringRequireUtf8();

            channel_ = s;
            break;
          }
          case 58: {
            if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
              events_ = new ArrayList<Event>();
              mutable_bitField0_ |= 0x00000040;
            }
            events_.add(
                input.readMessage(Event.parser(), extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
        events_ = Collections.unmodifiableList(events_);
      }
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return internal_static_AnalyticsEvent_descriptor;
  }

  @Override
  protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return internal_static_AnalyticsEvent_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AnalyticsEvent.class, AnalyticsEvent.Builder.class);
  }
  
  public enum Platform
      implements ProtocolMessageEnum {
    
    IOS(0),
    
    ANDROID(1),
    
    H5(2),
    UNRECOGNIZED(-1),
    ;

    
    public static final int IOS_VALUE = 0;
    
    public static final int ANDROID_VALUE = 1;
    
    public static final int H5_VALUE = 2;


    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    
    @Deprecated
    public static Platform valueOf(int value) {
      return forNumber(value);
    }

    public static Platform forNumber(int value) {
      switch (value) {
        case 0: return IOS;
        case 1: return ANDROID;
        case 2: return H5;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<Platform>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        Platform> internalValueMap =
          new Internal.EnumLiteMap<Platform>() {
            public Platform findValueByNumber(int number) {
              return Platform.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return AnalyticsEvent.getDescriptor().getEnumTypes().get(0);
    }

    private static final Platform[] VALUES = values();

    public static Platform valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private Platform(int value) {
      this.value = value;
    }


  }

  public static final int PLATFORM_FIELD_NUMBER = 1;
  private int platform_;
  
  public int getPlatformValue() {
    return platform_;
  }
  
  public Platform getPlatform() {
    Platform result = Platform.valueOf(platform_);
    return result == null ? Platform.UNRECOGNIZED : result;
  }

  public static final int APP_VERSION_FIELD_NUMBER = 2;
  private volatile Object appVersion_;
  
  public String getAppVersion() {
    Object ref = appVersion_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      appVersion_ = s;
      return s;
    }
  }
  
  public ByteString
      getAppVersionBytes() {
    Object ref = appVersion_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      appVersion_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int OS_VERSION_FIELD_NUMBER = 3;
  private volatile Object osVersion_;
  
  public String getOsVersion() {
    Object ref = osVersion_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      osVersion_ = s;
      return s;
    }
  }
  
  public ByteString
      getOsVersionBytes() {
    Object ref = osVersion_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      osVersion_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int USER_ID_FIELD_NUMBER = 4;
  private volatile Object userId_;
  
  public String getUserId() {
    Object ref = userId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      userId_ = s;
      return s;
    }
  }
  
  public ByteString
      getUserIdBytes() {
    Object ref = userId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      userId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DEVICE_ID_FIELD_NUMBER = 5;
  private volatile Object deviceId_;
  
  public String getDeviceId() {
    Object ref = deviceId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      deviceId_ = s;
      return s;
    }
  }
  
  public ByteString
      getDeviceIdBytes() {
    Object ref = deviceId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      deviceId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CHANNEL_FIELD_NUMBER = 6;
  private volatile Object channel_;
  
  public String getChannel() {
    Object ref = channel_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      channel_ = s;
      return s;
    }
  }
  
  public ByteString
      getChannelBytes() {
    Object ref = channel_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      channel_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int EVENTS_FIELD_NUMBER = 7;
  private List<Event> events_;
  
  public List<Event> getEventsList() {
    return events_;
  }
  
  public List<? extends EventOrBuilder>
      getEventsOrBuilderList() {
    return events_;
  }
  
  public int getEventsCount() {
    return events_.size();
  }
  
  public Event getEvents(int index) {
    return events_.get(index);
  }
  
  public EventOrBuilder getEventsOrBuilder(
      int index) {
    return events_.get(index);
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    if (platform_ != Platform.IOS.getNumber()) {
      output.writeEnum(1, platform_);
    }
    if (!getAppVersionBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 2, appVersion_);
    }
    if (!getOsVersionBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 3, osVersion_);
    }
    if (!getUserIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 4, userId_);
    }
    if (!getDeviceIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 5, deviceId_);
    }
    if (!getChannelBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 6, channel_);
    }
    for (int i = 0; i < events_.size(); i++) {
      output.writeMessage(7, events_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (platform_ != Platform.IOS.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(1, platform_);
    }
    if (!getAppVersionBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(2, appVersion_);
    }
    if (!getOsVersionBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(3, osVersion_);
    }
    if (!getUserIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(4, userId_);
    }
    if (!getDeviceIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(5, deviceId_);
    }
    if (!getChannelBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(6, channel_);
    }
    for (int i = 0; i < events_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(7, events_.get(i));
    }
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof AnalyticsEvent)) {
      return super.equals(obj);
    }
    AnalyticsEvent other = (AnalyticsEvent) obj;

    boolean result = true;
    result = result && platform_ == other.platform_;
    result = result && getAppVersion()
        .equals(other.getAppVersion());
    result = result && getOsVersion()
        .equals(other.getOsVersion());
    result = result && getUserId()
        .equals(other.getUserId());
    result = result && getDeviceId()
        .equals(other.getDeviceId());
    result = result && getChannel()
        .equals(other.getChannel());
    result = result && getEventsList()
        .equals(other.getEventsList());
    return result;
  }

  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptorForType().hashCode();
    hash = (37 * hash) + PLATFORM_FIELD_NUMBER;
    hash = (53 * hash) + platform_;
    hash = (37 * hash) + APP_VERSION_FIELD_NUMBER;
    hash = (53 * hash) + getAppVersion().hashCode();
    hash = (37 * hash) + OS_VERSION_FIELD_NUMBER;
    hash = (53 * hash) + getOsVersion().hashCode();
    hash = (37 * hash) + USER_ID_FIELD_NUMBER;
    hash = (53 * hash) + getUserId().hashCode();
    hash = (37 * hash) + DEVICE_ID_FIELD_NUMBER;
    hash = (53 * hash) + getDeviceId().hashCode();
    hash = (37 * hash) + CHANNEL_FIELD_NUMBER;
    hash = (53 * hash) + getChannel().hashCode();
    if (getEventsCount() > 0) {
      hash = (37 * hash) + EVENTS_FIELD_NUMBER;
      hash = (53 * hash) + getEventsList().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AnalyticsEvent parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AnalyticsEvent parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AnalyticsEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AnalyticsEvent parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AnalyticsEvent parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AnalyticsEvent parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static AnalyticsEvent parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static AnalyticsEvent parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AnalyticsEvent parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static AnalyticsEvent parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public AnalyticsEvent.Builder newBuilderForType() { return newBuilder(); }
  public static AnalyticsEvent.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static AnalyticsEvent.Builder newBuilder(AnalyticsEvent prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeAnalyticsEvent(prototype);
  }
  @Override
  public AnalyticsEvent.Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new AnalyticsEvent.Builder() : new AnalyticsEvent.Builder().mergeAnalyticsEvent(this);
  }

  @Override
  protected AnalyticsEvent.Builder newBuilderForType(
      GeneratedMessageV3.BuilderParent parent) {
    AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder(parent);
    return builder;
  }
  
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      AnalyticsEventOrBuilder {

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_AnalyticsEvent_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AnalyticsEvent.class, AnalyticsEvent.Builder.class);
    }


    
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getEventsFieldBuilder();
      }
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return internal_static_AnalyticsEvent_descriptor;
    }

    @Override
    public AnalyticsEvent getDefaultInstanceForType() {
      return AnalyticsEvent.getDefaultInstance();
    }

    @Override
    public AnalyticsEvent build() {
      AnalyticsEvent result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AnalyticsEvent buildPartial() {
      AnalyticsEvent result = new AnalyticsEvent(this);
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      result.platform_ = platform_;
      result.appVersion_ = appVersion_;
      result.osVersion_ = osVersion_;
      result.userId_ = userId_;
      result.deviceId_ = deviceId_;
      result.channel_ = channel_;
      if (eventsBuilder_ == null) {
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          events_ = Collections.unmodifiableList(events_);
          bitField0_ = (bitField0_ & ~0x00000040);
        }
        result.events_ = events_;
      } else {
        result.events_ = eventsBuilder_.build();
      }
      result.bitField0_ = to_bitField0_;
      onBuilt();
      return result;
    }

    @Override
    public AnalyticsEvent.Builder clone() {
      return (AnalyticsEvent.Builder) super.clone();
    }
    @Override
    public AnalyticsEvent.Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (AnalyticsEvent.Builder) super.setField(field, value);
    }
    @Override
    public AnalyticsEvent.Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (AnalyticsEvent.Builder) super.addRepeatedField(field, value);
    }
    @Override
    public AnalyticsEvent.Builder mergeFrom(Message other) {
      if (other instanceof AnalyticsEvent) {
        return mergeAnalyticsEvent((AnalyticsEvent)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public AnalyticsEvent.Builder mergeAnalyticsEvent(AnalyticsEvent other) {
      if (other == AnalyticsEvent.getDefaultInstance()) return this;
      if (other.platform_ != 0) {
        setPlatformValue(other.getPlatformValue());
      }
      if (!other.getAppVersion().isEmpty()) {
        appVersion_ = other.appVersion_;

        onChanged();
      }
      if (!other.getOsVersion().isEmpty()) {
        osVersion_ = other.osVersion_;

        onChanged();
      }
      if (!other.getUserId().isEmpty()) {
        userId_ = other.userId_;

        onChanged();
      }
      if (!other.getDeviceId().isEmpty()) {
        deviceId_ = other.deviceId_;

        onChanged();
      }
      if (!other.getChannel().isEmpty()) {
        channel_ = other.channel_;

        onChanged();
      }
      if (eventsBuilder_ == null) {
        if (!other.events_.isEmpty()) {
          if (events_.isEmpty()) {
            events_ = other.events_;
            bitField0_ = (bitField0_ & ~0x00000040);
          } else {
            ensureEventsIsMutable();
            events_.addAll(other.events_);
          }

          onChanged();
        }
      } else {
        if (!other.events_.isEmpty()) {
          if (eventsBuilder_.isEmpty()) {
            eventsBuilder_.dispose();
            eventsBuilder_ = null;
            events_ = other.events_;
            bitField0_ = (bitField0_ & ~0x00000040);
            eventsBuilder_ = 
              AnalyticsEvent.alwaysUseFieldBuilders ?
                 getEventsFieldBuilder() : null;
          } else {
            eventsBuilder_.addAllMessages(other.events_);
          }
        }
      }
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public AnalyticsEvent.Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      AnalyticsEvent parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (AnalyticsEvent) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeAnalyticsEvent(parsedMessage);
        }
      }
      return this;
    }
    private int bitField0_;

    private int platform_ = 0;
    
    public AnalyticsEvent.Builder setPlatformValue(int value) {
      platform_ = value;
      onChanged();
      return this;
    }
    
    public AnalyticsEvent.Builder setPlatform(Platform value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      platform_ = value.getNumber();
      onChanged();
      return this;
    }

    private Object appVersion_ = "";
    
    public AnalyticsEvent.Builder setAppVersion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      appVersion_ = value;
      onChanged();
      return this;
    }

    private Object osVersion_ = "";
    
    public AnalyticsEvent.Builder setOsVersion(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      osVersion_ = value;
      onChanged();
      return this;
    }

    private Object userId_ = "";
    
    public AnalyticsEvent.Builder setUserId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      userId_ = value;
      onChanged();
      return this;
    }

    private Object deviceId_ = "";
    
    public AnalyticsEvent.Builder setDeviceId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      deviceId_ = value;
      onChanged();
      return this;
    }

    private Object channel_ = "";
    
    public AnalyticsEvent.Builder setChannel(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      channel_ = value;
      onChanged();
      return this;
    }

    private List<Event> events_ =
      java.util.Collections.emptyList();
    private void ensureEventsIsMutable() {
      if (!((bitField0_ & 0x00000040) == 0x00000040)) {
        events_ = new ArrayList<Event>(events_);
        bitField0_ |= 0x00000040;
       }
    }

    private RepeatedFieldBuilderV3<
        Event, Event.Builder, EventOrBuilder> eventsBuilder_;

    public AnalyticsEvent.Builder addEvents(Event value) {
      if (eventsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEventsIsMutable();
        events_.add(value);
        onChanged();
      } else {
        eventsBuilder_.addMessage(value);
      }
      return this;
    }
    
    public AnalyticsEvent.Builder clearEvents() {
      if (eventsBuilder_ == null) {
        events_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000040);
        onChanged();
      } else {
        eventsBuilder_.clear();
      }
      return this;
    }

    private RepeatedFieldBuilderV3<
        Event, Event.Builder, EventOrBuilder>
        getEventsFieldBuilder() {
      if (eventsBuilder_ == null) {
        eventsBuilder_ = new RepeatedFieldBuilderV3<
            Event, Event.Builder, EventOrBuilder>(
                events_,
                ((bitField0_ & 0x00000040) == 0x00000040),
                getParentForChildren(),
                isClean());
        events_ = null;
      }
      return eventsBuilder_;
    }
    public int getPlatformValue() {
      return platform_;
    }

    public Platform getPlatform() {
      Platform result = Platform.forNumber(platform_);
      return result == null ? Platform.UNRECOGNIZED : result;
    }

    public AnalyticsEvent.Builder clearPlatform() {
      platform_ = 0;
      onChanged();
      return this;
    }

    public String getAppVersion() {
      Object ref = appVersion_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        appVersion_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getAppVersionBytes() {
      Object ref = appVersion_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        appVersion_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public AnalyticsEvent.Builder setAppVersionBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      appVersion_ = value;
      onChanged();
      return this;
    }

    public AnalyticsEvent.Builder clearAppVersion() {
      appVersion_ = AnalyticsEvent.getDefaultInstance().getAppVersion();
      onChanged();
      return this;
    }

    public String getOsVersion() {
      Object ref = osVersion_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        osVersion_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getOsVersionBytes() {
      Object ref = osVersion_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        osVersion_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public AnalyticsEvent.Builder setOsVersionBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      osVersion_ = value;
      onChanged();
      return this;
    }

    public AnalyticsEvent.Builder clearOsVersion() {
      osVersion_ = AnalyticsEvent.getDefaultInstance().getOsVersion();
      onChanged();
      return this;
    }

    public String getUserId() {
      Object ref = userId_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        userId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getUserIdBytes() {
      Object ref = userId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        userId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public AnalyticsEvent.Builder setUserIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      userId_ = value;
      onChanged();
      return this;
    }

    public AnalyticsEvent.Builder clearUserId() {
      userId_ = AnalyticsEvent.getDefaultInstance().getUserId();
      onChanged();
      return this;
    }

    public String getDeviceId() {
      Object ref = deviceId_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        deviceId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getDeviceIdBytes() {
      Object ref = deviceId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        deviceId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public AnalyticsEvent.Builder setDeviceIdBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      deviceId_ = value;
      onChanged();
      return this;
    }

    public AnalyticsEvent.Builder clearDeviceId() {
      deviceId_ = AnalyticsEvent.getDefaultInstance().getDeviceId();
      onChanged();
      return this;
    }

    public String getChannel() {
      Object ref = channel_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        channel_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    public ByteString
        getChannelBytes() {
      Object ref = channel_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        channel_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public AnalyticsEvent.Builder setChannelBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      channel_ = value;
      onChanged();
      return this;
    }

    public AnalyticsEvent.Builder clearChannel() {
      channel_ = AnalyticsEvent.getDefaultInstance().getChannel();
      onChanged();
      return this;
    }

    public List<Event> getEventsList() {
      if (eventsBuilder_ == null) {
        return Collections.unmodifiableList(events_);
      } else {
        return eventsBuilder_.getMessageList();
      }
    }

    public int getEventsCount() {
      if (eventsBuilder_ == null) {
        return events_.size();
      } else {
        return eventsBuilder_.getCount();
      }
    }

    public Event getEvents(int index) {
      if (eventsBuilder_ == null) {
        return events_.get(index);
      } else {
        return eventsBuilder_.getMessage(index);
      }
    }

    public AnalyticsEvent.Builder setEvents(
        int index, Event value) {
      if (eventsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureEventsIsMutable();
        events_.set(index, value);
        onChanged();
      } else {
        eventsBuilder_.setMessage(index, value);
      }
      return this;
    }

    public Event.Builder getEventsBuilder(
        int index) {
      return getEventsFieldBuilder().getBuilder(index);
    }
    @Override
    public final AnalyticsEvent.Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }

    @Override
    public final AnalyticsEvent.Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return this;
    }


    
  }

  
  private static final AnalyticsEvent DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new AnalyticsEvent();
  }

  public static AnalyticsEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AnalyticsEvent>
      PARSER = new AbstractParser<AnalyticsEvent>() {
    @Override
    public AnalyticsEvent parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return new AnalyticsEvent(input, extensionRegistry);
    }
  };

  public static Parser<AnalyticsEvent> parser() {
    return PARSER;
  }

  @Override
  public Parser<AnalyticsEvent> getParserForType() {
    return PARSER;
  }

  @Override
  public AnalyticsEvent getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }
}
