/*
 * Holds a single protected static String that package code and subclasses share and may reassign.
 */
package welsara;

class SharedState2 {
   public SharedState2() {
   }

   protected static String text = "";
}
