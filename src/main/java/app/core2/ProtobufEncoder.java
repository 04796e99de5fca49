/*
 * Serializes objects to an OutputStream in protobuf wire format, writing each key as field number
 * << 3 | wire type, with the number taken from the Binding2 stored as a FieldDescriptor's Protobuf
 * property. encodeObject dispatches on runtime type: text and byte arrays are length-delimited,
 * doubles and floats fixed-width little-endian, other numbers, booleans and enums go through
 * encodeInt32 or encodeInt64, collections repeat the field, and other objects go to registered or
 * fallback handlers. Nested messages take two passes: encodeNested swaps output for a ProtoVarint
 * to measure the length, restores it, writes key and length, then encodes again.
 */
package app.core2;

import encoding.EncoderContext;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.Handler2;
import encoding.ValueEncoder;
import helpers.ComposerUtils;
import support.MapUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufEncoder implements EncoderContext{
    /**
     * Reassigned during the measuring pass of encodeNested, so every write must go through this
     * field rather than a saved reference.
     */
    public OutputStream output;
    /**
     * Looked up by the value's exact class, so a subclass of a registered type does not match;
     * both maps are stored as given.
     */
    public final HashMap objectEncoders, valueEncoders;
    /**
     * Used for any object that no earlier branch of encodeObject handles.
     */
    public final Handler2 fallbackEncoder;

    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_FIELD = new FieldDescriptor("key", MapUtils.unmodifiableCopy(ComposerUtils.mapOf(Protobuf.class, new Binding2(1, Policy.DEFAULT))));
    public static final FieldDescriptor VALUE_FIELD = new FieldDescriptor("value", MapUtils.unmodifiableCopy(ComposerUtils.mapOf(Protobuf.class, new Binding2(2, Policy.DEFAULT))));
    /**
     * Handler that encodeNested receives for each Map entry.
     */
    public static final ChipTransitionSpec NULL_ENCODER = new ChipTransitionSpec(0);
    /**
     * Reused for every ValueEncoder call; encodeObject resets used, field and skipDefault before
     * each one.
     */
    public final ValueEncoderContext nestedContext = new ValueEncoderContext(this, 0);

    public ProtobufEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap objectEncoders, HashMap valueEncoders, Handler2 fallbackEncoder){
        output = byteArrayOutputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Reads the tag from the Protobuf property, which must be a Binding2; a field without that
     * property raises EncodingException.
     */
    public static int getFieldNumber(FieldDescriptor field){
        Protobuf protobuf = (Protobuf)field.getProperty(Protobuf.class);
        if(protobuf != null){
            return ((Binding2) protobuf).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    /**
     * The add methods pass skipDefault true, so a zero or empty value produces no bytes; each
     * returns this so calls can be chained.
     */
    @Override
    public final EncoderContext addLong(FieldDescriptor field, long value) throws IOException{
        encodeInt64(field, value, true);
        return this;
    }

    @Override
    public final EncoderContext addInt(FieldDescriptor field, int value) throws IOException{
        encodeInt32(field, value, true);
        return this;
    }

    @Override
    public final EncoderContext addObject(FieldDescriptor field, Object value) throws IOException{
        encodeObject(field, value, true);
        return this;
    }

    /**
     * Null is skipped whatever skipDefault says. Branch order matters: Double and Float are tested
     * before Number, or they would take the integer path.
     */
    public final void encodeObject(FieldDescriptor field, Object value, boolean skipDefault) throws IOException{
        if(value == null){
            return;
        }
        if(value instanceof CharSequence){
            CharSequence sequence = (CharSequence)value;
            if(!skipDefault || ((CharSequence)sequence).length() != 0){
                // Wire type 2: length-delimited
                writeVarint32(getFieldNumber(field) << 3 | 2);
                // Example: field 3 gives key 3 << 3 | 2 = 26, one byte. The length written next
                // counts UTF-8 bytes, not characters.
                byte bytes[] = sequence.toString().getBytes(UTF8);
                writeVarint32(bytes.length);
                output.write(bytes);
            }
        } else if(value instanceof Collection){
            // Elements use skipDefault false, so zeros and empty strings in a list still take an
            // entry; the field number repeats for each element.
            for(Iterator iterator = ((Collection)value).iterator(); iterator.hasNext(); encodeObject(field, iterator.next(), false)){
            }
        } else if(value instanceof Map){
            // Each entry becomes its own nested message under this field, again with skipDefault
            // false.
            for(Iterator iterator1 = ((Map)value).entrySet().iterator(); iterator1.hasNext(); encodeNested(NULL_ENCODER, field, iterator1.next(), false)){
            }
        } else if(value instanceof Double){
            double doubleValue = ((Double)value).doubleValue();
            if(!skipDefault || doubleValue != 0.0D){
                // Wire type 1: 64-bit
                writeVarint32(getFieldNumber(field) << 3 | 1);
                output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
        } else if(value instanceof Float){
            float floatValue = ((Float)value).floatValue();
            if(!skipDefault || floatValue != 0.0F){
                // Wire type 5: 32-bit
                writeVarint32(getFieldNumber(field) << 3 | 5);
                output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
        } else if(value instanceof Number){
            encodeInt64(field, ((Number)value).longValue(), skipDefault);
        } else if(value instanceof Boolean){
            // true becomes 1 and false 0, so false is dropped when skipDefault is true.
            encodeInt32(field, ((Boolean)value).booleanValue() ? 1 : 0, skipDefault);
        } else if(value instanceof byte[]){
            byte bytes[] = (byte[])value;
            if(!skipDefault || bytes.length != 0){
                writeVarint32(getFieldNumber(field) << 3 | 2);
                writeVarint32(bytes.length);
                output.write(bytes);
            }
        } else{
            // Registered object encoders win and produce a nested, length-prefixed message; value
            // encoders are used next and receive nestedContext carrying the field and skipDefault.
            Handler2 nestedEncoder = (Handler2)objectEncoders.get(value.getClass());
            if(nestedEncoder != null){
                encodeNested(nestedEncoder, field, value, skipDefault);
            } else{
                ValueEncoder valueEncoder = (ValueEncoder)valueEncoders.get(value.getClass());
                if(valueEncoder != null){
                    ValueEncoderContext nestedContext1 = nestedContext;
                    nestedContext1.used = false;
                    nestedContext1.field = field;
                    nestedContext1.skipDefault = skipDefault;
                    valueEncoder.encode(value, nestedContext1);
                } else if(value instanceof ProtoEnum){
                    // A ProtoEnum's own number is preferred over the ordinal used for plain enums.
                    encodeInt32(field, ((ProtoEnum)value).getNumber(), true);
                } else if(value instanceof Enum){
                    encodeInt32(field, ((Enum)value).ordinal(), true);
                } else{
                    encodeNested(fallbackEncoder, field, value, skipDefault);
                }
            }
        }
    }

    /**
     * intEncoding selects the form: ordinal 0 is a plain varint, 1 zigzag, 2 fixed 32-bit. A
     * negative int in plain form passes through the unsigned shift as five bytes; -1 gives ff ff
     * ff ff 0f.
     */
    public final void encodeInt32(FieldDescriptor field, int value, boolean skipDefault) throws IOException{
        if(!skipDefault || value != 0){
            Protobuf protobuf = (Protobuf)field.getProperty(Protobuf.class);
            if(protobuf != null){
                Binding2 protobuf1 = (Binding2) protobuf;
                int tag = protobuf1.tag;
                switch(protobuf1.intEncoding.ordinal()){
                    case 0:
                        writeVarint32(tag << 3);
                        writeVarint32(value);
                        break;

                    case 1:
                        // Zigzag-encoded signed varint
                        writeVarint32(tag << 3);
                        // Parsed as (value + value) ^ (value >> 31): -1 maps to 1, 1 to 2 and -2
                        // to 3, keeping small magnitudes short.
                        writeVarint32(value + value ^ value >> 31);
                        break;

                    case 2:
                        writeVarint32(tag << 3 | 5);
                        output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                        break;
                }
            } else{
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
    }

    /**
     * Same selection as encodeInt32, but the fixed form is 64-bit with wire type 1, and a varint
     * can take up to ten bytes.
     */
    public final void encodeInt64(FieldDescriptor field, long value, boolean skipDefault) throws IOException{
        if(!skipDefault || value != 0L){
            Protobuf protobuf = (Protobuf)field.getProperty(Protobuf.class);
            if(protobuf != null){
                Binding2 protobuf1 = (Binding2) protobuf;
                int tag = protobuf1.tag;
                switch(protobuf1.intEncoding.ordinal()){
                    case 0:
                        writeVarint32(tag << 3);
                        writeVarint64(value);
                        break;

                    case 1:
                        // Zigzag-encoded signed varint
                        writeVarint32(tag << 3);
                        // Parsed as (value >> 63) ^ (value + value), the 64-bit zigzag form, so -1
                        // maps to 1.
                        writeVarint64(value >> 63 ^ value + value);
                        break;

                    case 2:
                        writeVarint32(tag << 3 | 1);
                        output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                        break;
                }
            } else{
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
    }

    /**
     * The handler runs twice, once to measure and once to write, so it must emit the same bytes
     * both times or the length prefix will not match.
     */
    public final void encodeNested(Handler2 appendable, FieldDescriptor field, Object value, boolean skipDefault) throws IOException{
        // First pass only measures the encoded length of the nested message
        ProtoVarint protovarint = new ProtoVarint(0);
        protovarint.count = 0L;
        long length;
        try{
            OutputStream previous = output;
            output = protovarint;
            try{
                appendable.encode(value, this);
            } finally{
                // Restored even when the handler throws, so the encoder is not left writing into
                // the counter.
                output = previous;
            }
            length = protovarint.count;
        } catch(Throwable throwable2){
            try{
                protovarint.close();
            } catch(Throwable throwable1){
                throwable2.addSuppressed(throwable1);
            }
            throw throwable2;
        }
        protovarint.close();
        if(!skipDefault || length != 0L){
            // Example: a handler emitting 3 bytes under field 2 yields 0x12, 0x03 and then those 3
            // bytes; with skipDefault true, a zero-length message is left out.
            writeVarint32(getFieldNumber(field) << 3 | 2);
            writeVarint64(length);
            appendable.encode(value, this);
        }
    }

    /**
     * Emits seven bits per byte, low group first, setting 0x80 on every byte but the last; the
     * unsigned shift lets negative values terminate. Example: 300 becomes 0xAC 0x02.
     */
    public final void writeVarint32(int value) throws IOException{
        do{
            int bits = value & 0x7f;
            value >>>= 7;
            if(value == 0){
                output.write(bits);
                return;
            }
            output.write(bits | 0x80);
        } while(true);
    }

    /**
     * 64-bit version of writeVarint32; -1L takes ten bytes.
     */
    public final void writeVarint64(long value) throws IOException{
        do{
            int bits = (int)value & 0x7f;
            value >>>= 7;
            if(value == 0L){
                output.write(bits);
                return;
            }
            output.write(bits | 0x80);
        } while(true);
    }
}
