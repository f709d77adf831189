/*
 * Runs at the start of each Gui.setScreen call and releases all rule-held keys whenever a screen
 * opens. Closing to the game (null) changes nothing, so the rules stay released until triggered
 * again.
 */
package com.galnolio.auto_keybind_1b657fd6.mixin;

import com.galnolio.auto_keybind_1b657fd6.client.AutoKeybindManager;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public final class GuiMixin {
   @Inject(method = "setScreen", at = @At("HEAD"))
   private void stopAutoKeybindsForScreens(Screen screen, CallbackInfo ci) {
      if (screen != null) {
         AutoKeybindManager.stopAll();
      }
   }
}
