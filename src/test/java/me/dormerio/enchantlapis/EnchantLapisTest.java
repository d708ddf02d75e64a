/*
 * Runs the plug-in end to end: each test starts a StandInServer on a new temporary folder, feeds
 * it console lines, and checks both the printed lines and the config.yml left on disk. Every run
 * call shares the printed buffer and empties it first, so a run result holds only that call's
 * output. start must come before run or saved, because both use the server field. A second start
 * in one test uses the same folder, so the new server sees the file the first one saved.
 */
package me.dormerio.enchantlapis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import stubs.server.StandInServer;

/** Drives the plug-in through the stand-in server, with the console lines a user types. */
class EnchantLapisTest {
	/**
	 * The denial text; each denied case expects it as the only printed line, after the sender's
	 * bracketed name.
	 */
	private static final String DENIED = "You do not have permission to do this!";

	/**
	 * JUnit gives each test its own empty folder, and the plugins folder lives under it, so no
	 * test sees another test's config.yml.
	 */
	@TempDir
	File dir;
	/**
	 * Collects everything the server prints; the PrintStream made in start flushes on each
	 * println, so the text is here when run reads it.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	private void start() throws Exception {
		// The test class loader is the one that finds plugin.yml and the plug-in's classes, and
		// the server loads the plug-in from it.
		server = new StandInServer(dir, getClass().getClassLoader(), new PrintStream(printed, true, "UTF-8"));
	}

	/** The lines printed for these console lines. */
	private List<String> run(String... lines) throws Exception {
		// Without the reset, each result would also hold the lines of earlier calls.
		printed.reset();
		for (String line : lines) {
			server.handle(line);
		}
		// \R splits on any line break; empty output gives a list holding one empty string, not an
		// empty list.
		return Arrays.asList(printed.toString("UTF-8").split("\\R"));
	}

	/** A value of config.yml as saved: a key under the player's UUID, or a top-level key. */
	private Object saved(String player, String key) throws Exception {
		// Reads the file again on each call, so the value is what the plug-in last saved, not what
		// it holds in memory.
		Map<?, ?> config = new Yaml().load(new String(Files.readAllBytes(configFile().toPath()), "UTF-8"));
		if (player != null) {
			// Player sections are keyed by UUID text; getPlayer gives null for a name that has not
			// joined, and getUniqueId then throws.
			config = (Map<?, ?>) config.get(server.getPlayer(player).getUniqueId().toString());
		}
		// A missing key gives null, so a check such as assertEquals(false, ...) fails rather than
		// passes when the key was never saved.
		return config.get(key);
	}

	private File configFile() {
		return new File(dir, "plugins/EnchantLapis/config.yml");
	}

	@Test
	void startAndStop() throws Exception {
		start();
		assertTrue(configFile().exists());
		run("join Alice", "open Alice");
		// Alice joined with no permission nodes, yet both flags are saved as true.
		assertEquals(true, saved("Alice", "containsLapis"));
		assertEquals(true, saved("Alice", "useXP"));
		// stop prints only the line for each table still open, so this is Alice's table after the
		// plug-in is disabled.
		assertEquals(Arrays.asList("Alice's table, slot 1: empty"), run("stop"));
	}

	@Test
	void helpNeedsPermission() throws Exception {
		start();
		run("join Alice enchantlapis.el", "join Bob enchantlapis.*", "join Carol");
		assertTrue(run("/el").contains("[console]    -EnchantLapis-"));
		assertTrue(run("as Alice /el").contains("[Alice] - /EnchantLapis - Shows this help message."));
		// The alias gives the same help, and 4 counts every printed line, so an extra or missing
		// help line breaks this.
		assertEquals(4, run("as Bob /enchantlapis").size());
		assertEquals(Arrays.asList("[Carol] " + DENIED), run("as Carol /el"));
	}

	@Test
	void autoLapisToggles() throws Exception {
		start();
		run("join Alice enchantlapis.*", "join Bob enchantlapis.al", "join Carol");
		// With no argument the toggle acts on the sender; /AL shows that command names match in
		// any case.
		assertEquals(Arrays.asList("[Bob] Enchantment Tables will no longer contain Lapis for you."), run("as Bob /al"));
		assertEquals(false, saved("Bob", "containsLapis"));
		run("as Bob /AL");
		assertEquals(true, saved("Bob", "containsLapis"));

		// Lower-case bob still finds Bob, since players are looked up by lower-cased name, and the
		// reply repeats the name as typed.
		assertEquals(Arrays.asList("[Alice] Enchantment Tables will no longer contain Lapis for bob."),
				run("as Alice /autolapis player bob"));
		assertEquals(false, saved("Bob", "containsLapis"));

		// The global toggle also rewrites each player's own flag, Carol's too, though she has no
		// node.
		run("as Alice /al global");
		assertEquals(false, saved(null, "globalContainsLapis"));
		assertEquals(false, saved("Alice", "containsLapis"));
		assertEquals(false, saved("Carol", "containsLapis"));
		// Arguments match in any case; the second global call flips the flag back to true.
		run("as Alice /al GLOBAL");
		assertEquals(true, saved(null, "globalContainsLapis"));
		assertEquals(true, saved("Bob", "containsLapis"));
	}

