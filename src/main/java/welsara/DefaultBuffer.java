/*
 * A buffer that passes a fixed capacity of 20 to its base buffer.
 */
package welsara;

class DefaultBuffer extends AbstractBuffer
{
   public DefaultBuffer() {
      super(new BufferCapacity(20));
   }
}
