/*
 * Declares a buffered reader over a Source that is also a ReadableByteChannel. Callers can read
 * bytes, numbers, byte arrays, ByteStrings and strings, either in a given charset or as UTF-8.
 * They can also search for a byte, compare a range with a ByteString, peek, skip, or copy
 * everything into a BufferedSink. Several readers declare EOFException.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted();

    long indexOfByte(byte b, long j, long j2);

    InputStream inputStream();

    PeekSource peek();

    long readAll(BufferedSink bufferedSink);

    byte readByte();

    byte[] readByteArray();

    ByteString readByteString();

    ByteString readByteStringCount(long j);

    long S() throws EOFException;

    long o() throws EOFException;

    void readFully(byte[] bArr) throws EOFException;

    void readInto(Buffer buffer, long j) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    String readString(Charset charset);

    String readUtf8(long j);

    String readUtf8Line();

    boolean request(long j);

    boolean rangeEquals(long j, ByteString byteString);

    void require(long j);

    int select(SegmentedByteString segmentedByteString);

    void skip(long j);
}
