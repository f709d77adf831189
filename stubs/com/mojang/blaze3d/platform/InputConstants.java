// Stand-in for the game's key names: F1 to F25 are GLFW codes 290 to 314, printable keys name themselves.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
   public enum Type {
      KEYSYM;

      public Key getOrCreate(int code) {
         return new Key(code);
      }
   }

   public record Key(int code) {
      public Component getDisplayName() {
         if (this.code >= 290 && this.code <= 314) {
            return Component.literal("F" + (this.code - 289));
         }

         return Component.literal(this.code > 32 && this.code < 97 ? String.valueOf((char) this.code) : "Key " + this.code);
      }
   }
}
