/*
 * Checks ActionHUD end to end by sending console command lines to Main.run and asserting on the
 * text it prints, such as frame drawings and screen headers, and on the saved config file. boot
 * runs once for the class; before each test a new world is made, every public field of the live
 * config is reset from a fresh PivotHudConfig, and the mode goes back to exploration. All tests
 * share the one booted client, so each starts from this reset. run splits a script on semicolons
 * and gathers the output of all its commands into one string, which assertShows and assertHides
 * search for substrings.
 */
package io.github.weldania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.weldania.client.HudAnchor;
import io.github.weldania.client.HudMode;
import io.github.weldania.client.PivotHudClient;
import io.github.weldania.client.SelectorSide;
import io.github.weldania.client.config.PivotHudConfig;
import io.github.weldania.client.config.PivotHudConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each feature of ActionHUD, driven through the console as a player would (working directory: target/).
class ActionHudTest {
    /**
     * Resolved against the working directory, which the class comment gives as target/.
     */
    private static final Path CONFIG = Path.of("config", "actionhud.json");
    /**
     * The exact fill command printed for the construction cross; tests check for it or for its
     * absence.
     */
    private static final String CROSS = "fill 314 180 327 181 #E0A6D8FF";
    /**
     * The config file's text right after the first boot, taken before any test can save over it.
     */
    private static String firstStart;

    @BeforeAll
    static void boot() throws IOException {
        // Deleting the file first makes the boot write fresh defaults, so firstStart cannot be a
        // leftover from an earlier run.
        Files.deleteIfExists(CONFIG);
        Main.boot();
        // If the boot wrote no file, this read throws and every test fails in setup.
        firstStart = Files.readString(CONFIG);
    }

    @BeforeEach
    void newWorldAndDefaults() throws IllegalAccessException {
        Main.newWorld();
        // Resets the existing config object in place rather than replacing it, so anything holding
        // that object sees the defaults; nothing is saved to disk here.
        copyFields(new PivotHudConfig(), config());
        // Frames checked for " Exploration Mode" depend on this starting mode.
        PivotHudClient.state().setActiveMode(HudMode.EXPLORATION);
    }

    @Test
    void loadRegistersNamedKeysAndTheHudBeforeChat() {
        // A missing resource gives a null stream, and the reader then throws.
        JsonObject names = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/actionhud/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The list is never cleared, and boot runs once, so this counts only the mappings
        // registered at boot.
        assertEquals(8, KeyMappingHelper.REGISTERED.size());
        for (KeyMapping mapping : KeyMappingHelper.REGISTERED) {
            // The mapping's name doubles as the failure message.
            assertTrue(names.has(mapping.name), mapping.name);
        }
        assertTrue(names.has("key.category.actionhud.general"));
        // The panel must sit directly before chat, giving the order [panel, chat].
        assertEquals(List.of(Identifier.fromNamespaceAndPath("actionhud", "pivot_hud_panel"), VanillaHudElements.CHAT), HudElementRegistry.ORDER);
        assertShows(run("frame"), " Exploration Mode\n");
    }

