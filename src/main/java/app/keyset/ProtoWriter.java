package app.keyset;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.Internal;
import com.google.crypto.tink.shaded.protobuf.Schema;

import bytes.ByteArray;

import crypto.KeyRegistry;
import crypto.KeysetHandle;
import crypto.SecretKeyAccess;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import proto.KeyData;
import proto.KeyTemplate;
import proto.Keyset;
import proto.KeysetBuilder;
import proto.KeysetKey;
import proto.OutputPrefixType;

import random.RandomKeyId;

/**
 * What value holds depends on kind: 6 a CodedOutputStream, 7 a ByteString, 8 a ByteArray, 9 a
 * String, 10 a ConcurrentHashMap, 11 a ThreadLocal. Each method casts value to the type it
 * expects, so calling it on another kind throws ClassCastException. The key methods need value to
 * be a KeysetBuilder.
 */
public final class ProtoWriter {
    public final int kind;
    public final Object value;

    public ProtoWriter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * 10 and 11 get their own containers. Any other kind gets a plain HashMap.
     */
    public ProtoWriter(int i) {
        this.kind = i;
        if (i != 10) {
            if (i != 11) {
                Object object = new HashMap();
                this.value = object;
            } else {
                Object object2 = new ThreadLocal();
                this.value = object2;
            }
        } else {
            Object object3 = new ConcurrentHashMap();
            this.value = object3;
        }
    }

    /**
     * The stream points back to this writer, so writeMessage and writeGroup pass the same writer
     * into nested schema.writeTo calls. A null stream throws before any field is set.
     */
    public ProtoWriter(CodedOutputStream output) {
        this.kind = 6;
        Charset charset = Internal.UTF_8;
        if (output == null) {
            throw new NullPointerException("output");
        } else {
            this.value = output;
            output.wrapper = this;
        }
    }

    /**
     * secretKeyAccess must be non-null but is not stored.
     */
    public static ProtoWriter fromSecretBytes(byte[] bArr, SecretKeyAccess secretKeyAccess) {
        if (secretKeyAccess != null) {
            ProtoWriter writer = new ProtoWriter(8, ByteArray.copyFrom(bArr));
            return writer;
        } else {
            throw new NullPointerException("SecretKeyAccess required");
        }
    }

    /**
     * The new id is drawn and the key added under the same lock, so concurrent calls cannot both
     * pick an id that is still free.
     */
    public final void addKey(KeyTemplate template) throws GeneralSecurityException {
        synchronized (this) {
            KeysetKey key = newKey(KeyRegistry.newKeyData(template), template.getOutputPrefixType());
            GeneratedMessageLite.Builder builder = (KeysetBuilder) this.value;
            builder.copyOnWrite();
            Keyset.addKey((Keyset) builder.instance, key);
        }
    }

