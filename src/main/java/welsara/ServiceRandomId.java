/*
 * Converts numeric ids to text and back through the IdCodec held by the host's ConfigManager,
 * fetching the codec again on each call.
 */
package welsara;

import welsara.api.RandomID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceRandomId extends RandomID {
   private final PluginHost context;

   @NotNull
   public String convert(long id) {
      IdCodec provider = (IdCodec)((ConfigManager)this.context.getPluginByClass(ConfigManager.class)).getIdCodec().getValue();
      return provider.encode(id);
   }

   public long reveal(@Nullable String idText) {
      if (idText == null) {
         // A null text maps to -1 and never reaches the codec.
         return -1L;
      } else {
         IdCodec provider = (IdCodec)((ConfigManager)this.context.getPluginByClass(ConfigManager.class)).getIdCodec().getValue();
         return provider.decode(idText);
      }
   }

   public ServiceRandomId(@NotNull PluginHost context) {
      this.context = context;
   }
}
