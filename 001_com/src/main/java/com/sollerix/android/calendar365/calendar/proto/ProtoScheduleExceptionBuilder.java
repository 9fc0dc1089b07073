/*
 * Collects one exception entry of a schedule (a time, a type code and two strings) from protobuf
 * wire bytes and yields a RiliProtos.ProtoScheduleException. ProtoScheduleBuilder creates one of
 * these for each tag-250 entry and appends its buildPartial result. bitField0_ marks the fields
 * the parse loop has seen, 0x1 through 0x8 in field order.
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
 * Builder of RiliProtos.ProtoScheduleException; only parsing fills it.
 */
public final class ProtoScheduleExceptionBuilder extends GeneratedMessageLite.Builder<RiliProtos.ProtoScheduleException, ProtoScheduleExceptionBuilder> {
  int bitField0_;
  long exceptionTime = 0L;
  int exceptionType = 0;
  String content = "";
  String location = "";

  private ProtoScheduleExceptionBuilder() {
  }

  static ProtoScheduleExceptionBuilder create() {
    return new ProtoScheduleExceptionBuilder();
  }

  @Override
  public ProtoScheduleExceptionBuilder clear() {
    super.clear();
    bitField0_ = 0;
    exceptionTime = 0L;
    exceptionType = 0;
    content = "";
    location = "";
    return this;
  }

  @Override
  public ProtoScheduleExceptionBuilder clone() {
    // Copies through the wire form: the current state is built, then parsed into a fresh builder.
    return create().mergeFrom(buildPartial());
  }

  @Override
  public RiliProtos.ProtoScheduleException getDefaultInstanceForType() {
    return RiliProtos.ProtoScheduleException.getDefaultInstance();
  }

  public boolean isInitialized() {
    return true;
  }

  /**
   * The required marks of the message are not enforced: rows read from the database carry no
   * value for some of them.
   */
  public RiliProtos.ProtoScheduleException build() {
    return buildPartial();
  }

  RiliProtos.ProtoScheduleException buildParsed() throws InvalidProtocolBufferException {
    return buildPartial();
  }

  public RiliProtos.ProtoScheduleException buildPartial() {
    // Passes the builder to the message constructor, which reads these fields and the bit word.
    return new RiliProtos.ProtoScheduleException(this);
  }

  /**
   * Merges by reading the other message's wire form, which sets exactly its present fields and
   * appends its list entries.
   */
  @Override
  public ProtoScheduleExceptionBuilder mergeFrom(RiliProtos.ProtoScheduleException other) {
    // A reference check against the shared default instance skips the round trip when there is
    // nothing to merge.
    if (other == RiliProtos.ProtoScheduleException.getDefaultInstance()) return this;
    try {
      return mergeFrom(other.toByteString());
    } catch (InvalidProtocolBufferException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public ProtoScheduleExceptionBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Tags 8 and 16 are fields 1 and 2 as varints; 26 (3 << 3 | 2) and 34 (4 << 3 | 2) are
    // length-delimited strings. If a tag repeats, its later value overwrites the earlier one.
    while (true) {
      int wireTag = input.readTag();
      switch (wireTag) {
        // Tag 0 marks the end of input, which for a nested entry is the end of its
        // length-delimited bytes.
        case 0:
          return this;
        case 8: {
          bitField0_ |= 0x00000001;
          exceptionTime = input.readInt64();
          break;
        }
        case 16: {
          bitField0_ |= 0x00000002;
          exceptionType = input.readInt32();
          break;
        }
        case 26: {
          bitField0_ |= 0x00000004;
          content = input.readString();
          break;
        }
        case 34: {
          bitField0_ |= 0x00000008;
          location = input.readString();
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
