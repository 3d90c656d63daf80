package de.selreren.tictacktoe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.selreren.standin.StandInPlayer;
import de.selreren.standin.StandInServer;
import de.selreren.ticktacktoe.api.GlassID;
import de.selreren.tictacktoe.game.TickTacToe;
import de.selreren.tictacktoe.main.Main;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in on the stand-in server, loaded through plugin.yml, with target/ as working
 * folder.
 */
class TicTacToeTest {
	
	/**
	 * The path is relative, so it resolves against the working folder; deleting the file before
	 * each start makes the plug-in write its defaults again, which the first test reads back.
	 */
	private final File configFile = new File("plugins/TicTacToe/config.yml");
	private StandInServer server;
	private StandInPlayer alice;
	private StandInPlayer bob;
	
	@BeforeEach
	void start() throws Exception {
		configFile.delete();
		restart();
	}
	
	/**
	 * Builds a new server and plug-in each time; the server's constructor calls Bukkit.setServer,
	 * so static Bukkit calls reach the newest server.
	 */
	private void restart() throws Exception {
		server = new StandInServer();
		server.load(getClass().getClassLoader());
		server.enable();
		alice = server.join("Alice");
		bob = server.join("Bob");
	}
	
	/**
	 * The bracketed name prefix keeps out lines sent to other players or the console, while the
	 * text may sit anywhere in the line; for example, count(bob, x) skips a line "[Alice] ...x".
	 */
	private long count(Player player, String text) {
		return server.said.stream().filter(line -> line.startsWith("[" + player.getName() + "] ") && line.contains(text)).count();
	}
	
	/**
	 * Fills the %player% placeholder so the result can be compared with what the plug-in sent.
	 */
	private String text(String key, String player) {
		return Main.getLaungeKey(key).replace("%player%", player);
	}
	
	/**
	 * The invited player accepts, so they move first.
	 */
	private TickTacToe match(Player inviter, Player invited) {
		// The accept names the inviter, so the invite must be sent first; the match is then looked
		// up by the inviter.
		server.command(inviter, "tictactoe invite " + invited.getName());
		server.command(invited, "tictactoe accept " + inviter.getName());
		return Main.gm.getMatch(inviter);
	}
	
	/**
	 * Cells row by row from the top, 0 empty, 1 and 2 the players' marks.
	 */
	private TickTacToe board(String cells) {
		// No players are needed to check for a win, so both are null.
		TickTacToe game = new TickTacToe(null, null);
		for(int i = 0; i < 9; i++){
			// i % 3 is the column and i / 3 the row, so field is indexed [column][row]; for
			// example, i = 5 (second row, third cell) sets field[2][1], and '2' - '0' gives mark
			// 2.
			game.field[i % 3][i / 3] = cells.charAt(i) - '0';
		}
		return game;
	}
	
	private String name(Player player, int slot) {
		// Throws if the player has no window open or the slot is empty.
		return player.getOpenInventory().getItem(slot).getItemMeta().getDisplayName();
	}
	
	@Test
	void firstStartWritesTheConfigAndARestartReadsIt() throws Exception {
		// The file exists only because enabling the plug-in wrote it after start deleted it.
		String written = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
		assertTrue(written.contains("prefix: '&7[&5TicTacToe&7]&8'") && written.contains("canUseWithWorkbench: true"));
		// Colour codes are stored with & and no § sign, in the form a user edits.
		assertTrue(written.contains("no_player: '&4Du bist kein Spieler!'") && !written.contains("§"));
		// Every one of the thirteen language keys must start a line in the file.
		assertEquals(13, Main.language.size());
		for(String key : Main.language.keySet()){
			assertTrue(written.contains("\n" + key + ": "), key);
		}
		// Changes the prefix and turns canUseWithWorkbench off, then restarts so the plug-in reads
		// the edited values instead of its defaults.
		written = written.replace("'&7[&5TicTacToe&7]&8'", "'&a[Neu]'").replace("canUseWithWorkbench: true", "canUseWithWorkbench: false");
		Files.write(configFile.toPath(), written.getBytes(StandardCharsets.UTF_8));
		restart();
		server.command(alice, "tictactoe invite Carol");
		// In the sent message, & becomes §, and the prefix is followed by a space and the text.
		assertEquals(1, count(alice, "§a[Neu] " + text("player_offline", "Carol")));
		alice.openWorkbench(alice.getLocation(), true);
		// With the workbench option off, opening a workbench puts no one in the queue.
		assertEquals(0, count(alice, Main.getLaungeKey("wait_for_players")));
		assertTrue(Main.gm.waiting.isEmpty());
	}
	
