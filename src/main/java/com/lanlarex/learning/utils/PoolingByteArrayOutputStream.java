package com.lanlarex.learning.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Buffers are taken from and returned to the shared pool rather than allocated per stream; close()
 * hands the buffer back.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    /**
     * Minimum size of the buffer taken from the pool.
     */
    private static final int DEFAULT_SIZE = 256;
    private final ByteArrayPool mPool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_SIZE);
    }

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        mPool = pool;
        // Requests below 256 bytes are raised to 256.
        buf = mPool.getBuf(Math.max(size, DEFAULT_SIZE));
    }

    /**
     * Expands the buffer, if needed, so that it holds at least atLeastCapacity
     * additional bytes. The added area is not initialized.
     */
    private void expand(final int atLeastCapacity) {
        if (count + atLeastCapacity <= buf.length) {
            return;
        }
        // Asks for double the needed size: count 300 plus 100 more requests 800 bytes, so later
        // writes rarely grow again.
        byte[] newBuffer = mPool.getBuf((count + atLeastCapacity) * 2);
        System.arraycopy(buf, 0, newBuffer, 0, count);
        // The old buffer goes back to the pool only after its bytes are copied.
        mPool.returnBuf(buf);
        buf = newBuffer;
    }

    @Override
    public void close() throws IOException {
        mPool.returnBuf(buf);
        // After close the buffer belongs to the pool again, so this stream must not be written to.
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        mPool.returnBuf(buf); // Please don't do that! Use close().
    }

    @Override
    public synchronized void write(int oneByte) {
        // Grows from the pool first, so the superclass never has to allocate a larger array
        // itself.
        expand(1);
        super.write(oneByte);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        expand(len);
        super.write(buffer, offset, len);
    }
}
