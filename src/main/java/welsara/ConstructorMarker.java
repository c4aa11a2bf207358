package welsara;

final class ConstructorMarker {
   public ConstructorMarker(DefaultsMarker marker) {
      this();
   }

   private ConstructorMarker() {
   }
}
