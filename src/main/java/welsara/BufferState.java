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

   public int readByte(int index) {
      return this.buffer[index];
   }

   static final Segment setCurrent(BufferState this_, Segment value) {
      this_.current = value;
      return value;
   }

   static final int setStart(BufferState this_, int value) {
      this_.start = value;
      return value;
   }

   static final int setLimit(BufferState this_, int value) {
      this_.limit = value;
      return value;
   }

   static final int setEnd(BufferState this_, int value) {
      this_.end = value;
      return value;
   }

   static final int setPosition(BufferState this_, int value) {
      this_.position = value;
      return value;
   }

   static final int getEndOf(BufferState this_) {
      return this_.end;
   }

   static final int nextPosition(BufferState this_) {
      return this_.position++;
   }

   static final byte[] getBufferOf(BufferState this_) {
      return this_.buffer;
   }
}
