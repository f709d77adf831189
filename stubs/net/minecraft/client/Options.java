// Stand-in for the game's options: the controls alone.
package net.minecraft.client;

public class Options {
   public final KeyMapping keyUp = new KeyMapping("forward");
   public final KeyMapping keyDown = new KeyMapping("back");
   public final KeyMapping keyLeft = new KeyMapping("left");
   public final KeyMapping keyRight = new KeyMapping("right");
   public final KeyMapping keyJump = new KeyMapping("jump");
   public final KeyMapping keyShift = new KeyMapping("sneak");
   public final KeyMapping keySprint = new KeyMapping("sprint");
   public final KeyMapping keyUse = new KeyMapping("use");
   public final KeyMapping keyAttack = new KeyMapping("attack");
   /**
    * Only nine controls with plain names, unlike the game's key.forward-style names and longer
    * list.
    */
   public final KeyMapping[] keyMappings = {keyUp, keyDown, keyLeft, keyRight, keyJump, keyShift, keySprint, keyUse, keyAttack};
}
