/*
 * Settings screen with one row of three buttons per rule: an enable toggle, a trigger capture and
 * a target cycle. Each button edits the shared rule objects in place, saves at once through the
 * manager, then calls refresh to swap in a new screen whose labels show the new state. Trigger
 * capture takes two steps: the trigger button stores the row index in capturingRule, and
 * keyPressed assigns the next key.
 */
package com.galnolio.auto_keybind_1b657fd6.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class AutoKeybindScreen extends Screen {
   private final Screen parent;
   /**
    * Index of the rule waiting for a new trigger key, or -1 when no capture is running.
    */
   private int capturingRule = -1;

   public AutoKeybindScreen(Screen parent) {
      super(Component.literal("Auto Keybind"));
      this.parent = parent;
   }

   @Override
   protected void init() {
      // Runs on every build, each refresh included, so no rule's key stays held while this screen
      // is shown.
      AutoKeybindManager.stopAll();
      int titleWidth = this.font.width(this.title);
      this.addRenderableWidget(new StringWidget(this.width / 2 - titleWidth / 2, 24, titleWidth, 12, this.title, this.font));
      Component info = Component.literal("Click a trigger, then press any key. Rules toggle their selected control.");
      this.addRenderableWidget(new StringWidget(this.width / 2 - 148, 42, 296, 12, info, this.font));

      for (int i = 0; i < AutoKeybindConfig.RULE_COUNT; i++) {
         // Rows sit 28 pixels apart from y 66, so the fourth rule is at 150.
         this.addRuleRow(i, 66 + i * 28);
      }

      this.addDrawableChild(Button.builder(Component.literal("Done"), button -> this.onClose()).bounds(this.width / 2 - 75, this.height - 32, 150, 20).build());
   }

   private void addRuleRow(int index, int y) {
      AutoKeybindConfig.Rule rule = AutoKeybindManager.config().rules().get(index);
      String state = rule.enabled ? "ON" : "OFF";
      this.addDrawableChild(
         Button.builder(
               Component.literal("Rule " + (index + 1) + ": " + state),
               button -> {
                  rule.enabled = !rule.enabled;
                  // Disabling releases the held key at once; enabling leaves the rule inactive
                  // until its trigger is pressed.
                  if (!rule.enabled) {
                     rule.active = false;
                     rule.action.keyMapping().setDown(false);
                  }

                  AutoKeybindManager.save();
                  this.refresh();
               }
            )
            .bounds(this.width / 2 - 150, y, 88, 20)
            .build()
      );
      String triggerLabel = this.capturingRule == index ? "Press a key..." : keyName(rule.triggerKey);
      this.addDrawableChild(
         Button.builder(Component.literal("Trigger: " + triggerLabel), button -> {
               // After the refresh, this row's label reads "Press a key..." until keyPressed ends
               // the capture.
               this.capturingRule = index;
               this.refresh();
            })
            .bounds(this.width / 2 - 58, y, 126, 20)
            .build()
      );
      this.addDrawableChild(
         Button.builder(
               Component.literal("Target: " + rule.action.label().getString()),
               button -> {
                  // Cycles through all nine actions and wraps from Attack to Forward. stopAll
                  // releases the mapping held for the old action when the refreshed screen
                  // initialises.
                  rule.action = rule.action.next();
                  rule.active = false;
                  AutoKeybindManager.save();
                  this.refresh();
               }
            )
            .bounds(this.width / 2 + 72, y, 128, 20)
            .build()
      );
   }

   @Override
   public boolean keyPressed(KeyEvent event) {
      // While capturing, the key is consumed by returning true and never reaches the default
      // Screen handling, so Escape does not close the screen; any other key becomes the trigger.
      if (this.capturingRule >= 0) {
         // Escape cancels capturing without changing the trigger.
         if (event.key() != 256) {
            AutoKeybindConfig.Rule rule = AutoKeybindManager.config().rules().get(this.capturingRule);
            rule.triggerKey = event.key();
            this.capturingRule = -1;
            AutoKeybindManager.save();
         } else {
            this.capturingRule = -1;
         }

         this.refresh();
         return true;
      } else {
         return super.keyPressed(event);
      }
   }

   @Override
   public void onClose() {
      // Returns to the screen that was current when this one opened, which may be none.
      this.minecraft.gui.setScreen(this.parent);
   }

   /**
    * Builds a new screen with the same parent, so every label is rebuilt from the current rule
    * state. A trigger capture in progress carries on into the new screen.
    */
   private void refresh() {
      AutoKeybindScreen screen = new AutoKeybindScreen(this.parent);
      screen.capturingRule = this.capturingRule;
      this.minecraft.gui.setScreen(screen);
   }

   private Button addDrawableChild(Button button) {
      return this.addRenderableWidget(button);
   }

   /**
    * Converts a GLFW key code into the game's display name for that key, as used on the trigger
    * labels.
    */
   private static String keyName(int key) {
      return InputConstants.Type.KEYSYM.getOrCreate(key).getDisplayName().getString();
   }
}
