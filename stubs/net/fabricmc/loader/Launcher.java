// Stand-in for the Fabric loader: applies the mixin configs that fabric.mod.json names with the real
// Mixin, creates the game, calls the client entrypoints and runs the game.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public final class Launcher {
   /** The game's, Fabric API's and the mod's: GAME defines them as Mixin transforms them. */
   private static final String[] GAME_PACKAGES = {"net.minecraft.", "com.mojang.", "net.fabricmc.fabric.", "com.galnolio."};
   private static IMixinTransformer transformer;
   private static final ClassLoader GAME = new ClassLoader(Launcher.class.getClassLoader()) {
      @Override
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
         // Classes outside these prefixes go to the parent loader untransformed, whereas the
         // Fabric loader's class loader can apply mixins to any game or mod class it loads.
         for (String gamePackage : GAME_PACKAGES) {
            if (name.startsWith(gamePackage)) {
               synchronized (this.getClassLoadingLock(name)) {
                  Class<?> loaded = this.findLoadedClass(name);
                  if (loaded == null) {
                     byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                     loaded = this.defineClass(name, bytes, 0, bytes.length);
                  }

                  return loaded;
               }
            }
         }

         return super.loadClass(name, resolve);
      }
   };

   public static void main(String[] args) throws Exception {
      MixinBootstrap.init();
      MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
      JsonObject mod;
      try (Reader reader = new InputStreamReader(GAME.getResourceAsStream("fabric.mod.json"))) {
         mod = new JsonParser().parse(reader).getAsJsonObject();
      }

      // Each mixins entry must be a plain string here; fabric.mod.json also allows an object with
      // a config field, on which getAsString throws.
      for (JsonElement config : mod.getAsJsonArray("mixins")) {
         Mixins.addConfiguration(config.getAsString());
      }

      Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
      gotoPhase.setAccessible(true);
      gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
      gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
      // Entrypoints run here only after the Minecraft constructor has returned, whereas the Fabric
      // loader calls client entrypoints from inside that constructor.
      Object game = GAME.loadClass("net.minecraft.client.Minecraft").getConstructor(File.class).newInstance(new File(args.length > 0 ? args[0] : "run"));
      // Only plain class-name strings work here; Fabric also accepts objects with a value field
      // and method or field references as client entrypoints.
      for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
         ((ClientModInitializer) GAME.loadClass(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
      }

      game.getClass().getMethod("run").invoke(game);
   }

   private static byte[] classBytes(String name) throws ClassNotFoundException {
      try (InputStream input = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
         if (input == null) {
            throw new ClassNotFoundException(name);
         }

         return input.readAllBytes();
      } catch (IOException e) {
         throw new ClassNotFoundException(name, e);
      }
   }

   public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
      @Override
      public void offer(IMixinInternal internal) {
         if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
         }

         super.offer(internal);
      }

      @Override
      public String getName() {
         return "Launcher";
      }

      @Override
      public boolean isValid() {
         return true;
      }

      @Override
      public IClassProvider getClassProvider() {
         return this;
      }

      @Override
      public IClassBytecodeProvider getBytecodeProvider() {
         return this;
      }

      @Override
      public ITransformerProvider getTransformerProvider() {
         return null;
      }

      @Override
      public IClassTracker getClassTracker() {
         return null;
      }

      @Override
      public IMixinAuditTrail getAuditTrail() {
         return null;
      }

      @Override
      public Collection<String> getPlatformAgents() {
         return List.of();
      }

      @Override
      public IContainerHandle getPrimaryContainer() {
         return new ContainerHandleVirtual(this.getName());
      }

      @Override
      public InputStream getResourceAsStream(String name) {
         return GAME.getResourceAsStream(name);
      }

      @Override
      public URL[] getClassPath() {
         return new URL[0];
      }

      @Override
      public Class<?> findClass(String name) throws ClassNotFoundException {
         return Class.forName(name, true, GAME);
      }

      @Override
      public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
         return Class.forName(name, initialize, GAME);
      }

      @Override
      public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
         return Class.forName(name, initialize, Launcher.class.getClassLoader());
      }

      @Override
      public ClassNode getClassNode(String name) throws ClassNotFoundException {
         return this.getClassNode(name, true);
      }

      @Override
      public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
         return this.getClassNode(name, runTransformers, 0);
      }

      @Override
      public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
         ClassNode node = new ClassNode();
         new ClassReader(classBytes(name)).accept(node, readerFlags);
         return node;
      }
   }

   public static final class Properties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
      @Override
      public IPropertyKey resolveKey(String name) {
         return new Key(name);
      }

      @Override
      public <T> T getProperty(IPropertyKey key) {
         return (T) this.get(key);
      }

      @Override
      public void setProperty(IPropertyKey key, Object value) {
         this.put(key, value);
      }

      @Override
      public <T> T getProperty(IPropertyKey key, T defaultValue) {
         return (T) this.getOrDefault(key, defaultValue);
      }

      @Override
      public String getPropertyString(IPropertyKey key, String defaultValue) {
         return String.valueOf(this.getOrDefault(key, defaultValue));
      }

      private record Key(String name) implements IPropertyKey {
      }
   }
}
