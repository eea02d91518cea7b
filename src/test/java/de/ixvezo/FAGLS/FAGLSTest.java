/*
 * Tests the FAGLS plug-in end to end on an in-process server: each test types lines that place
 * blocks, move players, run commands, break or power blocks and advance time, then checks block
 * types, the plug-in's session and group maps, printed messages and groups.dat.
 */
package de.ixvezo.FAGLS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FAGLSTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	@Before
	public void setUp() throws Exception {
		// Building a new server on the same temporary folder starts with empty memory but keeps
		// plugins/FAGLS/groups.dat, so calling setUp again inside a test acts as a restart.
		this.server = new Server(this.folder.getRoot());
		this.server.loadPlugins();
	}

	/**
	 * Runs the lines on the stand-in server and gives what it printed.
	 */
	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Messages are printed to System.out, which is restored in the finally even when a line
		// throws.
		System.setOut(new PrintStream(printed));
		try {
			for (String line : lines) this.server.run(line);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Saves a group at row z: the control block at x 10, the members from x 11 on.
	 */
	private void group(int z, String control, String... members) throws Exception {
		// Alice's eyes at y 66 look straight down (0, -1, 0) onto the control block at y 64, and
		// the first fagls opens a session on it.
		this.run("setblock 10 64 " + z + " " + control, "player alice 10.5 66 " + z + ".5 0 -1 0", "as alice fagls");
		// Each member is placed, then broken by alice, which in a session adds it and leaves the
		// block standing.
		for (int i = 0; i < members.length; i++) this.run("setblock " + (11 + i) + " 64 " + z + " " + members[i], "break alice " + (11 + i) + " 64 " + z);
		// The second fagls saves the group and closes the session.
		this.run("as alice fagls");
	}

	private Material type(int x, int z) {
		return this.server.getWorld("world").getBlockAt(x, 64, z).getType();
	}

	private FAGLS plugin() {
		return (FAGLS) this.server.getPluginManager().getPlugin("FAGLS");
	}

	@Test
	public void enableLoadsSavedGroups() throws Exception {
		this.group(0, "IRON_BLOCK", "GLASS");
		this.setUp();
		Map<FAGLSLocation, Material> group = this.plugin().GetDatabaseManager().GetGroupList().get(new FAGLSLocation(this.server.getWorld("world"), 10, 64, 0));
		assertEquals(Material.GLASS, group.get(new FAGLSLocation(this.server.getWorld("world"), 11, 64, 0)));
	}

	@Test
	public void consoleIsRefused() throws Exception {
		assertTrue(this.run("fagls").contains("You have to be on the server to use the FAGLS command!"));
	}

	@Test
	public void commandOpensSessionOnlyOnControlBlocks() throws Exception {
		this.run("setblock 10 64 0 DIAMOND_BLOCK", "setblock 10 64 5 GLASS", "player alice 10.5 66 0.5 0 -1 0", "player bob 10.5 66 5.5 0 -1 0");
		assertTrue(this.run("as alice fagls").contains("Started editing for a new group"));
		assertTrue(this.plugin().GetSessionList().values().iterator().next().isEmpty());
		assertTrue(this.run("as bob fagls").contains("You have to use iron or diamond blocks as control blocks."));
		// Looking straight up (0, 1, 0) meets only air.
		assertTrue(this.run("player bob 10.5 66 5.5 0 1 0", "as bob fagls").contains("No block in sight!"));
	}

	@Test
	public void breakingInSessionTogglesMembers() throws Exception {
		this.run("setblock 10 64 0 IRON_BLOCK", "setblock 11 64 0 GLASS", "setblock 12 64 0 GLOWSTONE", "setblock 13 64 0 TORCH", "player alice 10.5 66 0.5 0 -1 0", "as alice fagls", "break alice 11 64 0");
		Map<FAGLSLocation, Material> session = this.plugin().GetSessionList().values().iterator().next();
		assertEquals(Material.GLASS, session.get(new FAGLSLocation(this.server.getWorld("world"), 11, 64, 0)));
		assertEquals(Material.GLASS, this.type(11, 0));
		// The second break of x 11 removes GLASS again; GLOWSTONE and TORCH are not added, and
		// their breaks are still cancelled.
		this.run("break alice 11 64 0", "break alice 12 64 0", "break alice 13 64 0");
		assertTrue(session.isEmpty());
		assertEquals(Material.GLOWSTONE, this.type(12, 0));
		assertEquals(Material.TORCH, this.type(13, 0));
	}

	@Test
	public void commandSavesAndReopensGroup() throws Exception {
		this.group(0, "IRON_BLOCK", "GLASS", "GLASS");
		assertTrue(this.plugin().GetSessionList().isEmpty());
		assertTrue(new File(this.folder.getRoot(), "plugins/FAGLS/groups.dat").exists());
		assertTrue(this.run("as alice fagls").contains("Started editing for group (2 blocks)"));
	}

	@Test
	public void breakingOutsideSessionGuardsMembersAndDropsGroups() throws Exception {
		this.group(0, "IRON_BLOCK", "GLASS");
		// Outside a session a member's break is cancelled, but the control block breaks and its
		// group is dropped.
		this.run("break alice 11 64 0", "break alice 10 64 0");
		assertEquals(Material.GLASS, this.type(11, 0));
		assertEquals(Material.AIR, this.type(10, 0));
		assertTrue(this.plugin().GetDatabaseManager().GetGroupList().isEmpty());
	}

	@Test
	public void redstoneSwitchesDiamondGroupsOnly() throws Exception {
		this.group(0, "DIAMOND_BLOCK", "GLASS");
		this.group(5, "IRON_BLOCK", "GLASS");
		this.run("power 10 64 0 on", "power 10 64 5 on");
		assertEquals(Material.GLOWSTONE, this.type(11, 0));
		assertEquals(Material.GLASS, this.type(11, 5));
		this.run("power 10 64 0 off");
		assertEquals(Material.GLASS, this.type(11, 0));
	}

	@Test
	public void clockSwitchesIronGroupsUnlessPowered() throws Exception {
		this.group(0, "IRON_BLOCK", "REDSTONE_TORCH_ON", "GLASS");
		// At time 13000 a powered control block keeps the clock off, so GLASS is unchanged after
		// 100 ticks.
		this.run("time 13000", "power 10 64 0 on", "tick 100");
		assertEquals(Material.GLASS, this.type(12, 0));
		// Unpowered, the night form appears within 200 ticks: REDSTONE_TORCH_ON becomes TORCH and
		// GLASS becomes GLOWSTONE; time 0 switches them back.
		this.run("power 10 64 0 off", "tick 200");
		assertEquals(Material.TORCH, this.type(11, 0));
		assertEquals(Material.GLOWSTONE, this.type(12, 0));
		this.run("time 0", "tick 100");
		assertEquals(Material.REDSTONE_TORCH_ON, this.type(11, 0));
		assertEquals(Material.GLASS, this.type(12, 0));
	}

	@Test
	public void disableSavesAndStopsTaskAndBadFileIsSkipped() throws Exception {
		this.group(0, "IRON_BLOCK", "GLASS");
		this.run("break alice 10 64 0");
		// Stopping must cancel FAGLS's repeating task and save the group list, now empty after the
		// control block broke.
		this.server.stop();
		assertTrue(this.server.getScheduler().getPendingTasks().isEmpty());
		this.setUp();
		assertTrue(this.plugin().GetDatabaseManager().GetGroupList().isEmpty());
		File file = new File(this.folder.getRoot(), "plugins/FAGLS/groups.dat");
		// Garbage data must load as no groups and must not be overwritten by the next stop.
		Files.write(file.toPath(), "bad".getBytes());
		this.setUp();
		assertTrue(this.plugin().GetDatabaseManager().GetGroupList().isEmpty());
		this.server.stop();
		assertEquals("bad", new String(Files.readAllBytes(file.toPath())));
	}
}
