/*
 * Runs the plugin through the stub Server's scripted turns and checks the chat Steve receives.
 * Each new Server over the same temporary folder acts as a restart, reading the files the previous
 * one wrote.
 */
package com.daltanor.signlink;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SignLinkTest {
    private static final String LINKED = "\u00a7aSign linked, book used.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void linksSignAndOpensItAfterRestart() throws Exception {
        // Turns split into at most four words, so "no link" becomes one book page. The asserted
        // chat shows replies only for the STONE turn and the final sign.
        List<String> chat = new Server(folder.getRoot()).play("sign 0,0,0 STONE example.com", "sign 0,0,0 OAK_SIGN no link",
                "sign 0,0,0 OAK_SIGN", "click 0,0,0 OAK_SIGN", "sign 0,0,0 OAK_SIGN see example.com/wiki");
        assertEquals(List.of("\u00a7cThis sign cannot be linked.", LINKED), chat);
        assertEquals(List.of("\u00a7f\u00a7bOpen the link <https://example.com/wiki>"),
                new Server(folder.getRoot()).play("click 0,0,0 OAK_SIGN"));
    }

    @Test
    public void reloadsTabCompletesAndReplacesOutdatedConfig() throws Exception {
        Server server = new Server(folder.getRoot());
        Files.writeString(new File(folder.getRoot(), "SignLink/config.yml").toPath(),
                "allowed_sign_types: [STONE]\nmessages: {reload: '&eDone', book_removed: '&eLinked'}\n");
        assertEquals(List.of("\u00a7eDone", "\u00a7eLinked"), server.play("/signlink reload", "sign 1,0,0 STONE example.com"));
        assertEquals(List.of("reload"), server.plugin.onTabComplete(server.steve, new Command("signlink"), "signlink", new String[] {""}));
        // After a restart the hand-written config is expected to be replaced, so OAK_SIGN is
        // allowed again and the default reply returns.
        assertEquals(List.of(LINKED), new Server(folder.getRoot()).play("sign 2,0,0 OAK_SIGN example.com"));
        assertTrue(new File(folder.getRoot(), "SignLink/old_config (1).yml").exists());
    }
}
