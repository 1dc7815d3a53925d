/*
 * Holds one record as public fields and encodes and decodes it in the protobuf lite wire format,
 * using field numbers 1 to 16 with a string-to-string map at 12. writeTo and getSerializedSize
 * walk the fields in the same ascending order and skip any field holding its default (empty
 * string, zero, false or an empty map), so their byte counts must stay in step. The lite runtime
 * drives everything else through dynamicMethod. That covers creating instances and builders,
 * merging through a visitor, parsing a stream, and handing out the shared immutable
 * DEFAULT_INSTANCE and the lazily built PARSER. Map entries are encoded and decoded by
 * StringStringMapEntry.DEFAULT_ENTRY.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ComplexMessage extends
        GeneratedMessageLite<ComplexMessage, ComplexMessageBuilder> implements
                MessageLiteOrBuilder {
    /**
     * Strings start as "" rather than null because every encode, size and merge check calls
     * isEmpty on them. labels_ starts as the library's shared empty map, which is immutable, so
     * parsing copies it before adding entries.
     */
    public ComplexMessage() {
        labels_ = MapFieldLite.emptyMapField();
        firstName_ = "";
        lastName_ = "";
        email_ = "";
        city_ = "";
        country_ = "";
        phone_ = "";
    }

    /**
     * Only touched during a merge visit, where the other message's bits are OR'd in; no other code
     * here sets or reads it.
     */
    public int bitField0_;

    public String firstName_;

    public String lastName_;

    public String email_;

    public int age_;

    public String city_;

    public String country_;

    public int zipCode_;

    public String phone_;

    public int birthYear_;

    public int birthMonth_;

    public int birthDay_;

    /**
     * Each entry is written as its own field-12 record; MAKE_IMMUTABLE freezes this map, so a
     * later change needs a mutable copy first.
     */
    public com.google.protobuf.MapFieldLite<String, String> labels_;

    public long startTime_;

    public long endTime_;

    public boolean isActive_;

    public boolean isVerified_;

    /**
     * Emits only non-default fields, in ascending field number, each preceded by a tag equal to
     * field number times eight plus the wire type. A field added here needs the matching term in
     * getSerializedSize, or the two will disagree about the encoded length.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
        if (!firstName_.isEmpty()) {
            output.writeString(1, firstName_);
        }
        if (!lastName_.isEmpty()) {
            output.writeString(2, lastName_);
        }
        if (!email_.isEmpty()) {
            output.writeString(3, email_);
        }
        if (age_ != 0) {
            output.writeInt32(4, age_);
        }
        if (!city_.isEmpty()) {
            output.writeString(5, city_);
        }
        if (!country_.isEmpty()) {
            output.writeString(6, country_);
        }
        if (zipCode_ != 0) {
            output.writeInt32(7, zipCode_);
        }
        if (!phone_.isEmpty()) {
            output.writeString(8, phone_);
        }
        if (birthYear_ != 0) {
            output.writeInt32(9, birthYear_);
        }
        if (birthMonth_ != 0) {
            output.writeInt32(10, birthMonth_);
        }
        if (birthDay_ != 0) {
            output.writeInt32(11, birthDay_);
        }
        // An empty map writes nothing, matching the skip-on-default rule of the scalar fields;
        // entries go out in the map's own iteration order.
        for (java.util.Map.Entry<String, String> entry : labels_.entrySet()) {
            StringStringMapEntry.DEFAULT_ENTRY.serializeTo(output, 12, entry.getKey(), entry.getValue());
        }
        if (startTime_ != 0L) {
            output.writeInt64(13, startTime_);
        }
        if (endTime_ != 0L) {
            output.writeInt64(14, endTime_);
        }
        // Only true is written; false is the default and is left off the wire, so a reader gets
        // false either way.
        if (isActive_ != false) {
            output.writeBool(15, isActive_);
        }
        if (isVerified_ != false) {
            output.writeBool(16, isVerified_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call and the total afterwards, so later
        // calls return the cached number without re-reading the fields.
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;

        // Each term counts tag bytes plus value bytes: firstName_ "Ann" costs 1 tag byte + 1
        // length byte + 3 UTF-8 bytes = 5, and age_ 30 costs 1 tag byte + 1 varint byte = 2.
        size = 0;
        if (!firstName_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, firstName_);
        }
        if (!lastName_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, lastName_);
        }
        if (!email_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, email_);
        }
        // A negative int32 such as age_ -1 is sign-extended to 64 bits and costs 10 varint bytes
        // plus the tag byte.
        if (age_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, age_);
        }
        if (!city_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(5, city_);
        }
        if (!country_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, country_);
        }
        if (zipCode_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(7, zipCode_);
        }
        if (!phone_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(8, phone_);
        }
        if (birthYear_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(9, birthYear_);
        }
        if (birthMonth_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(10, birthMonth_);
        }
        if (birthDay_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(11, birthDay_);
        }
        // Each entry is sized as an embedded message under field 12: tag, length prefix, then its
        // key and value, mirroring the per-entry writes in writeTo.
        for (java.util.Map.Entry<String, String> entry : labels_.entrySet()) {
            size += StringStringMapEntry.DEFAULT_ENTRY.computeMessageSize(12, entry.getKey(), entry.getValue());
        }
        if (startTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(13, startTime_);
        }
        if (endTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(14, endTime_);
        }
        if (isActive_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(15, isActive_);
        }
        // Field 16's tag is 16 shifted left three bits = 128, which needs two varint bytes, so a
        // true isVerified_ costs 3 bytes while isActive_ costs 2.
        if (isVerified_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(16, isVerified_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The lite runtime calls this with a MethodToInvoke to create, freeze, merge, parse or look up
     * shared objects; arg0 and arg1 mean different things in each case. The MERGE_FROM_STREAM case
     * falls into GET_DEFAULT_INSTANCE, which the fallthrough suppression covers.
     */
    @Override
    @SuppressWarnings({ "unchecked", "fallthrough" })
    public final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // A fresh mutable instance with every field at its default.
            case NEW_MUTABLE_INSTANCE: {
                return new ComplexMessage();
            }
            // The result does not depend on any field, so no field is checked and every instance
            // counts as initialized.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Only labels_ needs freezing, because every other field is a primitive or an
            // immutable String.
            case MAKE_IMMUTABLE: {
                labels_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new ComplexMessageBuilder();
            }
            // arg0 is the visitor and arg1 the other message. For each field the visitor gets
            // whether each side holds a non-default value, plus both values, and its result
            // replaces this message's field; labels_ is passed whole, without presence flags.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ComplexMessage other = (ComplexMessage) arg1;
                firstName_ = visitor.visitString(!firstName_.isEmpty(), firstName_,
                        !other.firstName_.isEmpty(), other.firstName_);
                lastName_ = visitor.visitString(!lastName_.isEmpty(), lastName_,
                        !other.lastName_.isEmpty(), other.lastName_);
                email_ = visitor.visitString(!email_.isEmpty(), email_,
                        !other.email_.isEmpty(), other.email_);
                age_ = visitor.visitInt(age_ != 0, age_,
                        other.age_ != 0, other.age_);
                city_ = visitor.visitString(!city_.isEmpty(), city_,
                        !other.city_.isEmpty(), other.city_);
                country_ = visitor.visitString(!country_.isEmpty(), country_,
                        !other.country_.isEmpty(), other.country_);
                zipCode_ = visitor.visitInt(zipCode_ != 0, zipCode_,
                        other.zipCode_ != 0, other.zipCode_);
                phone_ = visitor.visitString(!phone_.isEmpty(), phone_,
                        !other.phone_.isEmpty(), other.phone_);
                birthYear_ = visitor.visitInt(birthYear_ != 0, birthYear_,
                        other.birthYear_ != 0, other.birthYear_);
                birthMonth_ = visitor.visitInt(birthMonth_ != 0, birthMonth_,
                        other.birthMonth_ != 0, other.birthMonth_);
                birthDay_ = visitor.visitInt(birthDay_ != 0, birthDay_,
                        other.birthDay_ != 0, other.birthDay_);
                labels_ = visitor.visitMap(
                        labels_, other.labels_);
                startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
                        other.startTime_ != 0L, other.startTime_);
                endTime_ = visitor.visitLong(endTime_ != 0L, endTime_,
                        other.endTime_ != 0L, other.endTime_);
                isActive_ = visitor.visitBoolean(isActive_ != false, isActive_,
                        other.isActive_ != false, other.isActive_);
                isVerified_ = visitor.visitBoolean(isVerified_ != false, isVerified_,
                        other.isVerified_ != false, other.isVerified_);
                // An identity check against the merge visitor's singleton: only a merge combines
                // presence bits, and other visitors leave bitField0_ as it is.
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // arg0 is the input stream and arg1 the extension registry, which only the map-entry
            // parser receives. Fields are assigned as they are read, so a field that appears twice
            // keeps its last value, while map entries accumulate.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // A tag is the field number shifted left three bits, OR'd with the wire
                        // type. For example, 10 is field 1 with type 2 (length-delimited) and 32
                        // is field 4 with type 0 (varint).
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // normally.
                            case 0:
                                done = true;
                                break;
                            // readStringRequireUtf8 rejects invalid UTF-8 with an
                            // InvalidProtocolBufferException, which the first catch below wraps.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                firstName_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                lastName_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                email_ = s;
                                break;
                            }
                            case 32: {

                                age_ = input.readInt32();
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                city_ = s;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                country_ = s;
                                break;
                            }
                            case 56: {

                                zipCode_ = input.readInt32();
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                phone_ = s;
                                break;
                            }
                            case 72: {

                                birthYear_ = input.readInt32();
                                break;
                            }
                            case 80: {

                                birthMonth_ = input.readInt32();
                                break;
                            }
                            case 88: {

                                birthDay_ = input.readInt32();
                                break;
                            }
                            // 98 is field 12 with wire type 2; each occurrence carries one
                            // key-value pair, and a repeated key replaces the earlier value.
                            case 98: {
                                // The starting map is the shared immutable empty one, or a map
                                // frozen by MAKE_IMMUTABLE, so it is copied before the first
                                // insert.
                                if (!labels_.isMutable()) {
                                    labels_ = labels_.mutableCopy();
                                }
                                StringStringMapEntry.DEFAULT_ENTRY.parseInto(labels_, input, extensionRegistry);

                                break;
                            }
                            case 104: {

                                startTime_ = input.readInt64();
                                break;
                            }
                            case 112: {

                                endTime_ = input.readInt64();
                                break;
                            }
                            case 120: {

                                isActive_ = input.readBool();
                                break;
                            }
                            // 128 is field 16 as a varint (16 shifted left three bits), and the
                            // tag itself takes two bytes on the wire.
                            case 128: {

                                isVerified_ = input.readBool();
                                break;
                            }
                            // Unknown fields are skipped and not kept, so they are absent when
                            // re-encoded; skipField returns false on an end-group tag, which also
                            // stops the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }

                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Parse errors leave as an unchecked exception that carries this partly filled
                    // message as the unfinished message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O failures are first turned into an InvalidProtocolBufferException
                    // with the same text, so both failure paths wrap the same exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // falls through: returns the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked locking: the volatile PARSER lets threads that already see it
            // non-null skip the lock, and the second null check inside the lock stops two racing
            // threads from each building a parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ComplexMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ComplexMessage>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke without a case above.
        throw new UnsupportedOperationException();
    }

    /**
     * Built and frozen once in the static block; IS_INITIALIZED, GET_DEFAULT_INSTANCE, the parser
     * and ComplexMessageBuilder all use this same object.
     */
    public static final ComplexMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ComplexMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Stays null until the first GET_PARSER request.
     */
    public static volatile com.google.protobuf.Parser<ComplexMessage> PARSER;

}