	@Test
	void inviteAndAcceptDrawTheGridInBothWindows() {
		match(alice, bob);
		assertEquals(1, Main.gm.matches.size());
		for(Player player : new Player[]{bob, alice}){
			// Slot 0 holds a blue pane naming the player to move, who is the one who accepted.
			assertEquals(GlassID.BLUE.getId(), player.getOpenInventory().getItem(0).getDurability());
			assertTrue(name(player, 0).contains("(§6Bob"));
			for(int slot = 1; slot <= 9; slot++){
				// Grid slots 1 to 9 name their cell as (column:row); for example, slot 5 gives (4
				// % 3 : 4 / 3) = (1:1).
				assertTrue(name(player, slot).startsWith("§7Leeres Field§7 (" + (slot - 1) % 3 + ":" + (slot - 1) / 3 + ")"));
			}
		}
		// The mover's cells ask for a click, while the other player's cells say to wait.
		assertTrue(name(bob, 1).contains("Clicke") && name(alice, 1).contains("Warte auf §6Bob"));
	}
	
	@Test
	void aMoveStaysInItsOwnMatch() {
		match(alice, bob);
		TickTacToe other = match(server.join("Carol"), server.join("Dave"));
		// A click changes only the match of the clicking player's window.
		bob.click(1);
		assertEquals(0, other.field[0][0]);
		// current stays true in the other match, meaning its accepting player still has to move.
		assertTrue(other.current);
		assertEquals(1, Main.gm.getMatch(bob).field[0][0]);
	}
	
	@Test
	void playingChecksTurnsAndCellsAndEndsOnThreeInARow() {
		TickTacToe game = match(alice, bob);
		alice.click(1);
		// A click out of turn is refused and leaves the cell empty.
		assertEquals(1, count(alice, "§4Du bist jetzt nicht dran!"));
		assertEquals(0, game.field[0][0]);
		bob.click(1);
		alice.click(1);
		// Clicking the taken slot 1 and the result slot 0 both count as not empty, which gives two
		// refusals.
		alice.click(0);
		assertEquals(2, count(alice, "§c Du musst ein Leeres Feld nehmen."));
		assertEquals(1, game.field[0][0]);
		// Traced: the accepting player takes 1, the inviter 4, the accepting player 2, the inviter
		// 5, and then slot 3 completes the top row.
		for(int slot : new int[]{4, 2, 5}){
			(game.current ? bob : alice).click(slot);
		}
		bob.click(3);
		assertEquals(1, count(bob, "SUPER! Du hast gegen §5Alice"));
		assertEquals(1, count(alice, "Gut gespielt §4:) §5Bob"));
		for(Player player : new Player[]{alice, bob}){
			assertEquals(null, player.getOpenInventory());
			// Both players get the final board, whose top row shows X three times.
			assertEquals(1, count(player, " §1X §8|§a §1X §8| §1X"));
		}
		assertTrue(Main.gm.matches.isEmpty());
		// No handler or task failure was printed, and nothing went to the console.
		assertFalse(server.said.stream().anyMatch(line -> line.startsWith("[console]") || line.startsWith("[server]")));
	}
	
	@Test
	void aFullBoardWithoutThreeInARowEndsTheGame() {
		TickTacToe game = match(alice, bob);
		// The accepting player ends up with cells 1, 3, 4, 8 and 9 and the inviter with 2, 5, 6
		// and 7; no row, column or diagonal is complete, so the ninth click ends in a draw.
		for(int slot : new int[]{1, 2, 3, 5, 4, 7, 8, 6, 9}){
			(game.current ? bob : alice).click(slot);
		}
		assertEquals(1, count(alice, "Unentschieden!"));
		assertEquals(null, bob.getOpenInventory());
		assertTrue(Main.gm.matches.isEmpty());
	}
	
	@Test
	void aWithdrawnInviteCannotBeAccepted() {
		server.command(alice, "tictactoe invite Bob");
		// Opening a workbench while an invite is out withdraws the invite and tells the invited
		// player.
		alice.openWorkbench(alice.getLocation(), true);
		assertEquals(1, count(bob, text("remove_invite", "Alice")));
		server.command(bob, "tictactoe accept Alice");
		assertEquals(1, count(bob, Main.getLaungeKey("no_invites")));
		assertTrue(Main.gm.matches.isEmpty());
	}
	
