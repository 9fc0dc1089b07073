package com.sollerix.android.calendar365.calendar.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

/**
 * Lite message with thirteen optional fields numbered 1 to 13, four of them strings: title,
 * content, location and tag.
 */
public final class RiliProtos$ProtoNote extends
    GeneratedMessageLite {

  private RiliProtos$ProtoNote(boolean noInit) {
  }

  private static final RiliProtos$ProtoNote defaultInstance = new RiliProtos$ProtoNote(true);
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
  }
  private byte memoizedIsInitialized = -1;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Size pass first so the cached size and string bytes are ready before writing.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.a(1, noteId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.a(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.a(3, modifyTime);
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
      output.a(6, startTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      output.a(7, priority);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      output.a(8, type);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      output.a(9, remindTime);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      output.a(10, endTime);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      output.writeBytes(11, getLocationBytes());
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      output.a(12, state);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      output.writeBytes(13, getTagBytes());
    }
  }

  /**
   * Cached after the first call; edits made afterwards are not reflected.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .b(1, noteId);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .b(2, calendarId);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .b(3, modifyTime);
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
        .b(6, startTime);
    }
    if (((bitField0_ & 0x00000040) == 0x00000040)) {
      size += CodedOutputStream
        .b(7, priority);
    }
    if (((bitField0_ & 0x00000080) == 0x00000080)) {
      size += CodedOutputStream
        .b(8, type);
    }
    if (((bitField0_ & 0x00000100) == 0x00000100)) {
      size += CodedOutputStream
        .b(9, remindTime);
    }
    if (((bitField0_ & 0x00000200) == 0x00000200)) {
      size += CodedOutputStream
        .b(10, endTime);
    }
    if (((bitField0_ & 0x00000400) == 0x00000400)) {
      size += CodedOutputStream
        .computeBytesSize(11, getLocationBytes());
    }
    if (((bitField0_ & 0x00000800) == 0x00000800)) {
      size += CodedOutputStream
        .b(12, state);
    }
    if (((bitField0_ & 0x00001000) == 0x00001000)) {
      size += CodedOutputStream
        .computeBytesSize(13, getTagBytes());
    }
    memoizedSerializedSize = size;

    return size;
  }

  private static final long serialVersionUID = 0L;
  @Override
  protected Object writeReplace() {
    return super.writeReplace();
  }
}
