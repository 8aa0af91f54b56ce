/*
 * Defines protocol-buffer messages in the nano runtime. MaintenanceEvent carries an optional
 * controller id and two optional nested messages: SetupEvent (type, repeated ScanResult, debug
 * message) and OtaEvent (type, float progress, debug message). MaintenanceRequest carries optional
 * Setup and FirmwareUpdate messages, each holding one action enum. Scalar fields record presence
 * in a private bitField0_, nested messages count as present when non-null, and writeTo emits
 * present fields in field-number order. computeSerializedSize must count exactly the bytes writeTo
 * emits. mergeFrom loops over wire tags until tag 0, routing known tags to fields and anything
 * else, including out-of-range enum values, into unknown-field storage that the base class writes
 * back out.
 */
package com.google.vr.vrcore.controller.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.NanoEnumValue;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holder for the nested message classes; it has no state or behaviour of its own.
 */
public class Maintenance {

   /**
    * The private constructor stops the holder from being instantiated, so it is only used as a
    * namespace.
    */
   private Maintenance() {
   }

   /**
    * Top-level event message: field 1 is the int32 controller id (presence bit 0), field 2 is
    * setupEvent and field 3 is otaEvent. Both nested messages may be set together, and writeTo
    * emits each one that is non-null.
    */
   public static final class MaintenanceEvent
      extends ExtendableMessageNano<MaintenanceEvent>
      implements Cloneable {
      /**
       * Lazily created zero-length array shared by emptyArray(); it is volatile so the
       * double-checked initialisation publishes the finished array correctly to other threads.
       */
      private static volatile MaintenanceEvent[] _emptyArray;
      /**
       * Presence bits for scalar fields; only bit 0 (value 1) is used here, for controllerId_.
       */
      private int bitField0_;
      private int controllerId_;
      /**
       * Field 3; null means absent, and mergeFrom creates the instance the first time tag 26 is
       * seen.
       */
      public MaintenanceEvent.OtaEvent otaEvent = null;
      /**
       * Field 2; null means absent, and mergeFrom creates the instance the first time tag 18 is
       * seen.
       */
      public MaintenanceEvent.SetupEvent setupEvent = null;

      /**
       * Double-checked locking: the unsynchronized read skips the lock once the array exists, and
       * the second check under InternalNano.LAZY_INIT_LOCK ensures only one array is created even
       * if two threads pass the first check together.
       */
      public static MaintenanceEvent[] emptyArray() {
         if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
               if(_emptyArray == null) {
                  _emptyArray = new MaintenanceEvent[0];
               }
            }
         }

