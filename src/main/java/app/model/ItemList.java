/*
 * Protobuf-lite message holding a repeated Item list as field 1, with a parser, a builder and
 * serialization. Parsing runs through the stream constructor, which collects items into a growing
 * list and keeps unrecognized fields as raw bytes. It makes the list read-only at the end even
 * when parsing fails. The builder shares lists until it must append, copying on write, and the
 * serialized size is computed once and cached.
 */
package app.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.AbstractMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.AbstractParser;
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLiteOrBuilder;
import kotlin.reflect.jvm.internal.impl.protobuf.Parser;

final public class ItemList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    final private ByteString unknownFields;

    /**
     * Every parse builds a fresh message through the private stream constructor; the Builder's
     * stream merge also goes through it.
     */
    public static Parser<ItemList> PARSER = new AbstractParser<ItemList>() {
        @Override
        public ItemList parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ItemList(codedInputStream, extensionRegistry);
        }
    };

    private int memoizedSerializedSize = -1;
    /**
     * isInitialized records 1 on its first call and no path here stores 0, so it always returns
     * true.
     */
    private byte memoizedIsInitialized = -1;

    private List<Item> items;

    // Make default instance
    private final static ItemList DEFAULT_INSTANCE = new ItemList(true);
    static {
        DEFAULT_INSTANCE.initFields();
    }

    private ItemList(boolean noInit) {
        unknownFields = ByteString.EMPTY;
    }

    // Get instance methods
    public static ItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Get builders
    public static ItemList.Builder newBuilder() {
        return ItemList.Builder.create();
    }

    public static ItemList.Builder toBuilder(ItemList list) {
        return newBuilder().mergeFrom(list);
    }

    @Override
    public ItemList.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public ItemList.Builder toBuilder() {
        return toBuilder(this);
    }

    // Get methods
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < items.size(); i++) {
            // Each entry costs its tag, a length prefix and its body; for example, two items of 3
            // and 5 bytes give (1+1+3)+(1+1+5)=12, plus any unknown bytes.
            size += CodedOutputStream.computeMessageSize(1, items.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public Parser<ItemList> getParserForType() {
        return PARSER;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    // Writing object methods
    @Override
    public void writeTo(CodedOutputStream out) throws IOException {
        getSerializedSize();
        for (int i = 0; i < items.size(); i++) {
            out.writeMessage(1, items.get(i));
        }
        out.writeRawBytes(unknownFields);
    }

    private void initFields() {
        items = Collections.emptyList();
    }

    public int getItemCount() {
        return items.size();
    }

    public List<Item> getItems() {
        return items;
    }

    private ItemList(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        initFields();
        ByteString.Output unknownFieldsCodedOutput = ByteString.newOutput();
        // Unknown fields are copied into this buffer as they are read, so writeTo can write them
        // back unchanged.
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFieldsCodedOutput, 1);
        boolean done = false;

        int mutable_bitField = 0;

        try {
            while (!done) {
                int tag = input.readTag();

                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10:
                        // field 1, length-delimited: one Item
                        if ((mutable_bitField & 0x00000001) != 0x00000001) {
                            items = new ArrayList<Item>();
                            mutable_bitField |= 0x00000001;
                        }
                        items.add(input.readMessage(Item.PARSER, extensionRegistry));
                        break;
                    default:
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The partly built message travels with the exception; the finally block still makes
            // items read-only and captures the unknown bytes.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {

            if ((mutable_bitField & 0x00000001) == 0x00000001) {
                // Wrapping only when the list was replaced leaves the shared empty list as it is
                // and stops callers from changing a parsed message's items.
                items = Collections.unmodifiableList(items);
            }
            try {
                output.flush();
            } catch (IOException e) {} finally {
                unknownFields = unknownFieldsCodedOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    private ItemList(GeneratedMessageLite.Builder builder) {
        super(builder);
        unknownFields = builder.getUnknownFields();
    }

    public final static class Builder extends GeneratedMessageLite.Builder<ItemList, ItemList.Builder> implements MessageLiteOrBuilder {
        private int bitField0;
        private List<Item> items = Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private static ItemList.Builder create() {
            return new ItemList.Builder();
        }

        /**
         * Copy-on-write: after mergeFrom the builder may hold another message's read-only list, so
         * it copies once before the first addition and sets the bit.
         */
        private void ensureItemsIsMutable() {
            if ((bitField0 & 0x00000001) != 0x00000001) {
                items = new ArrayList<Item>(items);
                bitField0 |= 0x00000001;
            }
        }

        @Override
        public ItemList build() {
            ItemList config = buildPartial();
            // build returns the buildPartial result here, since isInitialized does not return
            // false for this type.
            if (!config.isInitialized()) throw AbstractMessageLite.Builder.newUninitializedMessageException(config);

            return config;
        }

        public ItemList buildPartial() {
            ItemList config = new ItemList(this);

            // The list is wrapped and the bit cleared, so later additions to this builder copy
            // first instead of changing the built message's items.
            if ((bitField0 & 0x00000001) == 0x00000001) {
                items = Collections.unmodifiableList(items);
                bitField0 = (bitField0 & ~(0x00000001));
            }
            config.items = items;
            return config;
        }

        @Override
        public ItemList.Builder clone() {
            return create().mergeFrom(buildPartial());
        }

        @Override
        public ItemList.Builder mergeFrom(ItemList other) {
            if (other == ItemList.getDefaultInstance()) return this;

            if (!other.items.isEmpty()) {
                // An empty builder adopts the other message's read-only list and clears the bit,
                // so a later addition triggers a copy; otherwise items are appended to a mutable
                // copy.
                if (items.isEmpty()) {
                    items = other.items;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureItemsIsMutable();
                    items.addAll(other.items);
                }
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public ItemList.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
            ItemList config = null;

            try {
                config = ItemList.PARSER.parsePartialFrom(codedInputStream, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                // On failure, the finally block still merges the partial message before the
                // exception propagates, so items read before the error are kept.
                config = (ItemList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (config != null) {
                    mergeFrom(config);
                }
            }
            return this;
        }

        private void maybeForceBuilderInitialization() {}
    }
}
