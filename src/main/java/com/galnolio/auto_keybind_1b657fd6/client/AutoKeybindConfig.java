/*
 * Holds a fixed set of toggle rules and stores them in a properties file under the game's config
 * folder, with one enabled/trigger/action key triple per rule index. The constructor fills the
 * list once and nothing resizes it, so load and save index it directly from 0 to RULE_COUNT - 1.
 * Callers change rule fields in place through rules() and then call save; the runtime active flag
 * is never written out.
 */
package com.galnolio.auto_keybind_1b657fd6.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.Minecraft;

public final class AutoKeybindConfig {
   /**
    * The number of rules.
    */
   public static final int RULE_COUNT = 4;
   /**
    * Holds RULE_COUNT rules in index order; the list itself is handed out, so edits made through
    * it are exactly what save writes.
    */
   private final List<Rule> rules = new ArrayList<>();

   /**
    * Rule i starts disabled, bound to key 295 + i with F7 (296) skipped, and targets the i-th
    * TargetAction. For example, rule 2 gets 298 and LEFT.
    */
   public AutoKeybindConfig() {
      // Default triggers are GLFW key codes from F6, skipping F7, which opens the settings screen.
      for (int i = 0; i < RULE_COUNT; i++) {
         // values()[i] ties the defaults to enum order: the first four constants, FORWARD to
         // RIGHT, become the default targets, and rule 3 gets 299 with RIGHT.
         this.rules.add(new Rule(false, i == 0 ? 295 : 296 + i, TargetAction.values()[i]));
      }
   }

   public List<Rule> rules() {
      return this.rules;
   }

   /**
    * With no file, the constructor defaults stay. A missing key falls back to the rule's current
    * value, except enabled, which falls back to false. A non-numeric trigger or an unknown action
    * name throws IllegalArgumentException and ends the loop, so earlier rules keep their loaded
    * values and later ones keep their defaults; read errors are ignored.
    */
   public void load() {
      Path path = this.path();
      if (Files.exists(path)) {
         Properties properties = new Properties();

         try (InputStream input = Files.newInputStream(path)) {
            properties.load(input);

            for (int i = 0; i < RULE_COUNT; i++) {
               Rule rule = this.rules.get(i);
               rule.enabled = Boolean.parseBoolean(properties.getProperty("rule." + i + ".enabled", "false"));
               rule.triggerKey = Integer.parseInt(properties.getProperty("rule." + i + ".trigger", Integer.toString(rule.triggerKey)));
               rule.action = TargetAction.valueOf(properties.getProperty("rule." + i + ".action", rule.action.name()));
            }
         } catch (IOException | IllegalArgumentException e) {
         }
      }
   }

   /**
    * Writes every rule and creates the config directory first; I/O failures are ignored.
    */
   public void save() {
      Properties properties = new Properties();

      for (int i = 0; i < RULE_COUNT; i++) {
         Rule rule = this.rules.get(i);
         properties.setProperty("rule." + i + ".enabled", Boolean.toString(rule.enabled));
         properties.setProperty("rule." + i + ".trigger", Integer.toString(rule.triggerKey));
         properties.setProperty("rule." + i + ".action", rule.action.name());
      }

      Path path = this.path();

      try {
         Files.createDirectories(path.getParent());

         try (OutputStream output = Files.newOutputStream(path)) {
            properties.store(output, "Auto Keybind settings");
         }
      } catch (IOException e) {
      }
   }

   private Path path() {
      return Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("auto_keybind_1b657fd6.properties");
   }

   public static final class Rule {
      public boolean enabled;
      /**
       * Runtime toggle state that is true while this rule holds its action's key down; it is not
       * saved, so every rule starts released.
       */
      public boolean active;
      public int triggerKey;
      public TargetAction action;

      private Rule(boolean enabled, int triggerKey, TargetAction action) {
         this.enabled = enabled;
         this.triggerKey = triggerKey;
         this.action = action;
      }
   }
}
