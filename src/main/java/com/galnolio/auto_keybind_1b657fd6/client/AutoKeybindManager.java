/*
 * Static hub shared by the tick handler, the settings screen and the Gui hook. It owns the single
 * config, loaded lazily on first use, and turns trigger presses into held key mappings. It also
 * raises a flag that the client tick consumes to open the settings screen.
 */
package com.galnolio.auto_keybind_1b657fd6.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

public final class AutoKeybindManager {
   private static AutoKeybindConfig config;
   private static boolean openRequested;

   private AutoKeybindManager() {
   }

   public static void initialize() {
      if (config == null) {
         config = new AutoKeybindConfig();
         config.load();
      }
   }

   public static AutoKeybindConfig config() {
      initialize();
      return config;
   }

   /**
    * Each enabled rule whose trigger matches flips active and presses or releases its mapping to
    * match. For example, a rule on 297 targeting FORWARD holds walking on the first press and lets
    * go on the second. Rules that share one key all toggle together.
    */
   public static void onKeyPress(int action, KeyEvent event) {
      // Only react to presses while no screen is open.
      if (action == 1 && Minecraft.getInstance().gui.screen() == null) {
         // F7 opens the settings screen.
         if (event.key() == 296) {
            // Only a flag is set here; the screen opens at the next end of tick.
            openRequested = true;
         } else {
            for (AutoKeybindConfig.Rule rule : config().rules()) {
               if (rule.enabled && rule.triggerKey == event.key()) {
                  rule.active = !rule.active;
                  rule.action.keyMapping().setDown(rule.active);
               }
            }
         }
      }
   }

   /**
    * Releases every rule's mapping, disabled ones included, so no control stays held.
    */
   public static void stopAll() {
      for (AutoKeybindConfig.Rule rule : config().rules()) {
         rule.active = false;
         rule.action.keyMapping().setDown(false);
      }
   }

   public static void save() {
      config().save();
   }

   /**
    * Read-and-clear, so one F7 press opens the screen once.
    */
   public static boolean consumeOpenRequest() {
      boolean requested = openRequested;
      openRequested = false;
      return requested;
   }
}
