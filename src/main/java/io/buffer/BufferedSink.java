/*
 * Declares a buffered byte sink that is also a WritableByteChannel. The write methods other than
 * writeAll return a BufferedSink, so calls can be chained, and buffer() exposes the underlying
 * Buffer.
 */
package io.buffer;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink h();

    BufferedSink n();

    @Override // io.buffer.Sink
    void flush();

    BufferedSink write(byte[] bArr);

    BufferedSink write(byte[] bArr, int i, int i2);

    long writeAll(Source source);

    BufferedSink writeByte(int i);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink C(long j);

    BufferedSink writeInt(int i);

    BufferedSink R(long j);

    BufferedSink writeShort(int i);

    BufferedSink writeUtf8(String str);
}
