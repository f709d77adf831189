// Stand-in for the game's screen: Escape closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class Screen {
   public final Component title;
   public final List<AbstractWidget> renderables = new ArrayList<>();
   protected final Font font = new Font();
   protected Minecraft minecraft;
   protected int width;
   protected int height;

   public Screen(Component title) {
      this.title = title;
   }

   public void init(Minecraft minecraft, int width, int height) {
      this.minecraft = minecraft;
      this.width = width;
      this.height = height;
      this.renderables.clear();
      this.init();
   }

   protected void init() {
   }

   protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
      this.renderables.add(widget);
      return widget;
   }

   public boolean keyPressed(KeyEvent event) {
      // Only Escape is handled, unlike the game's screen, which also moves focus with Tab and the
      // arrow keys.
      if (event.key() == 256) {
         this.onClose();
         return true;
      }

      return false;
   }

   public void onClose() {
      this.minecraft.gui.setScreen(null);
   }
}
