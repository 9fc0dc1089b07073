/*
 * Collects the ten fields of a ProtoScheduleUser, with bitField0_ recording which of them arrived,
 * and turns them into a message through buildPartial, which passes the builder itself to the
 * message constructor. mergeFrom(other) and clone both serialize a message and feed the bytes
 * through the tag loop, so that loop is the one place in this builder that maps wire fields onto
 * these members.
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
 * Builder of RiliProtos.ProtoScheduleUser; only parsing fills it.
 */
public final class ProtoScheduleUserBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoScheduleUser, ProtoScheduleUserBuilder> {
  /**
   * One presence bit per wire field in declaration order: 0x1 for scheduleUserId (field 1) up to
   * 0x200 for nickname (field 10).
   */
  int bitField0_;
  long scheduleUserId = 0L;
  long userId = 0L;
  long createTime = 0L;
  int role = 0;
  int status = 0;
  int permission = 0;
  int order = 0;
  int notify = 0;
  String email = "";
  String nickname = "";

  private ProtoScheduleUserBuilder() {
  }

  static ProtoScheduleUserBuilder create() {
    return new ProtoScheduleUserBuilder();
  }

  @Override
  public ProtoScheduleUserBuilder clear() {
    super.clear();
    bitField0_ = 0;
    scheduleUserId = 0L;
    userId = 0L;
    createTime = 0L;
    role = 0;
    status = 0;
    permission = 0;
    order = 0;
    notify = 0;
    email = "";
    nickname = "";
    return this;
  }

  @Override
  public ProtoScheduleUserBuilder clone() {
    // Round-trips the current state through a built message, so the new builder starts with the
    // same values but shares no builder with this one.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoScheduleUser getDefaultInstanceForType() {
    return RiliProtos.ProtoScheduleUser.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoScheduleUser build() {
    return buildPartial();
  }

  RiliProtos.ProtoScheduleUser buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public RiliProtos.ProtoScheduleUser buildPartial() {
    return new RiliProtos.ProtoScheduleUser(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoScheduleUserBuilder mergeFrom(RiliProtos.ProtoScheduleUser other) {
    // Only the shared default instance is short-circuited by identity; any other message is
    // serialized and re-parsed.
    if (other == RiliProtos.ProtoScheduleUser.getDefaultInstance()) return this;
    try {
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoScheduleUserBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    while (true) {
      // Tags 32 to 64 are varints read as 32-bit ints, e.g. 48 = 6 << 3 | 0 is field 6,
      // permission; tags 74 and 82 have wire type 2 and carry the strings of fields 9 and 10.
      int wireTag = input.readTag();
      switch (wireTag) {
        // A zero tag marks the end of the input.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          scheduleUserId = input.readInt64();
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
        case 32: {
          bitField0_ |= 0x00000008;
          role = input.readInt32();
          break;
        }
        case 40: {
          bitField0_ |= 0x00000010;
          status = input.readInt32();
          break;
        }
        case 48: {
          bitField0_ |= 0x00000020;
          permission = input.readInt32();
          break;
        }
        case 56: {
          bitField0_ |= 0x00000040;
          order = input.readInt32();
          break;
        }
        case 64: {
          bitField0_ |= 0x00000080;
          notify = input.readInt32();
          break;
        }
        case 74: {
          bitField0_ |= 0x00000100;
          email = input.readString();
          break;
        }
        case 82: {
          bitField0_ |= 0x00000200;
          nickname = input.readString();
          break;
        }
        default: {
          // Unknown fields are dropped; an end-group tag makes skipField return false and ends the
          // merge.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