	@Test
	void autoLapisErrors() throws Exception {
		start();
		run("join Alice enchantlapis.*", "join Bob enchantlapis.al", "join Carol");
		// Neither Dave nor Carl has joined, so both lookups fail with the same kind of reply.
		assertEquals(Arrays.asList("[Alice] Dave is not online!"), run("as Alice /al player Dave"));
		assertEquals(Arrays.asList("[Alice] /AutoLapis <Player> <PLAYER> - Please specify a player."),
				run("as Alice /al player"));
		assertEquals(Arrays.asList("[Alice] /AutoLapis <Player|Global> - Please specify whom."), run("as Alice /al foo"));
		assertEquals(Arrays.asList("[Bob] " + DENIED), run("as Bob /al global"));
		assertEquals(Arrays.asList("[Bob] " + DENIED), run("as Bob /al player Alice"));
		assertEquals(Arrays.asList("[Carol] " + DENIED), run("as Carol /al"));
	}

	@Test
	void useXpToggles() throws Exception {
		start();
		// Alice lacks the al node and Carol has only that one, so Carol is denied /uxp.
		run("join Alice enchantlapis.uxp enchantlapis.others", "join Bob", "join Carol enchantlapis.al");
		assertEquals(Arrays.asList("[Alice] Enchantment Tables will no longer use XP for you."), run("as Alice /uxp"));
		assertEquals(false, saved("Alice", "useXP"));
		run("as Alice /usexp");
		assertEquals(true, saved("Alice", "useXP"));

		run("as Alice /uxp player Bob");
		assertEquals(false, saved("Bob", "useXP"));

		assertEquals(Arrays.asList("[Alice] Enchantment Tables will no longer use XP for anyone."),
				run("as Alice /uxp global"));
		assertEquals(false, saved(null, "globalUseXP"));
		assertEquals(false, saved("Alice", "useXP"));
		assertEquals(false, saved("Carol", "useXP"));
		// The same global call twice toggles back to true.
		run("as Alice /uxp global");
		assertEquals(true, saved("Bob", "useXP"));

		assertEquals(Arrays.asList("[Carol] " + DENIED), run("as Carol /uxp"));
		assertEquals(Arrays.asList("[Alice] Carl is not online!"), run("as Alice /uxp player Carl"));
	}

	@Test
	void tablesGetLapis() throws Exception {
		start();
		run("join Alice enchantlapis.al");
		assertEquals(Arrays.asList("Alice's table, slot 1: 64 INK_SACK \"Lapis Lazuli\""), run("open Alice"));
		// Slot 1 is emptied without any event, so the refill seen after enchant comes from the
		// plug-in's handling of the enchant.
		server.table("Alice").setItem(1, null);
		assertTrue(run("enchant Alice 0").contains("Alice's table, slot 1: 64 INK_SACK \"Lapis Lazuli\""));
		// Closing removes the supplied lapis.
		assertEquals(Arrays.asList("Alice's table, slot 1: empty"), run("close Alice"));

		run("as Alice /al");
		assertEquals(Arrays.asList("Alice's table, slot 1: empty"), run("open Alice"));
		// A plain stack with no display name stays through close and shows without a quoted name.
		server.table("Alice").setItem(1, new ItemStack(Material.INK_SACK, 10, DyeColor.BLUE.getDyeData()));
		assertEquals(Arrays.asList("Alice's table, slot 1: 10 INK_SACK"), run("close Alice"));
	}

	@Test
	void suppliedLapisIsLocked() throws Exception {
		start();
		run("join Alice", "open Alice");
		// A click on the supplied lapis is cancelled and the stack stays; a click on slot 0 is not
		// cancelled.
		assertEquals(Arrays.asList("cancelled", "Alice's table, slot 1: 64 INK_SACK \"Lapis Lazuli\""), run("click Alice 1"));
		assertFalse(run("click Alice 0").contains("cancelled"));
		// An unnamed stack of the same size and colour is not protected: the click goes through
		// and takes it out.
		server.table("Alice").setItem(1, new ItemStack(Material.INK_SACK, 64, DyeColor.BLUE.getDyeData()));
		assertEquals(Arrays.asList("Alice's table, slot 1: empty"), run("click Alice 1"));
	}

	@Test
	void levelsAreGivenBackWithoutXp() throws Exception {
		start();
		run("join Alice enchantlapis.uxp", "open Alice", "as Alice /uxp");
		// From level 30, button 2 charges 3 levels; with useXP off the plug-in gives them back and
		// 30 remains, while with it on 30 - 3 = 27.
		assertTrue(run("enchant Alice 2").contains("Alice's level: 30"));
		run("as Alice /uxp");
		assertTrue(run("enchant Alice 2").contains("Alice's level: 27"));
	}

	@Test
	void joinResetsFlagsFromGlobals() throws Exception {
		start();
		// Joining again resets containsLapis to the global true and useXP to the global false set
		// here, and stores the name.
		run("join Alice enchantlapis.*", "as Alice /al", "as Alice /uxp global");
		run("join Alice");
		assertEquals(true, saved("Alice", "containsLapis"));
		assertEquals(false, saved("Alice", "useXP"));
		assertEquals("Alice", saved("Alice", "name"));
	}

	@Test
	void togglesLastAcrossRestarts() throws Exception {
		start();
		run("join Alice enchantlapis.*", "as Alice /al global", "stop");
		start();
		run("join Bob");
		// The global off saved before stop is in force after the restart, so Bob, new to this
		// server, gets an empty slot 1.
		assertEquals(Arrays.asList("Bob's table, slot 1: empty"), run("open Bob"));
		assertEquals(false, saved(null, "globalContainsLapis"));
	}
}
