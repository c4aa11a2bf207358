package welsara;

import org.jetbrains.annotations.NotNull;

class ConstantKeyProvider extends BaseIdentified {
   @NotNull
   protected static final Identifier identifier = new Identifier(28789);

   public ConstantKeyProvider() {
   }

   @Override
   @NotNull
   public Identifier getIdentifier() {
      return identifier;
   }
}
