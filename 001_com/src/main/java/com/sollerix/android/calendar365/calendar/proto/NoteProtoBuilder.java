/*
 * Collects note values and turns them into NoteProto.ProtoNote messages. The fields are
 * package-private so ProtoNote's constructor reads them directly. Each setter or parsed field
 * raises its presence bit in bitField0_ for fields 1 to 13 or bitField1_ for fields 14 to 19, and
 * only fields with a raised bit are encoded. Values arrive through setters or through mergeFrom,
 * which decodes wire bytes, and merging another message goes through its encoded form. build,
 * buildParsed and buildPartial all construct the message the same way, with no checks.
 */
package com.sollerix.android.calendar365.calendar.proto;


import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder of NoteProto.ProtoNote, one row of the note table.
 */
public final class NoteProtoBuilder extends GeneratedMessageLite.Builder<NoteProto.ProtoNote, NoteProtoBuilder> {
  /**
   * Presence masks whose bit layout matches ProtoNote's, so its constructor copies them unchanged.
   */
  int bitField0_;
  int bitField1_;
  long noteId = 0L;
  long calendarId = 0L;
  long modifyTime = 0L;
  /**
   * Strings start as "" rather than null, so getters on a message built without setting them
   * return empty text.
   */
  String title = "";
  String content = "";
  long startTime = 0L;
  int priority = 0;
  int type = 0;
  long remindTime = 0L;
  long endTime = 0L;
  String location = "";
  int state = 0;
  String tag = "";
  long created = 0L;
  String syncState = "";
  long ownerId = 0L;
  long finishTime = 0L;
  int seq = 0;
  String uuid = "";

  private NoteProtoBuilder() {
  }

  static NoteProtoBuilder create() {
    return new NoteProtoBuilder();
  }

  @Override
  public NoteProtoBuilder clear() {
    super.clear();
    bitField0_ = 0;
    bitField1_ = 0;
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
    return this;
  }

