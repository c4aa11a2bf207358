/*
 * Eagerly creates one shared instance at class load; the constructor is private.
 */
package welsara;

final class SingletonHolder {
   protected static final SingletonHolder instance;

   private SingletonHolder() {
   }

   static {
      instance = new SingletonHolder();
   }
}