    /**
     * The lock is reentrant, so the synchronized hasKeyId can be called from here. The prefix
     * check runs only after an unused id is found. Every key built here is enabled.
     */
    public final KeysetKey newKey(KeyData keyData, OutputPrefixType prefixType) throws GeneralSecurityException {
        synchronized (this) {
            int keyId;
            // Draw random ids until one is not yet used in the keyset.
            for (keyId = RandomKeyId.next(); hasKeyId(keyId); keyId = RandomKeyId.next()) {
            }
            if (prefixType == OutputPrefixType.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            GeneratedMessageLite.Builder builder = KeysetKey.newBuilder();
            builder.copyOnWrite();
            KeysetKey.setKeyData((KeysetKey) builder.instance, keyData);
            builder.copyOnWrite();
            KeysetKey.setKeyId((KeysetKey) builder.instance, keyId);
            builder.copyOnWrite();
            KeysetKey.enable((KeysetKey) builder.instance);
            builder.copyOnWrite();
            KeysetKey.setOutputPrefixType((KeysetKey) builder.instance, prefixType);
            KeysetKey key = (KeysetKey) builder.build();
            return key;
        }
    }

    public final KeysetHandle getKeysetHandle() throws GeneralSecurityException {
        synchronized (this) {
            KeysetHandle handle = KeysetHandle.fromKeyset((Keyset) ((KeysetBuilder) this.value).build());
            return handle;
        }
    }

    public final synchronized boolean hasKeyId(int id) {
        final Iterator it = Collections.unmodifiableList(((Keyset) ((KeysetBuilder) this.value).instance).getKeyList()).iterator();
        for (; it.hasNext();) {
            KeysetKey key = (KeysetKey) it.next();
            if (key.getKeyId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Kind 7 is read as a ByteString. Every other kind is assumed to hold a ByteArray.
     */
    public final int size() {
        switch (this.kind) {
            case 7: {
                ByteString byteString = (ByteString) this.value;
                return byteString.size();
            }
            default: {
                final ByteArray obj = (ByteArray) this.value;
                int bytes = obj.data.length;
                return bytes;
            }
        }
    }

    public final void writeBool(int i, boolean z) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeTag(i, 0);
        // For 0 and 1, one raw byte is already a valid varint.
        output.write((byte) (z ? 1 : 0));
    }

    public final void writeBytes(int i, ByteString byteString) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeTag(i, 2);
        output.writeBytesNoTag(byteString);
    }

    public final void writeDouble(int i, double d) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeFixed64(i, Double.doubleToRawLongBits(d));
    }

    public final void writeEnum(int i, int i2) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeTag(i, 0);
        // The value is written as int32, so a negative enum value is sign-extended to a 10-byte
        // varint.
        output.writeInt32NoTag(i2);
    }

    public final void writeFixed32(int i, int i2) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeFixed32(i, i2);
    }

    public final void writeFixed64(int i, long l) {
        ((CodedOutputStream) this.value).writeFixed64(i, l);
    }

    public final void writeFloat(int i, float f) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeFixed32(i, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int i, Schema schema, Object object) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        AbstractMessageLite message = (AbstractMessageLite) object;
        // Wire types 3 and 4 open and close the group.
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }

    public final void writeInt32(int i, int i2) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeTag(i, 0);
        output.writeInt32NoTag(i2);
    }

    /**
     * int64 and uint64 share the same varint bytes, so the unsigned writer is correct here.
     */
    public final void writeInt64(int i, long l) {
        ((CodedOutputStream) this.value).writeUInt64(i, l);
    }

    public final void writeMessage(int i, Schema schema, Object object) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        AbstractMessageLite message = (AbstractMessageLite) object;
        output.writeTag(i, 2);
        // The length prefix must equal the bytes schema.writeTo emits, or readers mis-frame the
        // fields that follow.
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, output.wrapper);
    }

    public final void writeSFixed32(int i, int i2) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeFixed32(i, i2);
    }

    public final void writeSFixed64(int i, long l) {
        ((CodedOutputStream) this.value).writeFixed64(i, l);
    }

    /**
     * Shift binds tighter than ^, and >> copies the sign bit. For example, 0 becomes 0, -1 becomes
     * 1, 1 becomes 2 and -2 becomes 3.
     */
    public final void writeSInt32(int i, int i2) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeTag(i, 0);
        // ZigZag encoding
        output.writeUInt32NoTag((i2 << 1) ^ i2 >> 31);
    }

    public final void writeSInt64(int i, long l) {
        // ZigZag encoding
        ((CodedOutputStream) this.value).writeUInt64(i, (l << 1) ^ l >> 63);
    }

    public final void writeUInt32(int i, int i2) {
        CodedOutputStream output = (CodedOutputStream) this.value;
        output.writeTag(i, 0);
        output.writeUInt32NoTag(i2);
    }

    public final void writeUInt64(int i, long l) {
        ((CodedOutputStream) this.value).writeUInt64(i, l);
    }

    @Override
    public final String toString() {
        // Kind 9 wraps its string in angle brackets, so "abc" prints as "<abc>".
        switch (this.kind) {
            case 9: {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("<");
                stringBuilder.append((String) this.value);
                stringBuilder.append(">");
                return stringBuilder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
