/*
 * Lists the nine controls a rule can hold down. Each has a display label, a wrap-around successor
 * for the screen's cycle button and the game KeyMapping that is pressed or released. Constant
 * order matters, because next and the config defaults go by ordinal while the saved file stores
 * names.
 */
package com.galnolio.auto_keybind_1b657fd6.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public enum TargetAction {
   FORWARD("Forward"),
   BACK("Back"),
   LEFT("Left"),
   RIGHT("Right"),
   JUMP("Jump"),
   SNEAK("Sneak"),
   SPRINT("Sprint"),
   USE("Use item"),
   ATTACK("Attack");

   private final String label;

   private TargetAction(String label) {
      this.label = label;
   }

   public Component label() {
      return Component.literal(this.label);
   }

   public TargetAction next() {
      TargetAction[] values = values();
      // ATTACK has ordinal 8, and (8 + 1) % 9 = 0, so it wraps to FORWARD.
      return values[(this.ordinal() + 1) % values.length];
   }

   public KeyMapping keyMapping() {
      // Looked up from the current options on each call; setDown on the returned mapping is what
      // makes the game treat the control as held.
      return switch (this) {
         case FORWARD -> Minecraft.getInstance().options.keyUp;
         case BACK -> Minecraft.getInstance().options.keyDown;
         case LEFT -> Minecraft.getInstance().options.keyLeft;
         case RIGHT -> Minecraft.getInstance().options.keyRight;
         case JUMP -> Minecraft.getInstance().options.keyJump;
         case SNEAK -> Minecraft.getInstance().options.keyShift;
         case SPRINT -> Minecraft.getInstance().options.keySprint;
         case USE -> Minecraft.getInstance().options.keyUse;
         case ATTACK -> Minecraft.getInstance().options.keyAttack;
      };
   }
}
