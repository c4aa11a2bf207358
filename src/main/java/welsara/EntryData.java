/*
 * Accessors for a mutable record: times and durations as longs, a level and a count as ints, and
 * reason, operator and server text; several values have only a getter or only a setter.
 */
package welsara;

interface EntryData {

   long getExpires();

   void setExpires(long value);

   long getEnd();

   void setDuration(long value);

   long getDuration();

   void setUpdated(long value);

   long getCreated();

   void setStart(long value);

   long getModified();

   void setEnd(long value);

   int getLevel();

   void setLevel(int value);

   int getCount();

   void setCount(int value);

   void setReason(String value);

   void setOperator(String value);

   String getReason();

   String getOperator();

   void setServer(String value);
}
