/*
 * Builds the top-level frameset for the shop: a left column with a logo frame and a Shelf.po
 * frame, and a right column with an Item.po frame. The head carries two scripts, one to open and
 * close a cart popup and one that forces this page to be the top-level window. runPage asks
 * examineCart, which reads the Cart from session data, whether the cart is empty. It then chooses
 * between two otherwise identical outer FRAMESET openings, one of which opens the cart popup on
 * load.
 */
package fenroVia.presentation.main;

import com.lutris.appserver.server.jolt.joltpo.JoltPage;
import com.lutris.util.KeywordValueTable;

import fenroVia.business.cart.Cart;

public class Main extends JoltPage {

    
    static final String headStart = "<HTML>\n  <HEAD>\n<!--\nCopyright 1997-1999 Example Software, Inc.\nAll rights reserved.\n\nRedistribution and use in source and binary forms, with or without\nmodification, are permitted provided that the following conditions\nare met:\n1. Redistributions of source code must retain the above copyright\n   notice, this list of conditions and the following disclaimer.\n2. Redistributions in binary form must reproduce the above copyright\n   notice, this list of conditions and the following disclaimer in\n   the documentation and/or other materials provided with the distribution.\n3. All advertising materials mentioning features or use of this software\n   must display the following acknowledgement:\n     This product includes software developed by Example\n     Software, Inc. and its contributors.\n4. Neither the name of Example Software nor the names of its contributors\n   may be used to endorse or promote products derived from this software\n   without specific prior written permission.\n\nTHIS SOFTWARE IS PROVIDED BY EXAMPLE SOFTWARE AND CONTRIBUTORS ``AS IS''\nAND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE\nIMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE\nARE DISCLAIMED.  IN NO EVENT SHALL EXAMPLE SOFTWARE OR CONTRIBUTORS BE\nLIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR\nCONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO, PROCUREMENT OF\nSUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; OR BUSINESS\nINTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN\nCONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE)\nARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE\nPOSSIBILITY OF SUCH DAMAGE.\n-->\n\n\n       \n    <TITLE>FenroVia, the shopping cart example: Main Page</TITLE>\n\n    ";
    /**
     * showPopupCart opens ../cart/Contents.po, plus any query string it is given, in a 600x300
     * window named "cart" and names this window "opener". closePopupCart closes that window only
     * if it exists and has a close method.
     */
    static final String cartScript = "<!-- JavaScript which creates the shopping cart popup window. -->\n<SCRIPT LANGUAGE=\"JavaScript\">\n    <!--\n    var cart = null;\n    function showPopupCart(cgi_args) {\n\tif (cgi_args == null) { \n            cgi_args = \"\"; \n        }\n        var href = \"../cart/Contents.po\" + cgi_args;\n\tcart = window.open(href,\"cart\", \"status=no,scrollbars=yes,resizable=yes,width=600,height=300\")\n\tif (cart.opener == null) \n            cart.opener = window;\n\tcart.opener.name = \"opener\";\n    }\n\n    function closePopupCart() {\n        if ((cart != null) && ((typeof cart.close) != \"undefined\"))\n\t    cart.close()\n    }\n\n    //-->\n</SCRIPT>\n";

    /**
     * Closes HEAD, then adds a script that replaces the parent location with this page's URL
     * whenever the page is loaded inside another frame.
     */
    static final String headEnd = "\n  </HEAD>\n\n  <!-- JavaScript which ensures that this page fills up the entire window. -->\n  <SCRIPT LANGUAGE=\"JavaScript\">\n      <!--\n      if (parent.location.href != window.location.href)\n          parent.location.href  = window.location.href;\n      //-->\n  </SCRIPT>\n\n  ";
    static final String gap = "\n\n  ";
    static final String gapAfterCartCheck = "\n\n  ";
    static final String framesetNoPopup = "\n      <FRAMESET COLS=\"174,*\" BORDER=\"0\" FRAMESPACING=\"0\" FRAMEBORDER=\"NO\">\n  ";
    static final String gapBeforePopup = "\n\n  ";
    /**
     * Differs from framesetNoPopup only in onLoad. showPopupCart is called with no argument, so
     * cgi_args becomes "" and the popup loads Contents.po with no query.
     */
    static final String framesetWithPopup = "\n      <FRAMESET onLoad=\"showPopupCart()\" COLS=\"174,*\" BORDER=\"0\" \n      FRAMESPACING=\"0\" FRAMEBORDER=\"NO\">\n  ";
    /**
     * Holds the inner two-row frameset (logo 80 pixels, then Shelf.po) and the Item.po frame, and
     * closes the outer FRAMESET. One of the two outer openings must therefore already have been
     * appended.
     */
    static final String framesetBody = "\n    <FRAMESET ROWS=\"80,*\" BORDER=\"0\" FRAMESPACING=\"0\">\n      <FRAME SRC=\"LogoFrame.html\" NAME=\"logo\" SCROLLING=\"NO\"\n          MARGINHEIGHT=0 MARGINWIDTH=0>\n      <FRAME SRC=\"Shelf.po\" NAME=\"shelf\"\n          MARGINHEIGHT=0 MARGINWIDTH=7>\n    </FRAMESET>\n    <FRAME SRC=\"Item.po\" NAME=\"item\">\n  </FRAMESET>\n\n  </NOFRAME>\n    <NOFRAME>\n      <BODY BGCOLOR=white>\n        <CENTER>\n          <IMG SRC=\"../media/Lutris.gif\"\n           ALT=\"Example Software, Inc. (pronounced &quot;Ex-ample&quot)\">\n            <H3>\n              This Example Software application requires a Frames capable \n              browser in order to function properly.  Please upgrade to \n              a Frames capable browser, and retry.\n            </H3>\n          </CENTER>\n      </BODY>\n    </NOFRAME>\n</HTML>\n";


    // examine the cart from the session data: the "page" in which this method 
    // is an argument will have its data table modified
    void examineCart(JoltPage page) throws Exception {
      // Precondition: the session data must hold a Cart under "cart", because the cast and isEmpty
      // call rely on it.
      KeywordValueTable data = (KeywordValueTable) page.session.getSessionData();
      Cart cart = (Cart)data.get("cart");
      if ( cart.isEmpty() ) {
	  // The result goes into the data table of the page passed in, not this instance's. A
	  // non-empty cart leaves "cartEmpty" absent, and runPage reads that absence as "show the
	  // popup".
	  page.data.set("cartEmpty", "true");
      }
    }


  protected void runPage() throws Exception {
      
      append(Main.headStart);
      append(Main.cartScript);
      append(Main.headEnd);
      append(Main.gap);

      // decide if we want to pop up the cart window or not:
      // only if the cart is non-empty.
      callArgs.clear();
      tagContents = "";
      examineCart(this);
      append(Main.gapAfterCartCheck);
      
      // This test and the negated one below are complementary, so exactly one outer FRAMESET
      // opening is written. gapBeforePopup sits between them in both cases.
      if ( fieldExists("cartEmpty") ) 
	  append(Main.framesetNoPopup);
      append(Main.gapBeforePopup);
      if ( ! fieldExists("cartEmpty") ) 
	  append(Main.framesetWithPopup);
      append(Main.framesetBody);
  }

}
