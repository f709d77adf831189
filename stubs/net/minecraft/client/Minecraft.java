// Stand-in for the game's client: what the mod calls, and a loop that plays typed lines.
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;

public class Minecraft {
   private static Minecraft instance;
   /**
    * The open screen is held by gui here, whereas the game keeps it in Minecraft's own screen
    * field and setScreen.
    */
   public final Gui gui = new Gui(this);
   public final Options options = new Options();
   public final File gameDirectory;
   private final KeyboardHandler keyboardHandler = new KeyboardHandler(this);

   public Minecraft(File gameDirectory) {
      this.gameDirectory = gameDirectory;
      instance = this;
   }

   public static Minecraft getInstance() {
      return instance;
   }

   /**
    * Plays typed key and click lines from standard input and prints the screen and held controls
    * after each tick, instead of the game's render loop.
    */
   public void run() throws IOException {
      BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = input.readLine()) != null; ) {
         String[] words = line.trim().split(" +");
         if (words[0].equals("key")) {
            this.keyboardHandler.keyPress(0L, 1, new KeyEvent(Integer.parseInt(words[1])));
         } else if (words[0].equals("click") && this.gui.screen() != null) {
            this.gui.screen().renderables.stream().filter(Button.class::isInstance).skip(Integer.parseInt(words[1]) - 1).findFirst().ifPresent(button -> ((Button) button).onPress());
         }

         ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
         Screen screen = this.gui.screen();
         StringBuilder out = new StringBuilder(screen == null ? "no screen open\n" : "screen: " + screen.title.getString() + "\n");
         int buttons = 0;
         for (AbstractWidget widget : screen == null ? List.<AbstractWidget>of() : screen.renderables) {
            out.append(widget instanceof Button ? "  [" + ++buttons + "] " : "  ").append(widget.getMessage().getString()).append('\n');
         }

         out.append("held:");
         for (KeyMapping mapping : this.options.keyMappings) {
            out.append(mapping.isDown() ? " " + mapping.getName() : "");
         }

         System.out.println(out.append('\n'));
      }
   }
}
