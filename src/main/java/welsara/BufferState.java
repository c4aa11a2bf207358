/*
 * Holds a current Segment, four int offsets and a fixed 512-byte buffer. Package code updates the
 * fields through static setters that return the assigned value, so an assignment can sit inside an
 * expression. nextPosition hands out the position and then advances it by one.
 */
package welsara;

class BufferState {
   private Segment current;
   private int start;
   private int limit;
   private int end;
   private int position;
   private final byte[] buffer = new byte[512];

   public Segment getCurrent() {
      return this.current;
   }

   public int getStart() {
      return this.start;
   }

   public int getEnd() {
      return this.end;
   }

   /**
    * The stored byte is signed, so this returns -128 to 127 rather than 0 to 255. An index outside
    * 0..511 throws.
    */
   public int readByte(int index) {
      return this.buffer[index];
   }

   static final Segment setCurrent(BufferState state, Segment value) {
      state.current = value;
      return value;
   }

   static final int setStart(BufferState state, int value) {
      state.start = value;
      return value;
   }

   static final int setLimit(BufferState state, int value) {
      state.limit = value;
      return value;
   }

   static final int setEnd(BufferState state, int value) {
      state.end = value;
      return value;
   }

   static final int setPosition(BufferState state, int value) {
      state.position = value;
      return value;
   }

   static final int getEndOf(BufferState state) {
      return state.end;
   }

   static final int nextPosition(BufferState state) {
      return state.position++;
   }

   static final byte[] getBufferOf(BufferState state) {
      return state.buffer;
   }
}