         return _emptyArray;
      }

      /**
       * Returns 0 when the field is absent; use hasControllerId to tell an explicit 0 from no
       * value.
       */
      public final int getControllerId() {
         return this.controllerId_;
      }

      public final boolean hasControllerId() {
         boolean present;
         if((this.bitField0_ & 1) != 0) {
            present = true;
         } else {
            present = false;
         }

         return present;
      }

      /**
       * -2 is ~1, so this clears only bit 0 and leaves any other presence bits untouched.
       */
      public final MaintenanceEvent clearControllerId() {
         this.controllerId_ = 0;
         this.bitField0_ &= -2;
         return this;
      }

      /**
       * Marks the field present even for 0, so setControllerId(0) is still written: tag byte 8
       * plus a one-byte varint 0, two bytes in total.
       */
      public final MaintenanceEvent setControllerId(int value) {
         this.bitField0_ |= 1;
         this.controllerId_ = value;
         return this;
      }

      /**
       * The constructor goes through clear(), so default values and the cached size are set in one
       * place.
       */
      public MaintenanceEvent() {
         this.clear();
      }

      /**
       * Resets to the freshly constructed state: no presence bits, both nested messages null and
       * unknown fields dropped. cachedSize -1 makes the next size query recompute instead of
       * reusing a stale value. Returns this for chaining.
       */
      public final MaintenanceEvent clear() {
         this.bitField0_ = 0;
         this.controllerId_ = 0;
         this.setupEvent = null;
         this.otaEvent = null;
         this.unknownFieldData = null;
         this.cachedSize = -1;
         return this;
      }

      /**
       * super.clone() copies fields shallowly, so the nested messages are cloned separately;
       * without this the copy and the original would share and mutate the same SetupEvent and
       * OtaEvent objects.
       */
      public final MaintenanceEvent clone() {
         MaintenanceEvent copy;
         try {
            copy = super.clone();
         } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the AssertionError turns
            // it into an unchecked failure so clone() needs no throws clause.
            throw new AssertionError(e);
         }

         if(this.setupEvent != null) {
            copy.setupEvent = this.setupEvent.clone();
         }

         if(this.otaEvent != null) {
            copy.otaEvent = this.otaEvent.clone();
         }

         return copy;
      }

      /**
       * Each field is written only when present; super.writeTo then appends retained unknown
       * fields and extensions. Any change here must be mirrored in computeSerializedSize, since an
       * enclosing message's length prefix comes from that size.
       */
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if((this.bitField0_ & 1) != 0) {
            // The tag for field 1 as a varint is (1 << 3) | 0 = 8, matching case 8 in mergeFrom.
            output.writeInt32(1, this.controllerId_);
         }

         if(this.setupEvent != null) {
            // writeMessage writes tag 18 ((2 << 3) | 2), then the nested message's size, then its
            // bytes.
            output.writeMessage(2, this.setupEvent);
         }

         if(this.otaEvent != null) {
            output.writeMessage(3, this.otaEvent);
         }

         super.writeTo(output);
      }

      /**
       * Starts from the base-class size for unknown fields and extensions, then adds the fields
       * writeTo emits under the same conditions. Example: controllerId 5 with no nested messages
       * adds 1 tag byte + 1 varint byte = 2.
       */
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if((this.bitField0_ & 1) != 0) {
            // A negative int32 is sign-extended to a 10-byte varint, so computeInt32Size(1, -1) is
            // 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.controllerId_);
         }

         if(this.setupEvent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.setupEvent);
         }

         if(this.otaEvent != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.otaEvent);
         }

         return size;
      }

      /**
       * Reads tags until readTag returns 0 at the end of input. Scalars already present are
       * overwritten and nested messages are merged into, so parsing into a non-empty message
       * combines old and new data.
       */
      public final MaintenanceEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 8:
               this.controllerId_ = input.readInt32();
               this.bitField0_ |= 1;
               break;
            case 18:
               // An existing SetupEvent is reused, so a repeated field-2 occurrence merges into it
               // rather than replacing it.
               if(this.setupEvent == null) {
                  this.setupEvent = new MaintenanceEvent.SetupEvent();
               }

               input.readMessage(this.setupEvent);
               break;
            case 26:
               // As with setupEvent, a second tag 26 merges into the existing OtaEvent.
               if(this.otaEvent == null) {
                  this.otaEvent = new MaintenanceEvent.OtaEvent();
               }

               input.readMessage(this.otaEvent);
               break;
            // Unrecognised tags are kept by storeUnknownField so writeTo can re-emit them; a false
            // result stops parsing and returns the message as read so far.
            default:
               if(!super.storeUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      /**
       * Parses a whole byte array into a new instance; malformed data surfaces as
       * InvalidProtocolBufferNanoException.
       */
      public static MaintenanceEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new MaintenanceEvent(), data);
      }

      /**
       * Reads from the stream's current position until tag 0 or until storeUnknownField stops the
       * loop; no length limit is set here, so the caller bounds the input.
       */
      public static MaintenanceEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
         return (new MaintenanceEvent()).mergeFrom(input);
      }

      /**
       * Nested message with field 1 type (enum, bit 0), field 2 progress (float, bit 1) and field
       * 3 debugMessage (string, bit 2).
       */
      public static final class OtaEvent
         extends ExtendableMessageNano<MaintenanceEvent.OtaEvent>
         implements Cloneable {
         private static volatile MaintenanceEvent.OtaEvent[] _emptyArray;
         /**
          * Bits 0, 1 and 2 (values 1, 2 and 4) record the presence of type, progress and
          * debugMessage.
          */
         private int bitField0_;
         /**
          * Never null: clear() sets it to an empty string and setDebugMessage rejects null.
          */
         private String debugMessage_;
         private float progress_;
         private int type_;

         /**
          * Accepts 0 through 4, exactly the EventType constants, and returns the value unchanged
          * so it can be used inline. Example: 2 returns 2, while 5 or -1 throws
          * IllegalArgumentException whose message starts with that value.
          */
         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceEvent.OtaEvent.EventType.class
         )
         public static int checkEventTypeOrThrow(int value) {
            if(value < 0 || value > 4) {
               // 41 is only the StringBuilder's initial capacity; the builder grows if the text is
               // longer.
               StringBuilder message = new StringBuilder(41);
               throw new IllegalArgumentException(message.append(value).append(" is not a valid enum EventType").toString());
            } else {
               return value;
            }
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceEvent.OtaEvent.EventType.class
         )
         public static int[] checkEventTypeOrThrow(int[] values) {
            // Validates a copy, so the caller's array is not modified; the first invalid element
            // throws, and on success the copy is returned.
            values = (int[])values.clone();
            int count = values.length;

            for(int i = 0; i < count; ++i) {
               int value = values[i];
               checkEventTypeOrThrow(value);
            }

            return values;
         }

         public static MaintenanceEvent.OtaEvent[] emptyArray() {
            if(_emptyArray == null) {
               synchronized(InternalNano.LAZY_INIT_LOCK) {
                  if(_emptyArray == null) {
                     _emptyArray = new MaintenanceEvent.OtaEvent[0];
                  }
               }
            }

            return _emptyArray;
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceEvent.OtaEvent.EventType.class
         )
         public final int getType() {
            return this.type_;
         }

         /**
          * Stores the value without a range check; checkEventTypeOrThrow runs only in mergeFrom.
          */
         public final MaintenanceEvent.OtaEvent setType(@NanoEnumValue(
                  legacy = false,
                  value =  MaintenanceEvent.OtaEvent.EventType.class
               ) int value) {
            this.type_ = value;
            this.bitField0_ |= 1;
            return this;
         }

         public final boolean hasType() {
            boolean present;
            if((this.bitField0_ & 1) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * Clears bit 0 (-2 is ~1) and restores the default 0.
          */
         public final MaintenanceEvent.OtaEvent clearType() {
            this.bitField0_ &= -2;
            this.type_ = 0;
            return this;
         }

         /**
          * Returns 0.0 when absent; hasProgress distinguishes that from an explicit 0.0.
          */
         public final float getProgress() {
            return this.progress_;
         }

         public final boolean hasProgress() {
            boolean present;
            if((this.bitField0_ & 2) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * -3 is ~2, so only the progress bit is cleared.
          */
         public final MaintenanceEvent.OtaEvent clearProgress() {
            this.progress_ = 0.0F;
            this.bitField0_ &= -3;
            return this;
         }

         public final MaintenanceEvent.OtaEvent setProgress(float value) {
            this.bitField0_ |= 2;
            this.progress_ = value;
            return this;
         }

         /**
          * Returns an empty string, never null, when the field is absent.
          */
         public final String getDebugMessage() {
            return this.debugMessage_;
         }

         public final boolean hasDebugMessage() {
            boolean present;
            if((this.bitField0_ & 4) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * -5 is ~4, so only the debug-message bit is cleared; the value goes back to the empty
          * string rather than null.
          */
         public final MaintenanceEvent.OtaEvent clearDebugMessage() {
            this.debugMessage_ = "";
            this.bitField0_ &= -5;
            return this;
         }

         /**
          * Null is rejected with NullPointerException before any state changes, so a failed call
          * leaves the presence bits as they were.
          */
         public final MaintenanceEvent.OtaEvent setDebugMessage(String value) {
            if(value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 4;
               this.debugMessage_ = value;
               return this;
            }
         }

         public OtaEvent() {
            this.clear();
         }

         /**
          * Resets all three fields and their bits, drops unknown fields, and sets cachedSize to -1
          * to force a fresh size computation.
          */
         public final MaintenanceEvent.OtaEvent clear() {
            this.bitField0_ = 0;
            this.type_ = 0;
            this.progress_ = 0.0F;
            this.debugMessage_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
         }

         /**
          * The fields declared here are primitives and a String, so nothing beyond super.clone()
          * is copied.
          */
         public final MaintenanceEvent.OtaEvent clone() {
            MaintenanceEvent.OtaEvent copy;
            try {
               copy = super.clone();
            } catch (CloneNotSupportedException e) {
               throw new AssertionError(e);
            }

            return copy;
         }

         /**
          * Writes type with tag 8, progress with tag 21 ((2 << 3) | 5, fixed 32-bit) and
          * debugMessage with tag 26, each only when its bit is set.
          */
         public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if((this.bitField0_ & 1) != 0) {
               output.writeInt32(1, this.type_);
            }

            if((this.bitField0_ & 2) != 0) {
               output.writeFloat(2, this.progress_);
            }

            if((this.bitField0_ & 4) != 0) {
               output.writeString(3, this.debugMessage_);
            }

            super.writeTo(output);
         }

         /**
          * Example: type 2, progress 0.5 and debugMessage "abc" give 2 + 5 (tag plus four bytes) +
          * 5 (tag, length 3, three bytes) = 12 bytes before the base-class part.
          */
         protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if((this.bitField0_ & 1) != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(1, this.type_);
            }

            if((this.bitField0_ & 2) != 0) {
               size += CodedOutputByteBufferNano.computeFloatSize(2, this.progress_);
            }

            if((this.bitField0_ & 4) != 0) {
               size += CodedOutputByteBufferNano.computeStringSize(3, this.debugMessage_);
            }

            return size;
         }

         /**
          * Uses the same tag loop as MaintenanceEvent.mergeFrom, but the enum field is validated
          * as it is read.
          */
         public final MaintenanceEvent.OtaEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 8:
                  // Saves the position before the varint so the value can be read a second time if
                  // validation fails.
                  int position = input.getPosition();

                  try {
                     // Example: wire value 7 fails checkEventTypeOrThrow, so type_ and bit 0 stay
                     // as they were. The reader rewinds, and storeUnknownField re-reads the varint
                     // under tag 8, so super.writeTo emits it again later.
                     this.type_ = checkEventTypeOrThrow(input.readInt32());
                     this.bitField0_ |= 1;
                  } catch (IllegalArgumentException e) {
                     // Unknown enum values are kept as unknown fields.
                     input.rewindToPosition(position);
                     this.storeUnknownField(input, tag);
                  }
                  break;
               // Tag 21 is field 2 with wire type 5, the fixed 32-bit encoding readFloat expects;
               // a float sent with any other wire type has a different tag and falls to the
               // default branch.
               case 21:
                  this.progress_ = input.readFloat();
                  this.bitField0_ |= 2;
                  break;
               // readString decodes the length-prefixed UTF-8 payload of tag 26.
               case 26:
                  this.debugMessage_ = input.readString();
                  this.bitField0_ |= 4;
                  break;
               default:
                  if(!super.storeUnknownField(input, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * Same byte-array entry point as MaintenanceEvent.parseFrom, producing a standalone
          * OtaEvent.
          */
         public static MaintenanceEvent.OtaEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaintenanceEvent.OtaEvent(), data);
         }

         public static MaintenanceEvent.OtaEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MaintenanceEvent.OtaEvent()).mergeFrom(input);
         }

         /**
          * Allowed values of the type field, declared as plain int constants rather than a Java
          * enum; checkEventTypeOrThrow accepts exactly the 0 to 4 range declared here.
          */
         public interface EventType {

            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.OtaEvent.EventType.class
            )
            int FAILURE = 4;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.OtaEvent.EventType.class
            )
            int PROGRESS = 2;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.OtaEvent.EventType.class
            )
            int SUCCESS = 3;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.OtaEvent.EventType.class
            )
            int UNDEFINED = 0;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.OtaEvent.EventType.class
            )
            int UPDATE_REQUIRED = 1;
         }
      }

      /**
       * Nested message with field 1 type (enum, bit 0), repeated field 2 scanResults and field 3
       * debugMessage (bit 1). The repeated field has no presence bit: it is written when the array
       * has non-null elements.
       */
      public static final class SetupEvent
         extends ExtendableMessageNano<MaintenanceEvent.SetupEvent>
         implements Cloneable {
         private static volatile MaintenanceEvent.SetupEvent[] _emptyArray;
         /**
          * Bit 0 records type and bit 1 records debugMessage; scanResults uses no bit.
          */
         private int bitField0_;
         private String debugMessage_;
         /**
          * Public array that clear() sets to the shared empty array; writeTo and
          * computeSerializedSize skip null entries, so holes in it are tolerated.
          */
         public MaintenanceEvent.SetupEvent.ScanResult[] scanResults;
         private int type_;

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceEvent.SetupEvent.EventType.class
         )
         public static int checkEventTypeOrThrow(int value) {
            // Accepts 0 through 3, the four SetupEvent.EventType constants; anything else,
            // including negatives, throws.
            if(value < 0 || value > 3) {
               StringBuilder message = new StringBuilder(41);
               throw new IllegalArgumentException(message.append(value).append(" is not a valid enum EventType").toString());
            } else {
               return value;
            }
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceEvent.SetupEvent.EventType.class
         )
         public static int[] checkEventTypeOrThrow(int[] values) {
            // Copies, then validates each element, leaving the argument untouched; the first
            // out-of-range element throws.
            values = (int[])values.clone();
            int count = values.length;

            for(int i = 0; i < count; ++i) {
               int value = values[i];
               checkEventTypeOrThrow(value);
            }

            return values;
         }

         public static MaintenanceEvent.SetupEvent[] emptyArray() {
            if(_emptyArray == null) {
               synchronized(InternalNano.LAZY_INIT_LOCK) {
                  if(_emptyArray == null) {
                     _emptyArray = new MaintenanceEvent.SetupEvent[0];
                  }
               }
            }

            return _emptyArray;
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceEvent.SetupEvent.EventType.class
         )
         public final int getType() {
            return this.type_;
         }

         /**
          * No range check on this path; out-of-range values are filtered only while parsing.
          */
         public final MaintenanceEvent.SetupEvent setType(@NanoEnumValue(
                  legacy = false,
                  value =  MaintenanceEvent.SetupEvent.EventType.class
               ) int value) {
            this.type_ = value;
            this.bitField0_ |= 1;
            return this;
         }

         public final boolean hasType() {
            boolean present;
            if((this.bitField0_ & 1) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * -2 is ~1, so only the type bit is cleared.
          */
         public final MaintenanceEvent.SetupEvent clearType() {
            this.bitField0_ &= -2;
            this.type_ = 0;
            return this;
         }

         public final String getDebugMessage() {
            return this.debugMessage_;
         }

         public final boolean hasDebugMessage() {
            boolean present;
            if((this.bitField0_ & 2) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * -3 is ~2, so only the debug-message bit is cleared.
          */
         public final MaintenanceEvent.SetupEvent clearDebugMessage() {
            this.debugMessage_ = "";
            this.bitField0_ &= -3;
            return this;
         }

         public final MaintenanceEvent.SetupEvent setDebugMessage(String value) {
            if(value == null) {
               throw new NullPointerException();
            } else {
               this.bitField0_ |= 2;
               this.debugMessage_ = value;
               return this;
            }
         }

         public SetupEvent() {
            this.clear();
         }

         /**
          * scanResults is reset to the shared zero-length array rather than null, so after clear()
          * it can be iterated without a null check.
          */
         public final MaintenanceEvent.SetupEvent clear() {
            this.bitField0_ = 0;
            this.type_ = 0;
            this.scanResults = MaintenanceEvent.SetupEvent.ScanResult.emptyArray();
            this.debugMessage_ = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
         }

         /**
          * The array is rebuilt and each non-null element cloned, so the copy's results can be
          * changed without affecting the original; null slots stay null. A null or empty array is
          * left as the shallow reference from super.clone().
          */
         public final MaintenanceEvent.SetupEvent clone() {
            MaintenanceEvent.SetupEvent copy;
            try {
               copy = super.clone();
            } catch (CloneNotSupportedException e) {
               throw new AssertionError(e);
            }

            if(this.scanResults != null && this.scanResults.length > 0) {
               copy.scanResults = new MaintenanceEvent.SetupEvent.ScanResult[this.scanResults.length];

               for(int i = 0; i < this.scanResults.length; ++i) {
                  if(this.scanResults[i] != null) {
                     MaintenanceEvent.SetupEvent.ScanResult[] copiedResults = copy.scanResults;
                     MaintenanceEvent.SetupEvent.ScanResult resultCopy = this.scanResults[i].clone();
                     copiedResults[i] = resultCopy;
                  }
               }
            }

            return copy;
         }

         /**
          * Each non-null ScanResult is written as its own field-2 message, in array order, between
          * the type and debugMessage fields.
          */
         public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if((this.bitField0_ & 1) != 0) {
               output.writeInt32(1, this.type_);
            }

            if(this.scanResults != null && this.scanResults.length > 0) {
               for(int i = 0; i < this.scanResults.length; ++i) {
                  MaintenanceEvent.SetupEvent.ScanResult result = this.scanResults[i];
                  if(result != null) {
                     output.writeMessage(2, result);
                  }
               }
            }

            if((this.bitField0_ & 2) != 0) {
               output.writeString(3, this.debugMessage_);
            }

            super.writeTo(output);
         }

         /**
          * Example: two results of 4 bytes each add 2 × (1 tag + 1 length + 4) = 12 bytes; a null
          * slot adds nothing, matching writeTo.
          */
         protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if((this.bitField0_ & 1) != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(1, this.type_);
            }

            if(this.scanResults != null && this.scanResults.length > 0) {
               for(int i = 0; i < this.scanResults.length; ++i) {
                  MaintenanceEvent.SetupEvent.ScanResult result = this.scanResults[i];
                  if(result != null) {
                     size += CodedOutputByteBufferNano.computeMessageSize(2, result);
                  }
               }
            }

            if((this.bitField0_ & 2) != 0) {
               size += CodedOutputByteBufferNano.computeStringSize(3, this.debugMessage_);
            }

            return size;
         }

         /**
          * Same tag loop as the other messages; consecutive scanResults are read as a batch and
          * appended to the existing array.
          */
         public final MaintenanceEvent.SetupEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 8:
                  int position = input.getPosition();

                  try {
                     this.type_ = checkEventTypeOrThrow(input.readInt32());
                     this.bitField0_ |= 1;
                  } catch (IllegalArgumentException e) {
                     // Unknown enum values are kept as unknown fields.
                     input.rewindToPosition(position);
                     this.storeUnknownField(input, tag);
                  }
                  break;
               case 18:
                  // Counts how many tag-18 fields follow back to back, including the one whose tag
                  // was just read, and leaves the input positioned at the start of the first one.
                  int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                  int index;
                  if(this.scanResults == null) {
                     index = 0;
                  } else {
                     index = this.scanResults.length;
                  }

                  // Grows by copying: old results keep their slots and new ones are appended.
                  // Example: 1 existing result and 3 consecutive tag-18 fields give arrayLength 3,
                  // index 1 and a new array of length 4.
                  MaintenanceEvent.SetupEvent.ScanResult[] results = new MaintenanceEvent.SetupEvent.ScanResult[arrayLength + index];
                  if(index != 0) {
                     System.arraycopy(this.scanResults, 0, results, 0, index);
                  }

                  // Every result but the last is followed by another tag 18, which readTag
                  // consumes so the next readMessage starts at a payload; in the example, slots 1
                  // and 2 are filled here.
                  while(index < results.length - 1) {
                     results[index] = new MaintenanceEvent.SetupEvent.ScanResult();
                     input.readMessage(results[index]);
                     input.readTag();
                     ++index;
                  }

                  // The last result of the batch is read without consuming a tag, so the loop's
                  // next readTag sees whatever field follows; in the example, this fills slot 3.
                  results[index] = new MaintenanceEvent.SetupEvent.ScanResult();
                  input.readMessage(results[index]);
                  this.scanResults = results;
                  break;
               case 26:
                  // Overwrites any earlier debug message; unlike scanResults, a repeated tag 26
                  // does not accumulate.
                  this.debugMessage_ = input.readString();
                  this.bitField0_ |= 2;
                  break;
               default:
                  if(!super.storeUnknownField(input, tag)) {
                     return this;
                  }
               }
            }
         }

         public static MaintenanceEvent.SetupEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaintenanceEvent.SetupEvent(), data);
         }

         public static MaintenanceEvent.SetupEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MaintenanceEvent.SetupEvent()).mergeFrom(input);
         }

         /**
          * Allowed type values; checkEventTypeOrThrow accepts exactly the 0 to 3 range declared
          * here.
          */
         public interface EventType {

            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.SetupEvent.EventType.class
            )
            int FAILURE = 3;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.SetupEvent.EventType.class
            )
            int SCAN_RESULT = 1;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.SetupEvent.EventType.class
            )
            int SUCCESS = 2;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceEvent.SetupEvent.EventType.class
            )
            int UNDEFINED = 0;
         }

         /**
          * A single scan entry with four optional scalar fields, numbered 1 to 4 in the order
          * their presence bits 0 to 3 are assigned.
          */
         public static final class ScanResult
            extends ExtendableMessageNano<MaintenanceEvent.SetupEvent.ScanResult>
            implements Cloneable {
            private static volatile MaintenanceEvent.SetupEvent.ScanResult[] _emptyArray;
            /**
             * Bits 0 to 3 (values 1, 2, 4 and 8) record scannerId, controllerName,
             * deviceIdentifier and quality, in that order.
             */
            private int bitField0_;
            /**
             * Both string fields are never null: clear() sets them to empty strings and their
             * setters reject null.
             */
            private String controllerName_;
            private String deviceIdentifier_;
            private int quality_;
            private int scannerId_;

            public static MaintenanceEvent.SetupEvent.ScanResult[] emptyArray() {
               if(_emptyArray == null) {
                  synchronized(InternalNano.LAZY_INIT_LOCK) {
                     if(_emptyArray == null) {
                        _emptyArray = new MaintenanceEvent.SetupEvent.ScanResult[0];
                     }
                  }
               }

               return _emptyArray;
            }

            public final int getScannerId() {
               return this.scannerId_;
            }

            public final boolean hasScannerId() {
               boolean present;
               if((this.bitField0_ & 1) != 0) {
                  present = true;
               } else {
                  present = false;
               }

               return present;
            }

            /**
             * -2 is ~1, so only the scanner-id bit is cleared.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult clearScannerId() {
               this.scannerId_ = 0;
               this.bitField0_ &= -2;
               return this;
            }

            public final MaintenanceEvent.SetupEvent.ScanResult setScannerId(int value) {
               this.bitField0_ |= 1;
               this.scannerId_ = value;
               return this;
            }

            public final String getControllerName() {
               return this.controllerName_;
            }

            public final boolean hasControllerName() {
               boolean present;
               if((this.bitField0_ & 2) != 0) {
                  present = true;
               } else {
                  present = false;
               }

               return present;
            }

            /**
             * -3 is ~2; the name goes back to the empty string and reads as absent.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult clearControllerName() {
               this.controllerName_ = "";
               this.bitField0_ &= -3;
               return this;
            }

            public final MaintenanceEvent.SetupEvent.ScanResult setControllerName(String value) {
               if(value == null) {
                  throw new NullPointerException();
               } else {
                  this.bitField0_ |= 2;
                  this.controllerName_ = value;
                  return this;
               }
            }

            public final String getDeviceIdentifier() {
               return this.deviceIdentifier_;
            }

            public final boolean hasDeviceIdentifier() {
               boolean present;
               if((this.bitField0_ & 4) != 0) {
                  present = true;
               } else {
                  present = false;
               }

               return present;
            }

            /**
             * -5 is ~4, so only the device-identifier bit is cleared.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult clearDeviceIdentifier() {
               this.deviceIdentifier_ = "";
               this.bitField0_ &= -5;
               return this;
            }

            public final MaintenanceEvent.SetupEvent.ScanResult setDeviceIdentifier(String value) {
               if(value == null) {
                  throw new NullPointerException();
               } else {
                  this.bitField0_ |= 4;
                  this.deviceIdentifier_ = value;
                  return this;
               }
            }

            public final int getQuality() {
               return this.quality_;
            }

            public final boolean hasQuality() {
               boolean present;
               if((this.bitField0_ & 8) != 0) {
                  present = true;
               } else {
                  present = false;
               }

               return present;
            }

            /**
             * -9 is ~8, the highest presence bit this message uses.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult clearQuality() {
               this.quality_ = 0;
               this.bitField0_ &= -9;
               return this;
            }

            /**
             * No range check is applied; quality is a plain int32, and a negative value costs a
             * 10-byte varint on the wire.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult setQuality(int value) {
               this.bitField0_ |= 8;
               this.quality_ = value;
               return this;
            }

            public ScanResult() {
               this.clear();
            }

            /**
             * Resets all four fields and their bits, drops unknown fields and marks the size as
             * not yet computed.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult clear() {
               this.bitField0_ = 0;
               this.scannerId_ = 0;
               this.controllerName_ = "";
               this.deviceIdentifier_ = "";
               this.quality_ = 0;
               this.unknownFieldData = null;
               this.cachedSize = -1;
               return this;
            }

            /**
             * The fields declared here are ints and Strings, so nothing beyond super.clone() is
             * copied.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult clone() {
               MaintenanceEvent.SetupEvent.ScanResult copy;
               try {
                  copy = super.clone();
               } catch (CloneNotSupportedException e) {
                  throw new AssertionError(e);
               }

               return copy;
            }

            /**
             * Fields go out in number order with tags 8, 18, 26 and 32, each only when its bit is
             * set.
             */
            public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
               if((this.bitField0_ & 1) != 0) {
                  output.writeInt32(1, this.scannerId_);
               }

               if((this.bitField0_ & 2) != 0) {
                  output.writeString(2, this.controllerName_);
               }

               if((this.bitField0_ & 4) != 0) {
                  output.writeString(3, this.deviceIdentifier_);
               }

               if((this.bitField0_ & 8) != 0) {
                  output.writeInt32(4, this.quality_);
               }

               super.writeTo(output);
            }

            /**
             * Example: scannerId 1 and quality 90 with no strings give 2 + 2 = 4 bytes before the
             * base-class part, since both values fit in one varint byte.
             */
            protected final int computeSerializedSize() {
               int size = super.computeSerializedSize();
               if((this.bitField0_ & 1) != 0) {
                  size += CodedOutputByteBufferNano.computeInt32Size(1, this.scannerId_);
               }

               if((this.bitField0_ & 2) != 0) {
                  size += CodedOutputByteBufferNano.computeStringSize(2, this.controllerName_);
               }

               if((this.bitField0_ & 4) != 0) {
                  size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceIdentifier_);
               }

               if((this.bitField0_ & 8) != 0) {
                  size += CodedOutputByteBufferNano.computeInt32Size(4, this.quality_);
               }

               return size;
            }

            /**
             * Tag 18 here is the controllerName string, not a nested message, because tags are
             * only meaningful within their own message; no field is enum-checked.
             */
            public final MaintenanceEvent.SetupEvent.ScanResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
               while(true) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     return this;
                  case 8:
                     this.scannerId_ = input.readInt32();
                     this.bitField0_ |= 1;
                     break;
                  case 18:
                     this.controllerName_ = input.readString();
                     this.bitField0_ |= 2;
                     break;
                  case 26:
                     this.deviceIdentifier_ = input.readString();
                     this.bitField0_ |= 4;
                     break;
                  case 32:
                     this.quality_ = input.readInt32();
                     this.bitField0_ |= 8;
                     break;
                  default:
                     if(!super.storeUnknownField(input, tag)) {
                        return this;
                     }
                  }
               }
            }

            public static MaintenanceEvent.SetupEvent.ScanResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
               return MessageNano.mergeFrom(new MaintenanceEvent.SetupEvent.ScanResult(), data);
            }

            public static MaintenanceEvent.SetupEvent.ScanResult parseFrom(CodedInputByteBufferNano input) throws IOException {
               return (new MaintenanceEvent.SetupEvent.ScanResult()).mergeFrom(input);
            }
         }
      }
   }

   /**
    * Request message with two optional nested messages: setup as field 1 and firmwareUpdate as
    * field 2. Each is present when its reference is non-null; there is no scalar field and no
    * presence bit.
    */
   public static final class MaintenanceRequest
      extends ExtendableMessageNano<MaintenanceRequest>
      implements Cloneable {
      private static volatile MaintenanceRequest[] _emptyArray;
      public MaintenanceRequest.FirmwareUpdate firmwareUpdate = null;
      public MaintenanceRequest.Setup setup = null;

      public static MaintenanceRequest[] emptyArray() {
         if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
               if(_emptyArray == null) {
                  _emptyArray = new MaintenanceRequest[0];
               }
            }
         }

         return _emptyArray;
      }

      public MaintenanceRequest() {
         this.clear();
      }

      /**
       * Sets both references to null, drops unknown fields and marks the size as not yet computed.
       */
      public final MaintenanceRequest clear() {
         this.setup = null;
         this.firmwareUpdate = null;
         this.unknownFieldData = null;
         this.cachedSize = -1;
         return this;
      }

      /**
       * Deep-copies each non-null nested message, so the copy does not share Setup or
       * FirmwareUpdate instances with the original.
       */
      public final MaintenanceRequest clone() {
         MaintenanceRequest copy;
         try {
            copy = super.clone();
         } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
         }

         if(this.setup != null) {
            copy.setup = this.setup.clone();
         }

         if(this.firmwareUpdate != null) {
            copy.firmwareUpdate = this.firmwareUpdate.clone();
         }

         return copy;
      }

      /**
       * setup goes out as tag 10 ((1 << 3) | 2) and firmwareUpdate as tag 18, each with its own
       * length prefix.
       */
      public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if(this.setup != null) {
            output.writeMessage(1, this.setup);
         }

         if(this.firmwareUpdate != null) {
            output.writeMessage(2, this.firmwareUpdate);
         }

         super.writeTo(output);
      }

      /**
       * Example: a Setup holding action 1 has size 2, so computeMessageSize(1, setup) adds 1 tag +
       * 1 length + 2 = 4 bytes.
       */
      protected final int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if(this.setup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.setup);
         }

         if(this.firmwareUpdate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.firmwareUpdate);
         }

         return size;
      }

      /**
       * An existing nested message is merged into, not replaced, when its tag appears again; other
       * tags go to unknown-field storage.
       */
      public final MaintenanceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
               return this;
            case 10:
               if(this.setup == null) {
                  this.setup = new MaintenanceRequest.Setup();
               }

               input.readMessage(this.setup);
               break;
            case 18:
               if(this.firmwareUpdate == null) {
                  this.firmwareUpdate = new MaintenanceRequest.FirmwareUpdate();
               }

               input.readMessage(this.firmwareUpdate);
               break;
            default:
               if(!super.storeUnknownField(input, tag)) {
                  return this;
               }
            }
         }
      }

      public static MaintenanceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
         return MessageNano.mergeFrom(new MaintenanceRequest(), data);
      }

      public static MaintenanceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
         return (new MaintenanceRequest()).mergeFrom(input);
      }

      /**
       * Single-field message: action, an Action enum stored as field 1 with presence bit 0.
       */
      public static final class FirmwareUpdate
         extends ExtendableMessageNano<MaintenanceRequest.FirmwareUpdate>
         implements Cloneable {
         private static volatile MaintenanceRequest.FirmwareUpdate[] _emptyArray;
         /**
          * Holds 0 to 2 after parsing, but setAction may store any int.
          */
         private int action_;
         private int bitField0_;

         /**
          * Accepts 0 through 2, the three Action constants; anything else, including negatives,
          * throws.
          */
         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceRequest.FirmwareUpdate.Action.class
         )
         public static int checkActionOrThrow(int value) {
            if(value < 0 || value > 2) {
               // 38 is only the builder's initial capacity.
               StringBuilder message = new StringBuilder(38);
               throw new IllegalArgumentException(message.append(value).append(" is not a valid enum Action").toString());
            } else {
               return value;
            }
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceRequest.FirmwareUpdate.Action.class
         )
         public static int[] checkActionOrThrow(int[] values) {
            // Validates a copy and returns it; the argument is not modified, and the first bad
            // element throws.
            values = (int[])values.clone();
            int count = values.length;

            for(int i = 0; i < count; ++i) {
               int value = values[i];
               checkActionOrThrow(value);
            }

            return values;
         }

         public static MaintenanceRequest.FirmwareUpdate[] emptyArray() {
            if(_emptyArray == null) {
               synchronized(InternalNano.LAZY_INIT_LOCK) {
                  if(_emptyArray == null) {
                     _emptyArray = new MaintenanceRequest.FirmwareUpdate[0];
                  }
               }
            }

            return _emptyArray;
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceRequest.FirmwareUpdate.Action.class
         )
         public final int getAction() {
            return this.action_;
         }

         /**
          * Stores the value unchecked; out-of-range actions are diverted only while parsing.
          */
         public final MaintenanceRequest.FirmwareUpdate setAction(@NanoEnumValue(
                  legacy = false,
                  value =  MaintenanceRequest.FirmwareUpdate.Action.class
               ) int value) {
            this.action_ = value;
            this.bitField0_ |= 1;
            return this;
         }

         public final boolean hasAction() {
            boolean present;
            if((this.bitField0_ & 1) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * -2 is ~1, so this clears the only presence bit this message has.
          */
         public final MaintenanceRequest.FirmwareUpdate clearAction() {
            this.bitField0_ &= -2;
            this.action_ = 0;
            return this;
         }

         public FirmwareUpdate() {
            this.clear();
         }

         public final MaintenanceRequest.FirmwareUpdate clear() {
            this.bitField0_ = 0;
            this.action_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
         }

         /**
          * The only field declared here is an int, so nothing beyond super.clone() is copied.
          */
         public final MaintenanceRequest.FirmwareUpdate clone() {
            MaintenanceRequest.FirmwareUpdate copy;
            try {
               copy = super.clone();
            } catch (CloneNotSupportedException e) {
               throw new AssertionError(e);
            }

            return copy;
         }

         /**
          * Writes tag 8 and the action only when bit 0 is set, so an explicitly set 0 (UNDEFINED)
          * is still written.
          */
         public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if((this.bitField0_ & 1) != 0) {
               output.writeInt32(1, this.action_);
            }

            super.writeTo(output);
         }

         protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if((this.bitField0_ & 1) != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(1, this.action_);
            }

            return size;
         }

         /**
          * Example: bytes 08 01 set action START and bit 0, while bytes 08 05 leave action_
          * unchanged and keep the pair as unknown data; a following 0 tag ends the loop.
          */
         public final MaintenanceRequest.FirmwareUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 8:
                  // Saves the position before the varint so a rejected value can be re-read as
                  // unknown data.
                  int position = input.getPosition();

                  try {
                     this.action_ = checkActionOrThrow(input.readInt32());
                     this.bitField0_ |= 1;
                  } catch (IllegalArgumentException e) {
                     // Unknown enum values are kept as unknown fields.
                     input.rewindToPosition(position);
                     this.storeUnknownField(input, tag);
                  }
                  break;
               default:
                  if(!super.storeUnknownField(input, tag)) {
                     return this;
                  }
               }
            }
         }

         public static MaintenanceRequest.FirmwareUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaintenanceRequest.FirmwareUpdate(), data);
         }

         public static MaintenanceRequest.FirmwareUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MaintenanceRequest.FirmwareUpdate()).mergeFrom(input);
         }

         /**
          * Allowed action values; checkActionOrThrow accepts exactly the 0 to 2 range declared
          * here.
          */
         public interface Action {

            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceRequest.FirmwareUpdate.Action.class
            )
            int START = 1;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceRequest.FirmwareUpdate.Action.class
            )
            int STOP = 2;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceRequest.FirmwareUpdate.Action.class
            )
            int UNDEFINED = 0;
         }
      }

      /**
       * Same layout as FirmwareUpdate with its own Action set: field 1 is a varint holding the
       * action, with presence bit 0.
       */
      public static final class Setup
         extends ExtendableMessageNano<MaintenanceRequest.Setup>
         implements Cloneable {
         private static volatile MaintenanceRequest.Setup[] _emptyArray;
         private int action_;
         private int bitField0_;

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceRequest.Setup.Action.class
         )
         public static int checkActionOrThrow(int value) {
            // Same 0 to 2 range as FirmwareUpdate, checked against this message's Action
            // constants.
            if(value < 0 || value > 2) {
               StringBuilder message = new StringBuilder(38);
               throw new IllegalArgumentException(message.append(value).append(" is not a valid enum Action").toString());
            } else {
               return value;
            }
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceRequest.Setup.Action.class
         )
         public static int[] checkActionOrThrow(int[] values) {
            // Validates a copy, leaves the argument as it was and throws on the first out-of-range
            // element.
            values = (int[])values.clone();
            int count = values.length;

            for(int i = 0; i < count; ++i) {
               int value = values[i];
               checkActionOrThrow(value);
            }

            return values;
         }

         public static MaintenanceRequest.Setup[] emptyArray() {
            if(_emptyArray == null) {
               synchronized(InternalNano.LAZY_INIT_LOCK) {
                  if(_emptyArray == null) {
                     _emptyArray = new MaintenanceRequest.Setup[0];
                  }
               }
            }

            return _emptyArray;
         }

         @NanoEnumValue(
            legacy = false,
            value =  MaintenanceRequest.Setup.Action.class
         )
         public final int getAction() {
            return this.action_;
         }

         /**
          * Unchecked store; validation happens only in mergeFrom.
          */
         public final MaintenanceRequest.Setup setAction(@NanoEnumValue(
                  legacy = false,
                  value =  MaintenanceRequest.Setup.Action.class
               ) int value) {
            this.action_ = value;
            this.bitField0_ |= 1;
            return this;
         }

         public final boolean hasAction() {
            boolean present;
            if((this.bitField0_ & 1) != 0) {
               present = true;
            } else {
               present = false;
            }

            return present;
         }

         /**
          * -2 is ~1, so this clears the only presence bit.
          */
         public final MaintenanceRequest.Setup clearAction() {
            this.bitField0_ &= -2;
            this.action_ = 0;
            return this;
         }

         public Setup() {
            this.clear();
         }

         public final MaintenanceRequest.Setup clear() {
            this.bitField0_ = 0;
            this.action_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
         }

         /**
          * The only field declared here is an int, so nothing beyond super.clone() is copied.
          */
         public final MaintenanceRequest.Setup clone() {
            MaintenanceRequest.Setup copy;
            try {
               copy = super.clone();
            } catch (CloneNotSupportedException e) {
               throw new AssertionError(e);
            }

            return copy;
         }

         /**
          * An explicitly set UNDEFINED (0) is written, because presence follows the bit and not
          * the value.
          */
         public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if((this.bitField0_ & 1) != 0) {
               output.writeInt32(1, this.action_);
            }

            super.writeTo(output);
         }

         protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if((this.bitField0_ & 1) != 0) {
               size += CodedOutputByteBufferNano.computeInt32Size(1, this.action_);
            }

            return size;
         }

         /**
          * Out-of-range actions take the rewind path into unknown-field storage, leaving action_
          * and its bit as they were before the tag.
          */
         public final MaintenanceRequest.Setup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
               int tag = input.readTag();
               switch(tag) {
               case 0:
                  return this;
               case 8:
                  // Position saved before the varint so a rejected value can be re-read with its
                  // tag.
                  int position = input.getPosition();

                  try {
                     this.action_ = checkActionOrThrow(input.readInt32());
                     this.bitField0_ |= 1;
                  } catch (IllegalArgumentException e) {
                     // Unknown enum values are kept as unknown fields.
                     input.rewindToPosition(position);
                     this.storeUnknownField(input, tag);
                  }
                  break;
               default:
                  if(!super.storeUnknownField(input, tag)) {
                     return this;
                  }
               }
            }
         }

         /**
          * Parses a standalone Setup from bytes; malformed data surfaces as
          * InvalidProtocolBufferNanoException.
          */
         public static MaintenanceRequest.Setup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MaintenanceRequest.Setup(), data);
         }

         public static MaintenanceRequest.Setup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new MaintenanceRequest.Setup()).mergeFrom(input);
         }

         /**
          * Allowed action values, 0 to 2, the exact range checkActionOrThrow accepts.
          */
         public interface Action {

            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceRequest.Setup.Action.class
            )
            int AUTOMATIC_SETUP = 2;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceRequest.Setup.Action.class
            )
            int FORGET_ALL = 1;
            @NanoEnumValue(
               legacy = false,
               value =  MaintenanceRequest.Setup.Action.class
            )
            int UNDEFINED = 0;
         }
      }
   }
}
