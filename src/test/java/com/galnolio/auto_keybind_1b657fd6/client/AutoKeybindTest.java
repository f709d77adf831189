/*
 * Checks the mod in two ways. In-process tests build a Minecraft and call AutoKeybindConfig and
 * AutoKeybindManager directly. End-to-end tests start the Launcher in a child JVM, type key and
 * click lines into it and compare the block it prints after each line. Each new Minecraft becomes
 * the static instance that Minecraft.getInstance returns, and child runs share only the settings
 * file in the temp dir.
 */
package com.galnolio.auto_keybind_1b657fd6.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoKeybindTest {
   @TempDir
   Path dir;

   private Path settings() throws Exception {
      return Files.createDirectories(this.dir.resolve("config")).resolve("auto_keybind_1b657fd6.properties");
   }

   /** Starts the game through the loader and returns what it printed after each line. */
   private List<String> play(String... lines) throws Exception {
      // A separate JVM with the same class path lets Mixin transform freshly loaded game classes,
      // and the temp dir becomes the game directory as the Launcher's first argument.
      String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
      Process game = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher", this.dir.toString())
         .redirectError(ProcessBuilder.Redirect.INHERIT).start();
      game.getOutputStream().write(String.join("\n", lines).getBytes());
      // Closing stdin makes readLine in Minecraft.run return null after the last line, so the loop
      // ends and the process can exit with 0.
      game.getOutputStream().close();
      String out = new String(game.getInputStream().readAllBytes());
      assertEquals(0, game.waitFor());
      // Each block ends in a newline and println adds another, so blocks split on the blank line;
      // split drops the trailing empty piece, leaving one entry per typed line.
      return List.of(out.split("\n\n"));
   }

   @Test
   void missingValuesAndABadValueStopTheReading() throws Exception {
      new Minecraft(this.dir.toFile());
      Files.writeString(this.settings(), "rule.0.trigger=74\nrule.1.enabled=true\nrule.1.action=JUMP\nrule.2.enabled=true\nrule.2.trigger=F8\nrule.3.enabled=true\n");
      AutoKeybindConfig config = new AutoKeybindConfig();
      // This is set before load, so the expected false shows that a rule without an enabled line
      // is reset rather than kept.
      config.rules().get(0).enabled = true;
      config.load();
      String read = config.rules().stream().map(rule -> rule.enabled + " " + rule.triggerKey + " " + rule.action).toList().toString();
      // Rule 1 reads fully. Rule 2's trigger F8 is not a number, so it keeps 298 and reading stops
      // there, leaving rule 3 off though the file enables it.
      assertEquals("[false 74 FORWARD, true 297 JUMP, true 298 LEFT, false 299 RIGHT]", read);
   }

   @Test
   void aPressTogglesEveryEnabledRuleOnItsKeyInGameOnly() {
      Minecraft minecraft = new Minecraft(this.dir.toFile());
      for (AutoKeybindConfig.Rule rule : AutoKeybindManager.config().rules()) {
         // Every rule goes on key 74 except the Left one, so one press should toggle forward, back
         // and right together.
         rule.enabled = rule.action != TargetAction.LEFT;
         rule.triggerKey = 74;
      }

      AutoKeybindManager.onKeyPress(1, new KeyEvent(74));
      // A release (action 0) toggles nothing, and the later press made with a screen open toggles
      // nothing either, so the three stay held.
      AutoKeybindManager.onKeyPress(0, new KeyEvent(74));
      minecraft.gui.setScreen(new Screen(Component.literal("Open")));
      AutoKeybindManager.onKeyPress(1, new KeyEvent(74));
      List<String> held = Arrays.stream(minecraft.options.keyMappings).filter(KeyMapping::isDown).map(KeyMapping::getName).toList();
      assertEquals(List.of("forward", "back", "right"), held);
   }

   @Test
   void f7OpensTheSettingsScreenAndDoneReturnsToTheGame() throws Exception {
      List<String> shown = this.play("key 296", "click 13");
      assertEquals("""
         screen: Auto Keybind
           Auto Keybind
           Click a trigger, then press any key. Rules toggle their selected control.
           [1] Rule 1: OFF
           [2] Trigger: F6
           [3] Target: Forward
           [4] Rule 2: OFF
           [5] Trigger: F8
           [6] Target: Back
           [7] Rule 3: OFF
           [8] Trigger: F9
           [9] Target: Left
           [10] Rule 4: OFF
           [11] Trigger: F10
           [12] Target: Right
           [13] Done
         held:""", shown.get(0));
      assertEquals("no screen open\nheld:", shown.get(1));
   }

   @Test
   void aTriggerHoldsItsControlUntilPressedAgainOrAScreenOpens() throws Exception {
      Files.writeString(this.settings(), "rule.0.enabled=true\nrule.1.enabled=true\n");
      // Rules 0 and 1 fire on F6 (295) and F8 (297), and each press flips its control. The first
      // Escape opens the game menu and clears held, the second closes it, and F7 opening the
      // settings screen releases forward.
      List<String> shown = this.play("key 295", "key 295", "key 297", "key 297", "key 295", "key 256", "key 256", "key 295", "key 296");
      assertEquals(List.of(" forward", "", " back", "", " forward", "", "", " forward", ""), shown.stream().map(block -> block.substring(block.indexOf("held:") + 5)).toList());
   }

   @Test
   void ruleAndTargetButtonsAreSavedAndReadAtTheNextStart() throws Exception {
      // Button 1 turns rule 1 on, and six presses of button 12 bring rule 4's target from Right
      // round to Forward; block 8 follows the Escape that closes the screen.
      assertEquals("no screen open\nheld:", this.play("key 296", "click 1", "click 12", "click 12", "click 12", "click 12", "click 12", "click 12", "key 256").get(8));
      String screen = this.play("key 296").get(0);
      assertTrue(screen.contains("[1] Rule 1: ON\n  [2] Trigger: F6\n  [3] Target: Forward\n"));
      assertTrue(screen.contains("[10] Rule 4: OFF\n  [11] Trigger: F10\n  [12] Target: Forward\n"));
   }

   @Test
   void triggerCapturesTheNextKeyAndEscapeCancels() throws Exception {
      List<String> shown = this.play("key 296", "click 2", "key 74", "click 2", "key 256");
      assertTrue(shown.get(1).contains("[2] Trigger: Press a key...\n"));
      assertTrue(shown.get(2).contains("[2] Trigger: J\n"));
      // Escape while capturing keeps the earlier J and leaves the screen open, and J was saved as
      // 74.
      assertTrue(shown.get(4).contains("[2] Trigger: J\n"));
      assertTrue(Files.readString(this.settings()).contains("rule.0.trigger=74"));
   }
}
