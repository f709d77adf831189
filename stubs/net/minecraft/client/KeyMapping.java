// Stand-in for the game's control binding.
package net.minecraft.client;

public class KeyMapping {
   private final String name;
   private boolean down;

   /**
    * Takes only a name, unlike the game's KeyMapping, which also needs a default key and a
    * category.
    */
   public KeyMapping(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }

   public boolean isDown() {
      return this.down;
   }

   public void setDown(boolean down) {
      this.down = down;
   }
}