    @Test
    void settingsWrittenOnFirstStartSavedOnChangeAndReadBack() throws IOException {
        // The first-start file must equal the pretty-printed Gson output of the defaults exactly.
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new PivotHudConfig()), firstStart);
        // F6 picks mining, and the tick is what saves the change.
        run("key F6; tick");
        assertShows(Files.readString(CONFIG), "\"activeMode\": \"MINING\"");
        assertEquals(HudMode.MINING, new PivotHudConfigManager().load().activeMode);
        // A truncated file must still load, falling back to the default mode.
        Files.writeString(CONFIG, "{ \"activeMode\": \"MIN");
        assertEquals(HudMode.EXPLORATION, new PivotHudConfigManager().load().activeMode);
    }

    @Test
    void modeKeysSkipDisabledModesBothWaysAndFKeysEnable() throws IOException {
        // Turns combat off in settings; the same click shows "Combat Off" in the selector-tab
        // test.
        run("key P; tick; click 170 168; esc");
        // From exploration, ] skips the disabled combat and lands on construction.
        assertShows(run("key ]; tick; frame"), " Construction Mode\n");
        assertShows(run("key ]; tick; frame"), " Mining Mode\n");
        // Going back from mining, [ twice passes construction and again skips combat.
        assertShows(run("key [; tick; key [; tick; frame"), " Exploration Mode\n");
        // F8 picks combat even while it is disabled, and the file shows it turned back on.
        assertShows(run("key F8; tick; frame"), " Combat Mode\n");
        assertShows(Files.readString(CONFIG), "\"combat\": true", "\"activeMode\": \"COMBAT\"");
    }

    @Test
    void miningPanelShowsToolDepthAndLight() {
        // Remaining durability is max minus damage: 1561 - 1301 = 260, which raises the low-tool
        // alert.
        assertShows(run("key F6; tick; hold-tool diamond_pickaxe 1561 1301; pos 3 12 -7; light 4; frame"), "Held: Diamond Pickaxe",
                "Durability: 260/1561", "Alert: Tool getting low", "Y Level: 12", "Light: 4 - Unsafe", "Alert: Very dark area");
    }

    @Test
    void miningAlertsAndLightWordsAtTheirBorders() {
        // 1561 - 1300 leaves 261, one more than the alerting 260, so no alert; light 5 also gives
        // no dark alert, unlike 4.
        assertHides(run("key F6; tick; hold-tool diamond_pickaxe 1561 1300; light 5; frame"), "Alert:");
        // 59 - 39 leaves 20 and alerts, while 59 - 38 leaves 21 and does not.
        assertShows(run("hold-tool wooden_pickaxe 59 39; frame"), "Alert: Tool getting low");
        assertHides(run("hold-tool wooden_pickaxe 59 38; frame"), "Alert:");
        assertShows(run("light 8; frame"), "Light: 8 - Dim");
        // 12 is still Clear and 13 is already Bright.
        assertShows(run("light 12; frame"), "Light: 12 - Clear");
        assertShows(run("light 13; frame"), "Light: 13 - Bright");
    }

    @Test
    void explorationPanelShowsPlaceTimeAndLastDeath() {
        // The death spot is kept through respawn and moving; the biome's underscore shows as a
        // space, and 24500 also reads Dawn Soon.
        assertShows(run("pos 10 70 -20 east; die; tick; respawn; pos 0 64 5 west; biome dark_forest; time 24500; frame"),
                "XYZ: 0, 64, 5", "Biome: dark forest", "Facing: WEST", "Time: Dawn Soon", "Last Death: 10, 70, -20");
    }

    @Test
    void timeOfDayWordsAndAlertsAtTheirBorders() {
        // Each row is a time, its expected word, and its expected alert, where null means no alert
        // at all; pairs such as 8999/9000 and 17999/18000 sit on either side of a border.
        String[][] cases = {
                {"999", "Dawn Soon", null}, {"1000", "Safe Daylight", null}, {"6000", "Plenty of Daylight", null},
                {"8999", "Plenty of Daylight", null}, {"9000", "Sunset Soon", "Hostiles active soon"},
                {"12999", "Sleep Soon", "Hostiles active soon"}, {"13000", "Hostiles Active", "Extra caution"},
                {"17999", "Hostiles Active", "Extra caution"}, {"18000", "Deep Night", null}, {"22000", "Dawn Soon", null}};
        for (String[] c : cases) {
            String frame = run("time " + c[0] + "; frame");
            // The trailing newline makes the word match whole, with nothing after it.
            assertShows(frame, "Time: " + c[1] + "\n");
            if (c[2] == null) {
                assertHides(frame, "Alert:");
            } else {
                assertShows(frame, "Alert: " + c[2]);
            }
        }
    }

    @Test
    void combatPanelShowsTheLastHitEntity() {
        // Before any hit, the panel shows the no-target text and the tip.
        assertShows(run("key F8; tick; frame"), "Target: No recent target", "Tip: Hit an entity to track it");
        // As the output bears out, attack takes the entity, distance, health, max health, armor
        // and main-hand item; of the three effects, only the first two are listed before "...".
        String frame = run("attack zombie 5 8 20 3 totem_of_undying; effect minecraft:speed; effect minecraft:slowness; effect minecraft:poison; frame");
        assertShows(frame, "Target: Zombie", "Distance: 5 blocks", "Health: 8/20", "Armor: 3", "Main Hand: Totem Of Undying",
                "Totem Ready: Yes", "Alert: Opponent low", "Effects: effect.minecraft.speed, effect.minecraft.slowness...\n");
        // 8/20 is low but above zero, so the down alert stays off.
        assertHides(frame, "Target down");
    }

    @Test
    void combatTargetForgottenAfter200TicksOrWhenItLeaves() {
        // Exactly 200 ticks after the hit, the target is still shown.
        String frame = run("key F8; tick; attack husk 3 9 20 0; tick 200; frame");
        assertShows(frame, "Target: Husk", "Main Hand: Empty", "Totem Ready: No", "Effects: None");
        // 9/20 raises no alert, while 8/20 does.
        assertHides(frame, "Alert:");
        // One tick more, 201, forgets it.
        assertShows(run("tick; frame"), "Target: No recent target");
        // A despawned target is dropped on the next tick, with no need to wait 200.
        assertShows(run("attack husk 3 9 20 0; despawn; tick; frame"), "Target: No recent target");
    }

    @Test
    void combatStatusOfNonLivingAndDownedTargets() {
        // Given only a distance, an armor stand is reported as non-living.
        assertShows(run("key F8; tick; attack armor_stand 2; frame"), "Target: Armor Stand", "Status: Not a living target");
        // At zero health, both the low and the down alerts show.
        assertShows(run("attack skeleton 2 0 20 0; frame"), "Alert: Opponent low", "Alert: Target down");
    }

    @Test
    void constructionPanelCountsTheWholeInventoryAndDrawsTheCross() {
        // Stone is counted over the held slot and slot 8, 10 + 7 = 17; the dirt in slot 9 is not
        // counted.
        String frame = run("key F9; tick; hold-block stone 10; slot 8 stone 7; slot 9 dirt 30; look oak_planks; frame");
        assertShows(frame, "Held: Stone", "Count: 17", "Facing: NORTH", "Reach: 4.5 blocks", "Target: Oak Planks", CROSS);
        assertHides(frame, "Alert:");
        // Dropping to 16 raises the low-blocks alert, so 17 is the first count without it.
        assertShows(run("slot 8 stone 6; frame"), "Count: 16", "Alert: Running low on blocks");
        // A non-block item and no looked-at block remove the cross.
        frame = run("hold stick 64; look none; frame");
        assertShows(frame, "Held: Stick", "Target: No block");
        assertHides(frame, CROSS);
        // An empty hand counts zero yet raises no alert.
        assertHides(run("hold air 0; frame"), "Alert:");
    }

    @Test
    void widgetTogglesHideTheirParts() {
        // Five widget toggles are switched off in settings; the lines below check the part that
        // goes missing in each mode.
        run("key P; tick; click 170 198; click 330 198; click 170 222; click 330 222; click 170 246; esc");
        assertHides(run("frame"), "XYZ:", "Biome:");
        assertHides(run("key F6; tick; light 0; frame"), "Light:", "dark");
        assertHides(run("key F8; tick; attack zombie 1 20 20 0; frame"), "Effects:");
        assertHides(run("key F9; tick; hold-block stone 64; frame"), CROSS);
    }

    @Test
    void panelPlacementOpacityScaleAndAccent() {
        // Default placement: the exact panel fill and the accent outline.
        assertShows(run("frame"), "fill 118 14 298 112 #D8142230", "outline 118 14 180 98 #FF69C7FF");
        config().selectorSide = SelectorSide.RIGHT;
        config().offsetX = 20;
        // With the selector on the right, offsetX 20 moves the outline from x 118 to 20.
        assertShows(run("frame"), "outline 20 14 180 98 ");
        config().hudAnchor = HudAnchor.BOTTOM_RIGHT;
        assertShows(run("frame"), "outline 336 248 180 98 ");
        config().selectorSide = SelectorSide.LEFT;
        config().hudAnchor = HudAnchor.TOP_RIGHT;
        config().scale = 1.5F;
        config().opacity = 0.3F;
        // Width 270 is 180 × 1.5; opacity 0.3 gives alpha 4C (76), because 0.3 × 255 = 76.5 loses
        // its fraction; the mining accent differs from exploration's.
        assertShows(run("key F6; tick; frame"), "fill 350 14 620 ", "#4C142230", "outline 350 14 270 111 #FFF2B84A");
    }

    @Test
    void nothingDrawnWhenTheHudIsOffOrAScreenIsOpen() {
        // With the selector screen open, the panel title is not drawn.
        assertHides(run("key Y; tick; frame"), " Exploration Mode\n");
        config().hudEnabled = false;
        // With the HUD off, the frame is only its header line.
        assertEquals("== HUD\n", run("esc; frame"));
    }

    @Test
    void selectorScreenSwitchesModeOnAClickAndClosesOnY() {
        assertShows(run("key Y; tick; frame"), "== Select ActionHUD Mode", " Combat\n");
        // A click on a mode picks it and closes the selector.
        assertShows(run("click 530 190; frame"), "== HUD", " Combat Mode\n");
        // A second Y closes the selector it opened.
        assertShows(run("key Y; tick; key Y; tick; frame"), "== HUD");
    }

    @Test
    void yOverAnotherScreenTogglesTheSelectorTabs() throws IOException {
        // The settings screen also draws the selector tabs.
        assertShows(run("key P; tick; frame"), "text 18 188 #FFFFFFFF Combat\n");
        // Y over a non-selector screen hides the tabs and saves that at once.
        assertHides(run("key Y; tick; frame"), " Combat\n");
        assertShows(Files.readString(CONFIG), "\"selectorVisible\": false");
        // Another Y brings the tabs back while settings stays open.
        assertShows(run("key Y; tick; frame"), "== ActionHUD Settings", " Combat\n");
    }

    @Test
    void selectorTabsShowActiveAndDisabledLooksAndSwitchOnALeftClick() {
        String frame = run("key P; tick; click 170 168; frame");
        // With combat off, the active tab takes the accent colour, and the disabled tab gets a
        // swatch and "Off".
        assertShows(frame, "text 18 164 #FF69C7FF Exploration\n", "fill 8 182 12 202 #FF6A4B4B", "text 18 188 #FFFFFFFF Combat Off\n");
        // Button 1 is not the left button, so the mode stays put.
        run("click 20 140 1");
        assertEquals(HudMode.EXPLORATION, PivotHudClient.state().activeMode());
        run("click 20 140");
        assertEquals(HudMode.MINING, PivotHudClient.state().activeMode());
        config().selectorSide = SelectorSide.RIGHT;
        // On the right side, the tab outline moves to x 538.
        assertShows(run("esc; frame"), "outline 538 134 94 20 #FFF2B84A", " Mining Mode\n");
    }

    @Test
    void settingsScreenSavesEachChangeAndReturnsToTheScreenUnderIt() throws IOException {
        assertShows(run("key Y; tick; key P; tick; frame"), "== ActionHUD Settings");
        // Each toggle is saved as soon as it is clicked.
        run("click 170 40");
        assertShows(Files.readString(CONFIG), "\"hudEnabled\": false");
        // The anchor button sets TOP_RIGHT, and the closing click returns to the selector that was
        // open under settings.
        assertShows(run("click 330 65; click 300 340; frame"), "== Select ActionHUD Mode");
        assertEquals(HudAnchor.TOP_RIGHT, config().hudAnchor);
        // Esc also returns to the screen underneath.
        assertShows(run("key P; tick; esc; frame"), "== Select ActionHUD Mode");
    }

    @Test
    void settingsClampOffsetsScaleAndOpacity() {
        // Starts a few units inside each lower limit; after one press, each value must sit exactly
        // on its limit.
        setNearBounds(3, 52, 33);
        run("key P; tick; click 170 90; click 330 90; click 170 114; click 330 114; esc");
        assertBounds(0, 50, 30);
        setNearBounds(248, 197, 97);
        // The same check at the upper limits, using the buttons on the other side.
        run("key P; tick; click 300 90; click 460 90; click 300 114; click 460 114; esc");
        assertBounds(250, 200, 100);
    }

    @Test
    void turningTheActiveModeOffMovesToAnEnabledOne() {
        // Turning off the active exploration mode and closing leaves mining active.
        assertShows(run("key P; tick; click 330 145; click 300 340; frame"), " Mining Mode\n");
    }

    @Test
    void modMenuOpensTheSettingsScreen() {
        // The mods command opens settings the way Mod Menu would.
        assertShows(run("mods; frame"), "== ActionHUD Settings", "HUD Enabled: ON");
        assertShows(run("esc; frame"), " Exploration Mode\n");
    }

    /**
     * Sets both offsets from one value and turns percentages into fractions.
     */
    private static void setNearBounds(int offset, int scalePercent, int opacityPercent) {
        config().offsetX = offset;
        config().offsetY = offset;
        config().scale = scalePercent / 100.0F;
        config().opacity = opacityPercent / 100.0F;
    }

    private static void assertBounds(int offset, int scalePercent, int opacityPercent) {
        // The list compares all four values at once; boxed floats must match exactly, which holds
        // because both sides are computed the same way.
        assertEquals(List.of(offset, offset, scalePercent / 100.0F, opacityPercent / 100.0F),
                List.of(config().offsetX, config().offsetY, config().scale, config().opacity));
    }

    private static PivotHudConfig config() {
        // Read through the state on each call, never cached.
        return PivotHudClient.state().config();
    }

    /**
     * Split pieces keep their leading space: "key F6; tick" sends "key F6" and " tick" untrimmed.
     */
    private static String run(String commands) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush with UTF-8 so that the decode below sees every byte.
        PrintStream print = new PrintStream(out, true, StandardCharsets.UTF_8);
        for (String line : commands.split(";")) {
            Main.run(line, print);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void assertShows(String frame, String... parts) {
        for (String part : parts) {
            // The message is built only on failure and includes the whole frame.
            assertTrue(frame.contains(part), () -> "missing " + part + " in\n" + frame);
        }
    }

    private static void assertHides(String frame, String... parts) {
        for (String part : parts) {
            assertFalse(frame.contains(part), () -> "unexpected " + part + " in\n" + frame);
        }
    }

    /**
     * Only public fields are visited; a final one cannot be reassigned, so its object is treated
     * as nested and filled field by field, while any other field is assigned directly and shares
     * the source's reference.
     */
    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field field : from.getClass().getFields()) {
            if (Modifier.isFinal(field.getModifiers())) {
                copyFields(field.get(from), field.get(to));
            } else {
                field.set(to, field.get(from));
            }
        }
    }
}