  @Override
  public NoteProtoBuilder clone() {
    // Copies through the encoded bytes of a built message, so only fields with a presence bit
    // carry over and the rest come back as builder defaults.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public NoteProto.ProtoNote getDefaultInstanceForType() {
    return NoteProto.ProtoNote.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public NoteProto.ProtoNote build() {
    return buildPartial();
  }

  NoteProto.ProtoNote buildParsed() throws InvalidProtocolBufferException {
    // Used by parseFrom; identical to build since nothing is checked.
    return buildPartial();
  }

  public NoteProto.ProtoNote buildPartial() {
    // Each call makes a new message from the current values, so one builder can build several
    // messages.
    return new NoteProto.ProtoNote(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public NoteProtoBuilder mergeFrom(NoteProto.ProtoNote other) {
    // The default instance has no presence bits, so merging it would change nothing.
    if (other == NoteProto.ProtoNote.getDefaultInstance()) return this;
    try {
      // The base class's mergeFrom(ByteString) ends in the stream merge below.
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      // Rethrown unchecked so this override keeps its signature free of a checked exception.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public NoteProtoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      // readTag returns 0 at the end of input, which ends the loop through case 0.
      int wireTag = input.readTag();
      switch (wireTag) {
        case 0:
          return this;
        // Each case value is field number << 3 | wire type: 8 is field 1 as a varint (type 0), and
        // 34 is field 4 length-delimited (4 << 3 | 2).
        case 8: {
          bitField0_ |= 0x00000001;
          noteId = input.readInt64();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          calendarId = input.readInt64();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          modifyTime = input.readInt64();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          title = input.readString();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          content = input.readString();
          break;
        }
        case 48: {
          bitField0_ |= 0x00000020;
          startTime = input.readInt64();
          break;
        }
        case 56: {
          bitField0_ |= 0x00000040;
          priority = input.readInt32();
          break;
        }
        case 64: {
          bitField0_ |= 0x00000080;
          type = input.readInt32();
          break;
        }
        case 72: {
          bitField0_ |= 0x00000100;
          remindTime = input.readInt64();
          break;
        }
        case 80: {
          bitField0_ |= 0x00000200;
          endTime = input.readInt64();
          break;
        }
        case 90: {
          bitField0_ |= 0x00000400;
          location = input.readString();
          break;
        }
        case 96: {
          bitField0_ |= 0x00000800;
          state = input.readInt32();
          break;
        }
        case 106: {
          bitField0_ |= 0x00001000;
          tag = input.readString();
          break;
        }
        // Field 14 as a varint: 14 << 3 = 112.
        case 112: {
          bitField1_ |= 0x00000001;
          created = input.readInt64();
          break;
        }
        case 122: {
          bitField1_ |= 0x00000002;
          syncState = input.readString();
          break;
        }
        // 128 is field 16, the first tag that needs two bytes on the wire.
        case 128: {
          bitField1_ |= 0x00000004;
          ownerId = input.readInt64();
          break;
        }
        case 136: {
          bitField1_ |= 0x00000008;
          finishTime = input.readInt64();
          break;
        }
        case 144: {
          bitField1_ |= 0x00000010;
          seq = input.readInt32();
          break;
        }
        // Field 19 length-delimited: 19 << 3 | 2 = 154.
        case 154: {
          bitField1_ |= 0x00000020;
          uuid = input.readString();
          break;
        }
        default: {
          // Unknown fields, and known numbers with an unexpected wire type, are skipped; skipField
          // returns false at an end-group tag, which ends this merge.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Numeric setters always raise the bit, so setting 0 still encodes the field.
   */
  public NoteProtoBuilder setId(long value) {
    bitField0_ |= 0x00000001;
    noteId = value;
    return this;
  }

  public NoteProtoBuilder setCreated(long value) {
    bitField1_ |= 0x00000001;
    created = value;
    return this;
  }

  public NoteProtoBuilder setModified(long value) {
    bitField0_ |= 0x00000004;
    modifyTime = value;
    return this;
  }

  public NoteProtoBuilder setSyncState(String value) {
    // Null clears the presence bit and restores "" instead of storing null, so the field is
    // dropped from the encoding.
    if (value == null) {
      bitField1_ &= ~0x00000002;
      syncState = "";
      return this;
    }
    bitField1_ |= 0x00000002;
    syncState = value;
    return this;
  }

  public NoteProtoBuilder setTitle(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000008;
      title = "";
      return this;
    }
    bitField0_ |= 0x00000008;
    title = value;
    return this;
  }

  public NoteProtoBuilder setOwnerId(long value) {
    bitField1_ |= 0x00000004;
    ownerId = value;
    return this;
  }

  public NoteProtoBuilder setState(int value) {
    bitField0_ |= 0x00000800;
    state = value;
    return this;
  }

  public NoteProtoBuilder setPriority(int value) {
    bitField0_ |= 0x00000040;
    priority = value;
    return this;
  }

  public NoteProtoBuilder setFinishTime(long value) {
    bitField1_ |= 0x00000008;
    finishTime = value;
    return this;
  }

  /**
   * The deadline maps to field 10, endTime.
   */
  public NoteProtoBuilder setDeadline(long value) {
    bitField0_ |= 0x00000200;
    endTime = value;
    return this;
  }

  public NoteProtoBuilder setTags(String value) {
    if (value == null) {
      bitField0_ &= ~0x00001000;
      tag = "";
      return this;
    }
    bitField0_ |= 0x00001000;
    tag = value;
    return this;
  }

  public NoteProtoBuilder setSeq(int value) {
    bitField1_ |= 0x00000010;
    seq = value;
    return this;
  }

  public NoteProtoBuilder setUuid(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000020;
      uuid = "";
      return this;
    }
    bitField1_ |= 0x00000020;
    uuid = value;
    return this;
  }
}
