// Stand-in for the game's keyboard handler: a press goes to the open screen, Escape pauses.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class KeyboardHandler {
   private final Minecraft minecraft;

   public KeyboardHandler(Minecraft minecraft) {
      this.minecraft = minecraft;
   }

   public void keyPress(long window, int action, KeyEvent event) {
      Screen screen = this.minecraft.gui.screen();
      if (action == 1 && screen != null) {
         screen.keyPressed(event);
      } else if (action == 1 && event.key() == 256) {
         this.minecraft.gui.setScreen(new Screen(Component.literal("Game Menu")));
      }
   }
}
