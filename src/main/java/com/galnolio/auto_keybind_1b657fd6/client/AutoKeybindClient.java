/*
 * Hooks the mod into client start-up: it loads the rule config once, then at the end of every
 * client tick it checks the manager's one-shot open request. When the request is set, it opens the
 * settings screen over whatever screen is current, and the Done button later returns to that
 * screen.
 */
package com.galnolio.auto_keybind_1b657fd6.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class AutoKeybindClient implements ClientModInitializer {
   private static final ClientScreenOpener screenOpener = new ClientScreenOpener();

   @Override
   public void onInitializeClient() {
      AutoKeybindManager.initialize();
      ClientTickEvents.END_CLIENT_TICK.register(minecraft -> {
         if (AutoKeybindManager.consumeOpenRequest()) {
            screenOpener.setScreen(new AutoKeybindScreen(minecraft.gui.screen()));
         }
      });
   }

   /**
    * Routes the screen change through the game's Gui, so the setScreen hook in GuiMixin also runs
    * for this opening.
    */
   private static final class ClientScreenOpener {
      private void setScreen(Screen screen) {
         Minecraft.getInstance().gui.setScreen(screen);
      }
   }
}
