// Stand-in for Minecraft's main class: boots the mods through the stand-in loader, then plays the game's part from typed commands.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static Entity lastAttacked;

    /**
     * Minecraft's Main parses launch options and runs the render loop; this one boots the mods,
     * then runs each line typed on standard input as a command until input ends.
     */
    public static void main(String[] args) throws IOException {
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            run(line, System.out);
        }
    }

    public static void boot() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        newWorld();
    }

    // one world with one player: alive at 0 64 0 facing north, empty hands, light 15, time 1000, plains
    public static void newWorld() {
        CLIENT.setScreen(null);
        CLIENT.level = new Level();
        CLIENT.player = new Player(0, 64, 0);
        CLIENT.hitResult = null;
        lastAttacked = null;
    }

    public static void run(String line, PrintStream out) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        try {
            command(words, out);
        } catch (IndexOutOfBoundsException exception) {
            out.println("error: " + words[0] + ": missing argument");
        } catch (IllegalArgumentException exception) {
            out.println("error: " + words[0] + ": " + exception.getMessage());
        }
    }

    private static void command(String[] words, PrintStream out) {
        Player player = CLIENT.player;
        switch (words[0]) {
            case "pos" -> {
                player.x = Integer.parseInt(words[1]);
                player.y = Integer.parseInt(words[2]);
                player.z = Integer.parseInt(words[3]);
                if (words.length > 4) {
                    player.direction = Direction.valueOf(words[4].toUpperCase(Locale.ROOT));
                }
            }
            case "light" -> CLIENT.level.light = number(words[1], 0, 15);
            case "time" -> CLIENT.level.time = Long.parseLong(words[1]);
            case "biome" -> CLIENT.level.setBiome(words[1]);
            case "hold" -> player.getInventory().setItem(0, new ItemStack(Items.get(words[1], false), count(words, 2)));
            case "hold-block" -> player.getInventory().setItem(0, new ItemStack(Items.get(words[1], true), count(words, 2)));
            case "hold-tool" -> player.getInventory().setItem(0, new ItemStack(Items.get(words[1], false), 1,
                    number(words[2], 1, Integer.MAX_VALUE), number(words[3], 0, Integer.MAX_VALUE)));
            case "slot" -> player.getInventory().setItem(number(words[1], 0, player.getInventory().getContainerSize() - 1),
                    new ItemStack(Items.get(words[2], false), number(words[3], 0, Integer.MAX_VALUE)));
            case "look" -> look(words[1]);
            case "attack" -> attack(words);
            case "effect" -> attacked(LivingEntity.class).getActiveEffects().add(new MobEffectInstance("effect." + words[1].replace(':', '.')));
            case "despawn" -> CLIENT.level.removeEntity(attacked(Entity.class));
            case "die" -> player.health = 0.0F;
            case "respawn" -> player.health = player.getMaxHealth();
            case "key" -> press(words[1]);
            // Each of the given number of ticks (default 1) only fires END_CLIENT_TICK listeners;
            // the game also fires START_CLIENT_TICK and updates the world between them.
            case "tick" -> {
                for (int i = count(words, 1); i > 0; i--) {
                    for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
                        listener.onEndTick(CLIENT);
                    }
                }
            }
            case "frame" -> frame(out);
            case "click" -> click(new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words.length > 3 ? number(words[3], 0, 7) : 0));
            case "esc" -> {
                if (openScreen().shouldCloseOnEsc()) {
                    CLIENT.screen.onClose();
                }
            }
            case "mods" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Each modmenu entrypoint's screen opens in turn with the screen before it as
                    // parent, so the last stays open; Mod Menu opens one mod's screen when that
                    // mod is picked.
                    CLIENT.setScreen(api.getModConfigScreenFactory().create(CLIENT.screen));
                }
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static int number(String word, int min, int max) {
        int value = Integer.parseInt(word);
        if (value < min || value > max) {
            throw new IllegalArgumentException(word + " is out of range " + min + "-" + max);
        }
        return value;
    }

    private static int count(String[] words, int index) {
        return words.length > index ? number(words[index], 0, Integer.MAX_VALUE) : 1;
    }

    private static void look(String block) {
        if (block.equals("none")) {
            CLIENT.hitResult = null;
            return;
        }
        BlockPos feet = CLIENT.player.blockPosition();
        Direction facing = CLIENT.player.getDirection();
        BlockPos pos = new BlockPos(feet.getX() + facing.stepX, feet.getY(), feet.getZ() + facing.stepZ);
        CLIENT.level.setBlock(pos, new BlockState(new Block(block)));
        CLIENT.hitResult = new BlockHitResult(pos);
    }

    // attack NAME DISTANCE [HEALTH MAXHEALTH ARMOR [MAINHAND]]: the entity appears ahead of the player, who hits it
    private static void attack(String[] words) {
        Player player = CLIENT.player;
        double distance = Double.parseDouble(words[2]);
        double x = player.x + player.getDirection().stepX * distance;
        double z = player.z + player.getDirection().stepZ * distance;
        Entity entity = new Entity(words[1], x, player.y, z);
        if (words.length > 3) {
            LivingEntity living = new LivingEntity(words[1], x, player.y, z);
            living.health = Float.parseFloat(words[3]);
            living.maxHealth = Float.parseFloat(words[4]);
            living.armor = Integer.parseInt(words[5]);
            if (words.length > 6) {
                living.mainHand = new ItemStack(Items.get(words[6], false), 1);
            }
            entity = living;
        }
        CLIENT.level.addEntity(entity);
        lastAttacked = entity;
        // Every listener runs, its result is dropped and the entity takes no damage; in Fabric a
        // result other than PASS cancels the attack and stops later listeners.
        for (AttackEntityCallback callback : AttackEntityCallback.EVENT.listeners()) {
            callback.interact(player, CLIENT.level, InteractionHand.MAIN_HAND, entity, null);
        }
    }

    private static <T extends Entity> T attacked(Class<T> type) {
        if (type.isInstance(lastAttacked)) {
            return type.cast(lastAttacked);
        }
        throw new IllegalArgumentException("no " + type.getSimpleName() + " was attacked");
    }

    private static void press(String key) {
        int keyCode;
        if (key.matches("[A-Za-z\\[\\]]")) {
            keyCode = Character.toUpperCase(key.charAt(0));
        } else if (key.matches("F([1-9]|1[0-2])")) {
            keyCode = GLFW.GLFW_KEY_F1 + Integer.parseInt(key.substring(1)) - 1;
        } else {
            throw new IllegalArgumentException("unknown key " + key);
        }
        // Only the click count rises; the game also marks a mapping held while its key is down.
        for (KeyMapping mapping : KeyMappingHelper.REGISTERED) {
            if (mapping.keyCode == keyCode) {
                mapping.click();
            }
        }
    }

    /**
     * With no screen the HUD elements are drawn alone, and with a screen no HUD or world is drawn
     * under it; the game draws the world and HUD beneath an open screen.
     */
    private static void frame(PrintStream out) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(out);
        Screen screen = CLIENT.screen;
        if (screen == null) {
            out.println("== HUD");
            HudElementRegistry.extract(graphics, new DeltaTracker());
            return;
        }
        out.println("== " + screen.getTitle().getString());
        screen.extractBackground(graphics, -1, -1, 0.0F);
        screen.extractRenderState(graphics, -1, -1, 0.0F);
        for (ScreenEvents.AfterExtract listener : ScreenEvents.afterExtract(screen).listeners()) {
            listener.afterExtract(screen, graphics, -1, -1, 0.0F);
        }
    }

    private static void click(MouseButtonEvent event) {
        Screen screen = openScreen();
        boolean consumed = screen.mouseClicked(event);
        for (ScreenMouseEvents.AfterMouseClick listener : ScreenMouseEvents.afterMouseClick(screen).listeners()) {
            consumed = listener.afterMouseClick(screen, event, consumed);
        }
    }

    private static Screen openScreen() {
        if (CLIENT.screen == null) {
            throw new IllegalArgumentException("no screen is open");
        }
        return CLIENT.screen;
    }
}
