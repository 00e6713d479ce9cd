package com.amap.locator.geo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{
    public static int bufferSize;
    
    static {
        StreamUtils.bufferSize = 2048;
    }
    
    /**
     * Reads to end of stream but does not close it, so the caller still owns the stream. An empty
     * stream gives an empty array.
     */
    public static byte[] readAll(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[StreamUtils.bufferSize];
        while (true) {
            final int read = inputStream.read(buffer, 0, StreamUtils.bufferSize);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        return byteArrayOutputStream.toByteArray();
    }
}
