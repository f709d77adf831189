/*
 * Runs AutoKeybindManager.onKeyPress at the start of each KeyboardHandler.keyPress call, for
 * presses and releases alike, before the game's own handling.
 */
package com.galnolio.auto_keybind_1b657fd6.mixin;

import com.galnolio.auto_keybind_1b657fd6.client.AutoKeybindManager;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public final class KeyboardHandlerMixin {
   @Inject(method = "keyPress", at = @At("HEAD"))
   private void handleAutoKeybindKeys(long window, int action, KeyEvent event, CallbackInfo ci) {
      // The window handle is dropped and the call is never cancelled, so the game still handles
      // the key.
      AutoKeybindManager.onKeyPress(action, event);
   }
}
