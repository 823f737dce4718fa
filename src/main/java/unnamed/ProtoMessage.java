/*
 * Holds four optional fields with protobuf-style wire encoding, and tracks for each field whether
 * it was set as well as its value. Setters mark a field present, and writeTo and computeSize
 * consider only present fields, in field-number order. getSerializedSize caches the computed size.
 * readFrom consumes tags until it reads 0 or meets an unknown field it cannot handle, and
 * parseFrom fills a fresh message from bytes through the inherited mergeFromBytes.
 */
package unnamed;

import java.io.IOException;

public final class ProtoMessage extends ProtoBase {
    /**
     * Presence flag: a field is written only when its flag is set, so explicitly setting "" or
     * false still emits it, while a field left at its default emits nothing.
     */
    public boolean enabledSet;
    public boolean enabled;
    public boolean nameSet;
    public String name;
    public boolean titleSet;
    public String title;
    public boolean urlSet;
    public String url;
    /**
     * -1 means not yet computed; computeSize overwrites it.
     */
    public int cachedSize;
    
    public ProtoMessage() {
        this.enabled = false;
        this.name = "";
        this.title = "";
        this.url = "";
        this.cachedSize = -1;
    }
    
    public ProtoMessage setEnabled(final boolean enabled) {
        this.enabledSet = true;
        this.enabled = enabled;
        return this;
    }
    
    public boolean getEnabled() {
        return this.enabled;
    }
    
    public boolean hasEnabled() {
        return this.enabledSet;
    }
    
    public ProtoMessage setName(final String name) {
        this.nameSet = true;
        this.name = name;
        return this;
    }
    
    public String getName() {
        return this.name;
    }
    
    public boolean hasName() {
        return this.nameSet;
    }
    
    public ProtoMessage setTitle(final String title) {
        this.titleSet = true;
        this.title = title;
        return this;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public boolean hasTitle() {
        return this.titleSet;
    }
    
    public ProtoMessage setUrl(final String url) {
        this.urlSet = true;
        this.url = url;
        return this;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public boolean hasUrl() {
        return this.urlSet;
    }
    
    @Override
    public void writeTo(final ProtoWriter protoWriter) throws IOException {
        if (this.hasEnabled()) {
            // Field numbers match the tags readFrom accepts, so output written here parses back
            // into the same fields.
            protoWriter.writeBool(1, this.getEnabled());
        }
        if (this.hasName()) {
            protoWriter.writeString(2, this.getName());
        }
        if (this.hasTitle()) {
            protoWriter.writeString(3, this.getTitle());
        }
        if (this.hasUrl()) {
            protoWriter.writeString(4, this.getUrl());
        }
    }
    
    @Override
    public int computeSize() {
        int cachedSize = 0;
        if (this.hasEnabled()) {
            cachedSize += ProtoWriter.computeBoolSize(1, this.getEnabled());
        }
        if (this.hasName()) {
            cachedSize += ProtoWriter.computeStringSize(2, this.getName());
        }
        if (this.hasTitle()) {
            cachedSize += ProtoWriter.computeStringSize(3, this.getTitle());
        }
        if (this.hasUrl()) {
            cachedSize += ProtoWriter.computeStringSize(4, this.getUrl());
        }
        this.cachedSize = cachedSize;
        return cachedSize;
    }
    
    @Override
    public int getSerializedSize() {
        // The size is computed once, and later calls return the cached value.
        if (this.cachedSize < 0) {
            this.computeSize();
        }
        return this.cachedSize;
    }
    
    public ProtoMessage readFrom(final ProtoReader protoReader) {
        while (true) {
            final int tag = protoReader.readTag();
            // A tag of 0 ends the loop.
            if (tag == 0) {
                break;
            }
            // Each tag is the field number shifted left by 3, OR'd with the wire type: 8 is field
            // 1 as a varint, and 18, 26 and 34 are fields 2 to 4 as length-delimited strings.
            switch (tag) {
                default: {
                    // Unrecognised tags go to parseUnknownField; a false result stops reading and
                    // returns the message as filled so far.
                    if (parseUnknownField(protoReader, tag)) {
                        continue;
                    }
                    break;
                }
                case 8: {
                    // A field repeated in the input keeps its last value.
                    this.setEnabled(protoReader.readBool());
                    continue;
                }
                case 18: {
                    this.setName(protoReader.readString());
                    continue;
                }
                case 26: {
                    this.setTitle(protoReader.readString());
                    continue;
                }
                case 34: {
                    this.setUrl(protoReader.readString());
                    continue;
                }
            }
            break;
        }
        return this;
    }
    
    @Override
    public ProtoBase mergeFrom(final ProtoReader protoReader) {
        return this.readFrom(protoReader);
    }
    
    public static ProtoMessage parseFrom(final byte[] array) {
        ProtoMessage message = new ProtoMessage();
        message.mergeFromBytes(array);
        return message;
    }
}
