/*
 * Runs the plugin in the stub server inside a temporary folder, feeds it the lines a console or
 * player would type, and checks the captured standard output. send handles each line and returns
 * everything printed since the test began. load first writes a config holding one filter named f
 * and reloads it with /filters load.
 */
package net.dorrino.chatfilters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChatFiltersTest{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream stdout = System.out;

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private Server server;

	@Before
	public void start() throws Exception{
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		// Only op is an operator, so the console and op pass permission checks and alice and bob
		// fail them.
		server = new Server(folder.getRoot(), "op");
		server.start();
	}

	@After
	public void restoreOut(){
		System.setOut(stdout);
	}

	private List<String> send(String... lines) throws Exception{
		for (String line : lines)
			server.handle(line);
		return Arrays.asList(printed.toString("UTF-8").split("\\R"));
	}

	private List<String> load(String yaml, String... lines) throws Exception{
		File file = new File(folder.getRoot(), "plugins/ChatFilters/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "filters:\n  f:\n    name: f\n" + yaml);
		server.handle("/filters load");
		return send(lines);
	}

	@Test
	public void filtersListsItsSubcommands() throws Exception{
		assertTrue(send("/filters").contains("[console] add [filtername] - Creates new filter"));
	}

	@Test
	public void addNamesByCountAndListCountsWords() throws Exception{
		// Unnamed adds take the current filter count as name: 0 on an empty list, 2 once 0 and f
		// exist; list shows each word count.
		List<String> out = send("/filters add", "/filters add f", "/filters filter f addWord a", "/filters add", "/filters list");
		assertTrue(out.containsAll(Arrays.asList("[console] 0 [0]", "[console] f [1]", "[console] 2 [0]")));
	}

	@Test
	public void remove() throws Exception{
		// remove g reports no match, and remove F deletes f, so names match ignoring case.
		List<String> out = send("/filters add f", "/filters remove g", "/filters remove F", "/filters list");
		assertTrue(out.contains("[console] No filter matching that name was found."));
		assertFalse(out.contains("[console] f [0]"));
	}

	@Test
	public void filterEditsWords() throws Exception{
		// Words come back lowercase, removeWord takes heck out, F finds f and g is not found.
		List<String> out = send("/filters add f", "/filters filter f addWord Darn", "/filters filter f addWord Heck",
				"/filters filter f removeWord Heck", "/filters filter F listWords", "/filters filter g listWords");
		assertTrue(out.containsAll(Arrays.asList("[console] darn", "[console] Filter not found.")));
		assertFalse(out.contains("[console] heck"));
	}

	@Test
	public void chatOffMutesPlayersUntilChatOn() throws Exception{
		// alice is told when chat goes off and again when she tries to talk; only hey is dropped.
		List<String> out = send("alice: hi", "/filters chat off", "alice: hey", "/filters chat on", "alice: back");
		assertTrue(out.containsAll(Arrays.asList("[alice] Server chat was disabled.", "[alice] Server chat is currently disabled.",
				"<alice> back")));
		assertFalse(out.contains("<alice> hey"));
	}

	@Test
	public void clearIsForPlayers() throws Exception{
		// op's clear prints 100 empty lines to op, and playerOnly refuses the console.
		List<String> out = send("op: /filters clear", "/filters clear");
		assertEquals(100, Collections.frequency(out, "[op] "));
		assertTrue(out.contains("[console] Only players can do that."));
	}

	@Test
	public void savedFiltersOutliveARestart() throws Exception{
		send("/filters add f", "/filters filter f addWord darn", "/filters save");
		server.stop();
		server = new Server(folder.getRoot());
		server.start();
		assertTrue(send("/filters filter f listWords").contains("[console] darn"));
	}

	@Test
	public void permissionsAndArgumentCounts() throws Exception{
		// alice lacks permission, so add is refused and hidden from her listing. remove with no
		// name and list with two extras break their bounds, and list's empty usage leaves a
		// trailing space.
		List<String> out = send("alice: /filters add x", "alice: /filters", "/filters remove", "/filters list a b");
		assertTrue(out.containsAll(Arrays.asList("[alice] You don't have permission to do that.", "[console] Usage: remove <filtername>",
				"[console] Usage: list ")));
		assertFalse(out.contains("[alice] add [filtername] - Creates new filter"));
	}

	@Test
	public void loadedWordBlocksAndWarns() throws Exception{
		// op: hi makes op a known player first, since only players who have sent a line get
		// broadcasts; darned passes, oh darn is blocked.
		List<String> out = load("    warnmessage: Mind it\n    warnadmins: true\n    allTheSwearyThings: [darn]\n",
				"op: hi", "alice: oh darn", "alice: darned");
		assertTrue(out.containsAll(Arrays.asList("[alice] Mind it", "<alice> darned",
				"[op] [AntiCuss] alice was blocked by filter 'f'. Message was: 'oh darn'.")));
		assertFalse(out.contains("<alice> oh darn"));
	}

	@Test
	public void regexMatchesWholeMessage() throws Exception{
		// The pattern must match the whole text: daaarn it does, oh darn does not.
		List<String> out = load("    matchregex: true\n    allTheSwearyThings: ['da+rn.*']\n", "alice: daaarn it", "alice: oh darn");
		assertFalse(out.contains("<alice> daaarn it"));
		assertTrue(out.contains("<alice> oh darn"));
	}

	@Test
	public void repeatBlocked() throws Exception{
		// Only alice's own repeat is blocked; bob's identical line passes.
		List<String> out = load("    matchdouble: true\n", "alice: hi", "bob: hi", "alice: hi");
		assertEquals(1, Collections.frequency(out, "<alice> hi"));
		assertTrue(out.contains("<bob> hi"));
	}

	@Test
	public void longWordPasses() throws Exception{
		// darn has four letters, over the limit of 3, so the filter does not apply.
		assertTrue(load("    applybelowlength: 3\n    allTheSwearyThings: [darn]\n", "alice: darn").contains("<alice> darn"));
	}

	@Test
	public void shoutingLowered() throws Exception{
		// STOP IT is all capitals and lowered; HELLO there, 5 capitals in 10 letters, is kept, so
		// the default threshold is at least 50 percent.
		List<String> out = send("alice: STOP IT", "alice: HELLO there");
		assertTrue(out.containsAll(Arrays.asList("<alice> stop it", "<alice> HELLO there")));
	}

	@Test
	public void highCodePointsRemoved() throws Exception{
		// The emoji goes whole, leaving the space before it.
		assertTrue(send("alice: hi \uD83D\uDE00!").contains("<alice> hi !"));
	}

}
