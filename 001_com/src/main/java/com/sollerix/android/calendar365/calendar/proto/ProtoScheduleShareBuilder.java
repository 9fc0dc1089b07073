/*
 * Accumulates the fourteen fields of a ProtoScheduleShare row and records in two presence
 * bitfields which of them were set. Values arrive either from protobuf wire data in mergeFrom or
 * through the setters. build and buildPartial both hand this builder to the message constructor,
 * so a message can be built with any field still unset. Merging another message goes through its
 * serialized bytes and the same parsing loop, and clone reuses that path, so the tag switch is the
 * one place in this builder that maps wire fields onto members.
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
 * Builder of RiliProtos.ProtoScheduleShare, one row of the schedule_share table.
 */
public final class ProtoScheduleShareBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoScheduleShare, ProtoScheduleShareBuilder> {
  /**
   * Presence bits: bitField0_ holds bits 0x1 to 0x100 for wire fields 1 to 9 (shareId through
   * message), and bitField1_ holds bits 0x1 to 0x10 for fields 10 to 14 (mobile through
   * syncState).
   */
  int bitField0_;
  int bitField1_;
  long shareId = 0L;
  long userId = 0L;
  long createTime = 0L;
  String email = "";
  long role = 0L;
  long status = 0L;
  String nickname = "";
  String avatarUrl = "";
  String message = "";
  String mobile = "";
  long modified = 0L;
  long scheduleId = 0L;
  String sendState = "";
  String syncState = "";

  private ProtoScheduleShareBuilder() {
  }

  static ProtoScheduleShareBuilder create() {
    return new ProtoScheduleShareBuilder();
  }

  @Override
  public ProtoScheduleShareBuilder clear() {
    super.clear();
    bitField0_ = 0;
    bitField1_ = 0;
    shareId = 0L;
    userId = 0L;
    createTime = 0L;
    email = "";
    role = 0L;
    status = 0L;
    nickname = "";
    avatarUrl = "";
    message = "";
    mobile = "";
    modified = 0L;
    scheduleId = 0L;
    sendState = "";
    syncState = "";
    return this;
  }

  @Override
  public ProtoScheduleShareBuilder clone() {
    // Builds the current state into a message and parses it back into a fresh builder, so later
    // setters on either builder don't change the other.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoScheduleShare getDefaultInstanceForType() {
    return RiliProtos.ProtoScheduleShare.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoScheduleShare build() {
    return buildPartial();
  }

  RiliProtos.ProtoScheduleShare buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public RiliProtos.ProtoScheduleShare buildPartial() {
    return new RiliProtos.ProtoScheduleShare(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoScheduleShareBuilder mergeFrom(RiliProtos.ProtoScheduleShare other) {
    // Identity check: only the shared default instance is skipped; an empty but distinct message
    // is still serialized and parsed.
    if (other == RiliProtos.ProtoScheduleShare.getDefaultInstance()) return this;
    try {
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      // The bytes come from toByteString of an already built message, so the checked parse
      // exception is rethrown unchecked rather than declared.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoScheduleShareBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      // Each tag is the field number shifted left three bits plus the wire type: 34 = 4 << 3 | 2
      // is field 4 (email) as a length-delimited string, and 40 = 5 << 3 | 0 is field 5 (role) as
      // a varint.
      int wireTag = input.readTag();
      switch (wireTag) {
        // readTag returns 0 at the end of the input, which ends the merge.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          shareId = input.readInt64();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          userId = input.readInt64();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          createTime = input.readInt64();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          email = input.readString();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          role = input.readInt64();
          break;
        }
        case 48: {
          bitField0_ |= 0x00000020;
          status = input.readInt64();
          break;
        }
        case 58: {
          bitField0_ |= 0x00000040;
          nickname = input.readString();
          break;
        }
        case 66: {
          bitField0_ |= 0x00000080;
          avatarUrl = input.readString();
          break;
        }
        case 74: {
          bitField0_ |= 0x00000100;
          message = input.readString();
          break;
        }
        case 82: {
          bitField1_ |= 0x00000001;
          mobile = input.readString();
          break;
        }
        case 88: {
          bitField1_ |= 0x00000002;
          modified = input.readInt64();
          break;
        }
        case 96: {
          bitField1_ |= 0x00000004;
          scheduleId = input.readInt64();
          break;
        }
        case 106: {
          bitField1_ |= 0x00000008;
          sendState = input.readString();
          break;
        }
        case 114: {
          bitField1_ |= 0x00000010;
          syncState = input.readString();
          break;
        }
        // Unknown tags are skipped and not kept; skipField returns false on an end-group tag,
        // which also ends this message.
        default: {
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Numeric setters always mark the field present, so setting 0 differs from never setting it even
   * though the stored value is the same.
   */
  public ProtoScheduleShareBuilder setId(long value) {
    bitField0_ |= 0x00000001;
    shareId = value;
    return this;
  }

  public ProtoScheduleShareBuilder setContactId(long value) {
    bitField0_ |= 0x00000002;
    userId = value;
    return this;
  }

  public ProtoScheduleShareBuilder setCreated(long value) {
    bitField0_ |= 0x00000004;
    createTime = value;
    return this;
  }

  /**
   * A null string clears the presence bit and restores "" instead of storing null, so the field
   * reads as unset.
   */
  public ProtoScheduleShareBuilder setFullname(String value) {
    if (value == null) {
      bitField0_ &= ~0x00000040;
      nickname = "";
      return this;
    }
    bitField0_ |= 0x00000040;
    nickname = value;
    return this;
  }

  public ProtoScheduleShareBuilder setMobile(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000001;
      mobile = "";
      return this;
    }
    bitField1_ |= 0x00000001;
    mobile = value;
    return this;
  }

  public ProtoScheduleShareBuilder setModified(long value) {
    bitField1_ |= 0x00000002;
    modified = value;
    return this;
  }

  public ProtoScheduleShareBuilder setScheduleId(long value) {
    bitField1_ |= 0x00000004;
    scheduleId = value;
    return this;
  }

  public ProtoScheduleShareBuilder setSendState(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000008;
      sendState = "";
      return this;
    }
    bitField1_ |= 0x00000008;
    sendState = value;
    return this;
  }

  public ProtoScheduleShareBuilder setSyncState(String value) {
    if (value == null) {
      bitField1_ &= ~0x00000010;
      syncState = "";
      return this;
    }
    bitField1_ |= 0x00000010;
    syncState = value;
    return this;
  }
}
