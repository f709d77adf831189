// Stand-in for the game's holder of the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
   private final Minecraft minecraft;
   private Screen screen;

   public Gui(Minecraft minecraft) {
      this.minecraft = minecraft;
   }

   public Screen screen() {
      return this.screen;
   }

   public void setScreen(Screen screen) {
      this.screen = screen;
      if (screen != null) {
         // Always 854 by 480, unlike the game's scaled window size.
         screen.init(this.minecraft, 854, 480);
      }
   }
}
