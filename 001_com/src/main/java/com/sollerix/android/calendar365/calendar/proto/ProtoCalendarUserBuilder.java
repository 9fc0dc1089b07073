/*
 * Collects the five fields of a calendar user from protobuf wire bytes and yields a
 * RiliProtos.ProtoCalendarUser through buildPartial, which passes this builder to the message
 * constructor. bitField0_ marks which fields the parse loop has seen, from 0x1 for userId to 0x10
 * for nickname. Merging and cloning both serialize the source message and run its bytes back
 * through the same loop.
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
 * Builder of RiliProtos.ProtoCalendarUser; only parsing fills it.
 */
public final class ProtoCalendarUserBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoCalendarUser, ProtoCalendarUserBuilder> {
  int bitField0_;
  long userId = 0L;
  long lastSyncTime = 0L;
  long modifyTime = 0L;
  int role = 0;
  String nickname = "";

  private ProtoCalendarUserBuilder() {
  }

  static ProtoCalendarUserBuilder create() {
    return new ProtoCalendarUserBuilder();
  }

  @Override
  public ProtoCalendarUserBuilder clear() {
    super.clear();
    bitField0_ = 0;
    userId = 0L;
    lastSyncTime = 0L;
    modifyTime = 0L;
    role = 0;
    nickname = "";
    return this;
  }

  @Override
  public ProtoCalendarUserBuilder clone() {
    // Copies through the wire form: the current state is built, then parsed into a fresh builder.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoCalendarUser getDefaultInstanceForType() {
    return RiliProtos.ProtoCalendarUser.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoCalendarUser build() {
    return buildPartial();
  }

  RiliProtos.ProtoCalendarUser buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public RiliProtos.ProtoCalendarUser buildPartial() {
    return new RiliProtos.ProtoCalendarUser(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoCalendarUserBuilder mergeFrom(RiliProtos.ProtoCalendarUser other) {
    // A reference check against the shared default instance skips the round trip when there is
    // nothing to merge.
    if (other == RiliProtos.ProtoCalendarUser.getDefaultInstance()) return this;
    try {
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoCalendarUserBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; 42 is field 5 (5 << 3 | 2) as a
    // length-delimited string. If a tag repeats, its later value overwrites the earlier one.
    while (true) {
      int wireTag = input.readTag();
      switch (wireTag) {
        // Tag 0 signals the end of input and returns the filled builder.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          userId = input.readInt64();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          lastSyncTime = input.readInt64();
          break;
        }
        case 24: {
          bitField0_ |= 0x00000004;
          modifyTime = input.readInt64();
          break;
        }
        case 32: {
          bitField0_ |= 0x00000008;
          role = input.readInt32();
          break;
        }
        case 42: {
          bitField0_ |= 0x00000010;
          nickname = input.readString();
          break;
        }
        default: {
          // Unknown tags are skipped; a false result, given for an end-group tag, stops the merge
          // early.
          if (!input.skipField(wireTag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
