package welsara;

final class NonInstantiable {
   private NonInstantiable() {
   }

   public NonInstantiable(StaticUtils marker) {
      this();
   }
}