	@Test
	void inviteAnswersEachCase() {
		StandInPlayer carol = server.join("Carol");
		server.command(alice, "tictactoe invite Nobody");
		assertEquals(1, count(alice, text("player_offline", "Nobody")));
		// Names match without regard to case, so a lower-case own name counts as inviting oneself.
		server.command(alice, "tictactoe invite alice");
		assertEquals(1, count(alice, Main.getLaungeKey("not_self_invite")));
		server.command(alice, "tictactoe invite Bob");
		// The second identical invite sends nothing new to the invited player.
		server.command(alice, "tictactoe invite Bob");
		assertEquals(1, count(bob, text("incomming_invite", "Alice")));
		assertEquals(2, count(alice, text("exist_invite", "Bob")));
		// Inviting someone else withdraws the earlier invite.
		server.command(alice, "tictactoe invite Carol");
		assertEquals(1, count(bob, text("remove_invite", "Alice")));
		assertEquals(1, count(carol, text("incomming_invite", "Alice")));
		server.command(carol, "tictactoe accept Alice");
		assertEquals(1, Main.gm.matches.size());
		StandInPlayer dave = server.join("Dave");
		server.command(dave, "tictactoe invite Bob");
		// Leaving closes the player's window first; afterwards a new invite from the same inviter
		// still reaches its target.
		server.leave(bob);
		server.command(dave, "tictactoe invite Alice");
		assertEquals(1, count(alice, text("incomming_invite", "Dave")));
	}
	
	@Test
	void wrongUseOfTheCommandIsAnswered() {
		server.command(bob, "tictactoe accept Nobody");
		assertEquals(1, count(bob, text("player_offline", "Nobody")));
		server.command(bob, "tictactoe accept Alice");
		assertEquals(1, count(bob, Main.getLaungeKey("no_invites")));
		// Both no arguments and too many arguments get the help text.
		server.command(alice, "tictactoe");
		server.command(alice, "tictactoe invite Bob now");
		assertEquals(2, count(alice, "§6Help:"));
		server.command(alice, "tictactoe play Bob");
		assertEquals(1, count(alice, Main.getLaungeKey("cmd_not_found")));
		// The server is its own console sender, so its replies are recorded as "[console]" lines
		// with the prefix.
		server.command(server, "tictactoe invite Bob");
		assertTrue(server.said.contains("[console] " + Main.prefix + " " + Main.getLaungeKey("no_player")));
		assertTrue(Main.gm.matches.isEmpty() && Main.gm.invites.isEmpty());
	}
	
	@Test
	void theQueuePairsTwoPlayers() {
		alice.openWorkbench(alice.getLocation(), true);
		assertEquals(1, count(alice, Main.getLaungeKey("wait_for_players")));
		// Ticks run the scheduled tasks, which fill all ten slots with waiting panes.
		server.tick(5);
		for(int slot = 0; slot <= 9; slot++){
			assertTrue(name(alice, slot).endsWith("§lBitte warten..."));
		}
		// Closing the window leaves the queue.
		alice.closeInventory();
		assertEquals(1, count(alice, Main.getLaungeKey("quit_global_waiting")));
		alice.openWorkbench(alice.getLocation(), true);
		// A second player opening a workbench pairs with the waiting one, which starts one match
		// and empties the queue.
		bob.openWorkbench(bob.getLocation(), true);
		assertEquals(1, Main.gm.matches.size());
		assertTrue(Main.gm.waiting.isEmpty());
		for(Player player : new Player[]{alice, bob}){
			assertTrue(name(player, 5).startsWith("§7Leeres Field§7 (1:1)"));
		}
	}
	
	@Test
	void closingTheWindowAbortsARunningGame() {
		match(alice, bob);
		// Closing the window mid-game aborts the game for both players and removes the match.
		alice.closeInventory();
		assertEquals(1, count(alice, "§4Du hast das Spiel abgebrochen!"));
		assertEquals(1, count(bob, "§6Alice §2hat das spiel abgebrochen!"));
		assertTrue(Main.gm.matches.isEmpty());
	}
	
	@Test
	void threeInARowWinsForItsMark() {
		// Rows, columns ("002002002" fills the third column) and both diagonals win only for their
		// own mark; a full board with no complete line wins for neither.
		assertTrue(board("000111000").win(1));
		assertFalse(board("000111000").win(2));
		assertTrue(board("002002002").win(2));
		assertTrue(board("100010001").win(1));
		assertTrue(board("002020200").win(2));
		TickTacToe full = board("121122211");
		assertFalse(full.win(1) || full.win(2));
	}
}
