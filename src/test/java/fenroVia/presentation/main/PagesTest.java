/*
 * Runs the shop's page objects in-process through Server.run, with no HTTP, and checks the frame
 * markup they write. Each call to server.session(null) has no cookie to match, so it makes a new
 * session whose cart FenroVia.startSession puts in place. The cart test keeps one session so the
 * item it adds shows on the next Main.po render.
 */
package fenroVia.presentation.main;

import static org.junit.Assert.*;

import com.lutris.appserver.server.jolt.joltpo.Server;

import fenroVia.FenroVia;
import fenroVia.business.cart.Cart;

import org.junit.Test;

public class PagesTest {

    /**
     * JUnit builds a new PagesTest, and so a new Server, for each test method.
     */
    Server server = new Server(new FenroVia());

    @Test
    public void itemFramesFollowAddAndRef() throws Exception {
        String page = server.run("/main/Item.po", "add=42&ref=items/42.html", server.session(null));
        assertTrue(page.contains("<FRAME NAME=\"buy\" SRC=\"Buy.po?add=42\""));
        assertTrue(page.contains("<FRAME NAME=\"ref\" SRC=\"items/42.html\""));
        // %22 decodes to a double quote, so add reaches the page as 4"2; the test expects it
        // escaped as &quot; and an off-site ref replaced by noItem.html.
        page = server.run("/main/Item.po", "add=4%222&ref=http://example.org/", server.session(null));
        assertTrue(page.contains("SRC=\"Buy.po?add=4&quot;2\""));
        assertTrue(page.contains("<FRAME NAME=\"ref\" SRC=\"noItem.html\""));
    }

    @Test
    public void itemWithoutArgumentsShowsNoItem() throws Exception {
        // A null query sets no cgiArgs fields.
        String page = server.run("/main/Item.po", null, server.session(null));
        assertTrue(page.contains("<FRAME NAME=\"buy\" SRC=\"Buy.po\""));
        assertTrue(page.contains("<FRAME NAME=\"ref\" SRC=\"noItem.html\""));
    }

    @Test
    public void mainPopsUpTheCartOnceItHoldsAnItem() throws Exception {
        Server.Session session = server.session(null);
        String page = server.run("/main/Main.po", null, session);
        assertTrue(page.contains("<FRAME SRC=\"Shelf.po\""));
        assertFalse(page.contains("showPopupCart()\""));
        ((Cart) session.getSessionData().get("cart")).addItem("42");
        assertTrue(server.run("/main/Main.po", null, session).contains("onLoad=\"showPopupCart()\""));
    }
}
