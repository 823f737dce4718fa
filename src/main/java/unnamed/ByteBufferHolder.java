/*
 * Keeps a growable ByteBuffer whose kind is fixed by bufferType: 1 allocates heap buffers, 2
 * allocates direct ones, and any other value throws on every allocation. ensureCapacity grows the
 * buffer while keeping the bytes already written, and reset clears it without shrinking it.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferHolder extends BaseBuffer
{
  public ByteBuffer buffer;
  public long timestamp;
  public final BufferMetadata metadata = new BufferMetadata();
  public final int bufferType;
  
  public ByteBufferHolder(int bufferType) {
    this.bufferType = bufferType;
  }
  public final ByteBuffer allocate(int newCapacity)
  {
    if (bufferType == 1) {
      return ByteBuffer.allocate(newCapacity);
    }
    if (bufferType == 2) {
      return ByteBuffer.allocateDirect(newCapacity);
    }
    // Reached for type 0, as made by create(); the message reports the current capacity, or 0 when
    // there is no buffer, against the requested size.
    throw new IllegalStateException("Buffer too small (" + ((this.buffer == null) ? 0 : buffer.capacity()) + " < " + newCapacity + ")");
  }

    public void ensureCapacity(int capacity) {
        if (this.buffer == null) {
            this.buffer = allocate(capacity);
            return;
        }
        int currentCapacity = this.buffer.capacity();
        int position = this.buffer.position();
        // capacity means room past the position: position 10 and capacity 8 on a 16-byte buffer
        // need 18, so the buffer grows to exactly 18.
        int requiredCapacity = position + capacity;
        if (currentCapacity >= requiredCapacity) {
            return;
        }
        ByteBuffer newBuffer = allocate(requiredCapacity);
        if (position > 0) {
            ((Buffer) this.buffer).position(0);
            ((Buffer) this.buffer).limit(position);
            // With the limit at the old position, put copies only the bytes written so far and
            // leaves the new buffer positioned right after them.
            newBuffer.put(this.buffer);
        }
        this.buffer = newBuffer;
    }

  public final void flipBuffer() {
    ((Buffer) buffer).flip();
  }
  
  public final boolean hasNoStorage()
  {
    return (buffer == null) && (bufferType == 0);
  }
  
  public final boolean isOverLimit()
  {
    return hasFlag(1073741824);
  }
  
  public static ByteBufferHolder create()
  {
    return new ByteBufferHolder(0);
  }
  
  @Override
  public void reset()
  {
    super.reset();
    if (buffer != null) {
      ((Buffer) buffer).clear();
    }
  }
}
