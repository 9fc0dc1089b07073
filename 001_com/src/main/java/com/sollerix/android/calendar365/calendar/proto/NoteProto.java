/*
 * Holds one note as a protobuf lite message and turns it into wire bytes. Values come in through
 * NoteProtoBuilder, whose fields the constructor copies along with two presence masks, or through
 * parseFrom, which feeds bytes to a builder and builds from it. getSerializedSize and writeTo walk
 * the same fields in the same order. Each writes a field only when its presence bit is set, in
 * bitField0_ for fields 1 to 13 or bitField1_ for fields 14 to 19. The string fields of the first
 * group are held as Object so they can be swapped for cached UTF-8 bytes on first encoding, while
 * the getters turn them back into Strings.
 */
package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The note sync message. Its builder is NoteProtoBuilder.
 */
public final class NoteProto {
/**
 * Lite message with thirteen optional fields numbered 1 to 13, four of them strings: title,
 * content, location and tag.
 */
public static final class ProtoNote extends
    GeneratedMessageLite {

  /**
   * Leaves every field at its Java default, so strings are null; the default instance is made with
   * it and needs initFields before it is handed out.
   */
  private ProtoNote(boolean noInit) {
  }

  /**
   * Copies the builder's values and both presence masks; Strings are immutable and the rest are
   * primitives, so later setter calls on the same builder do not change this message.
   */
  ProtoNote(NoteProtoBuilder builder) {
    super(builder);
    bitField0_ = builder.bitField0_;
    bitField1_ = builder.bitField1_;
    noteId = builder.noteId;
    calendarId = builder.calendarId;
    modifyTime = builder.modifyTime;
    title = builder.title;
    content = builder.content;
    startTime = builder.startTime;
    priority = builder.priority;
    type = builder.type;
    remindTime = builder.remindTime;
    endTime = builder.endTime;
    location = builder.location;
    state = builder.state;
    tag = builder.tag;
    created = builder.created;
    syncState = builder.syncState;
    ownerId = builder.ownerId;
    finishTime = builder.finishTime;
    seq = builder.seq;
    uuid = builder.uuid;
  }

  /**
   * Built with the no-init constructor, so its strings stay null until the static block below runs
   * initFields.
   */
  private static final ProtoNote defaultInstance = new ProtoNote(true);
  static {
    defaultInstance.initFields();
  }

  /**
   * Presence bits 0x1 to 0x1000 follow field numbers; tag (field 13) is 0x1000.
   */
  private int bitField0_;
  private long noteId;

  private long calendarId;

  private long modifyTime;

  /**
   * Holds a String until getTitleBytes first runs, then a ByteString; getTitle accepts either
   * form.
   */
  private Object title;
  // Converts a String value to its UTF-8 ByteString once and caches it.
  private ByteString getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      title = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private Object content;
  /**
   * Same caching as getTitleBytes: the String is replaced by its UTF-8 bytes on first use.
   */
  private ByteString getContentBytes() {
    Object ref = content;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      content = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private long startTime;

  private int priority;

  private int type;

  private long remindTime;

  private long endTime;

  private Object location;
  /**
   * Same String-to-bytes swap for field 11; after the first encoding location holds a ByteString.
   */
  private ByteString getLocationBytes() {
    Object ref = location;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      location = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private int state;

  private Object tag;
  /**
   * Same swap for the tag string of field 13, which getTags then decodes back from the bytes on
   * each call.
   */
  private ByteString getTagBytes() {
    Object ref = tag;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      tag = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * All four strings start as "", so the Bytes converters never meet null on the default instance.
   */
  public static ProtoNote getDefaultInstance() {
    return defaultInstance;
  }
  public ProtoNote getDefaultInstanceForType() {
    return defaultInstance;
  }
  public static NoteProtoBuilder newBuilder() { return NoteProtoBuilder.create(); }
  public NoteProtoBuilder newBuilderForType() { return newBuilder(); }
  /**
   * Goes through mergeFrom, which returns an empty builder when this is the default instance and
   * otherwise replays this message's encoded bytes.
   */
  public NoteProtoBuilder toBuilder() { return newBuilder().mergeFrom(this); }
  /**
   * No field is checked, so build never refuses a message.
   */
  public final boolean isInitialized() {
    return true;
  }
  /**
   * Malformed input throws InvalidProtocolBufferException from the merge, unknown fields are
   * skipped, and a field that occurs twice keeps its last value.
   */
  public static ProtoNote parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return ((NoteProtoBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
  // Fields the DAO reads and writes that the first numbering lacks; their presence bits are in
  // bitField1_.
  int bitField1_;
  /**
   * Field 14 uses bit 0x1 of bitField1_; field n of this group uses bit 1 << (n - 14), so uuid,
   * field 19, is 0x20.
   */
  long created;
  public boolean hasCreated() {
    return ((bitField1_ & 0x00000001) == 0x00000001);
  }
  public long getCreated() { return created; }
  String syncState;
  public boolean hasSyncState() {
    return ((bitField1_ & 0x00000002) == 0x00000002);
  }
  public String getSyncState() { return syncState; }
  long ownerId;
  public boolean hasOwnerId() {
    return ((bitField1_ & 0x00000004) == 0x00000004);
  }
  public long getOwnerId() { return ownerId; }
  long finishTime;
  /**
   * Returns the stored value whether or not bit 0x8 of bitField1_ is set; when unset it is the
   * builder default 0.
   */
  public long getFinishTime() { return finishTime; }
  int seq;
  public int getSeq() { return seq; }
  String uuid;
  public boolean hasUuid() {
    return ((bitField1_ & 0x00000020) == 0x00000020);
  }
  public String getUuid() { return uuid; }
  /**
   * Reads field 3, stored as modifyTime.
   */
  public long getModified() { return modifyTime; }
  /**
   * Once getTitleBytes has cached the bytes, this decodes them again on every call while the field
   * keeps the ByteString.
   */
  public String getTitle() {
    Object ref = title;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  public int getState() { return state; }
  public int getPriority() { return priority; }
  /**
   * The deadline is field 10, stored as endTime.
   */
  public long getDeadline() { return endTime; }
  /**
   * Tags come from field 13.
   */
  public String getTags() {
    Object ref = tag;
    return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8();
  }
  public long getId() { return noteId; }

  /**
   * Gives the default instance the same values a fresh builder holds, so its getters return 0 and
   * empty strings.
   */
  private void initFields() {
    noteId = 0L;
    calendarId = 0L;
    modifyTime = 0L;
    title = "";
    content = "";
    startTime = 0L;
    priority = 0;
    type = 0;
    remindTime = 0L;
    endTime = 0L;
    location = "";
    state = 0;
    tag = "";
    created = 0L;
    syncState = "";
    ownerId = 0L;
    finishTime = 0L;
    seq = 0;
    uuid = "";
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Size pass first so the cached size and string bytes are ready before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Field 1 is an int64 varint behind tag byte 8; a negative id takes ten varint bytes.
      output.writeInt64(1, noteId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt64(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(3, modifyTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // Field numbers 1 to 13 are the wire contract; changing one breaks decoding of data already
      // encoded.
      output.writeBytes(4, getTitleBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, getContentBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt64(6, startTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.writeInt32(7, priority);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.writeInt32(8, type);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.writeInt64(9, remindTime);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.writeInt64(10, endTime);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeBytes(11, getLocationBytes());
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.writeInt32(12, state);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getTagBytes());
    }
    // From field 16 on the tags take two bytes, because 16 << 3 = 128 no longer fits in one varint
    // byte.
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(14, created);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      // syncState and uuid are plain Strings, so each write encodes them to UTF-8 again instead of
      // using a cached ByteString.
      output.writeString(15, syncState);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      output.writeInt64(16, ownerId);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      output.writeInt64(17, finishTime);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      output.writeInt32(18, seq);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      output.writeString(19, uuid);
    }
  }

  /**
   * Cached after the first call; edits made afterwards are not reflected.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; from the second call on the stored size returns at once.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // noteId 1 takes 2 bytes: tag 8 plus a one-byte varint.
      size += CodedOutputStream
        .computeInt64Size(1, noteId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt64Size(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeInt64Size(3, modifyTime);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // Title "hi" as field 4: 1 tag byte + 1 length byte + 2 = 4 bytes.
      size += CodedOutputStream
        .computeBytesSize(4, getTitleBytes());
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeBytesSize(5, getContentBytes());
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt64Size(6, startTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      // Int32 values are sign-extended, so priority -1 costs 1 tag byte plus 10 varint bytes, 11
      // in all.
      size += CodedOutputStream
        .computeInt32Size(7, priority);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .computeInt32Size(8, type);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .computeInt64Size(9, remindTime);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .computeInt64Size(10, endTime);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeBytesSize(11, getLocationBytes());
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .computeInt32Size(12, state);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getTagBytes());
    }
    if (((bitField1_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream.computeInt64Size(14, created);
    }
    if (((bitField1_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream.computeStringSize(15, syncState);
    }
    if (((bitField1_ & 0x00000004) == 0x00000004)) {
      // Field 16 has a two-byte tag, so ownerId 5 costs 2 plus 1 value byte, 3 in all.
      size += CodedOutputStream.computeInt64Size(16, ownerId);
    }
    if (((bitField1_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream.computeInt64Size(17, finishTime);
    }
    if (((bitField1_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream.computeInt32Size(18, seq);
    }
    if (((bitField1_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream.computeStringSize(19, uuid);
    }
    // Stored before returning so later calls, including the one inside writeTo, skip the walk.
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  /**
   * Hands the replacement object for Java serialization to the base message class.
   */
  @Override
  protected Object writeReplace() throws java.io.ObjectStreamException {
    return super.writeReplace();
  }
}
}
