/*
 * Builds the item frameset page: a top "buy" frame pointing at Buy.po and a lower "ref" frame
 * showing the requested item. runPage appends fixed HTML pieces in a fixed order: headStart, one
 * buy-frame variant, spacer, one ref-frame variant, then pageEnd. The "add" request argument, when
 * present, is copied into the Buy.po query string. refExists decides whether the "ref" argument is
 * used as the lower frame's source. It accepts only a value with no scheme and no authority; any
 * other value falls back to noItem.html.
 */
package fenroVia.presentation.main;

import com.lutris.appserver.server.jolt.joltpo.JoltPage;

import java.net.URI;
import java.net.URISyntaxException;

public class Item extends JoltPage {

    /**
     * Ends inside a two-row FRAMESET, with 86 pixels for the buy frame and the rest for the ref
     * frame, so the frame tags appended next complete that frameset.
     */
    static final String headStart = "<HTML>\n\n<HEAD>\n<!--\nCopyright 1997-1999 Example Software, Inc.\nAll rights reserved.\n\nRedistribution and use in source and binary forms, with or without\nmodification, are permitted provided that the following conditions\nare met:\n1. Redistributions of source code must retain the above copyright\n   notice, this list of conditions and the following disclaimer.\n2. Redistributions in binary form must reproduce the above copyright\n   notice, this list of conditions and the following disclaimer in\n   the documentation and/or other materials provided with the distribution.\n3. All advertising materials mentioning features or use of this software\n   must display the following acknowledgement:\n     This product includes software developed by Example\n     Software, Inc. and its contributors.\n4. Neither the name of Example Software nor the names of its contributors\n   may be used to endorse or promote products derived from this software\n   without specific prior written permission.\n\nTHIS SOFTWARE IS PROVIDED BY EXAMPLE SOFTWARE AND CONTRIBUTORS ``AS IS''\nAND ANY EXPRESS OR IMPLIED WARRANTIES, INCLUDING, BUT NOT LIMITED TO, THE\nIMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR A PARTICULAR PURPOSE\nARE DISCLAIMED.  IN NO EVENT SHALL EXAMPLE SOFTWARE OR CONTRIBUTORS BE\nLIABLE FOR ANY DIRECT, INDIRECT, INCIDENTAL, SPECIAL, EXEMPLARY, OR\nCONSEQUENTIAL DAMAGES (INCLUDING, BUT NOT LIMITED TO, PROCUREMENT OF\nSUBSTITUTE GOODS OR SERVICES; LOSS OF USE, DATA, OR PROFITS; OR BUSINESS\nINTERRUPTION) HOWEVER CAUSED AND ON ANY THEORY OF LIABILITY, WHETHER IN\nCONTRACT, STRICT LIABILITY, OR TORT (INCLUDING NEGLIGENCE OR OTHERWISE)\nARISING IN ANY WAY OUT OF THE USE OF THIS SOFTWARE, EVEN IF ADVISED OF THE\nPOSSIBILITY OF SUCH DAMAGE.\n-->\n\n\n\n    <TITLE>FenroVia, the shopping cart example: Item Page</TITLE>\n\n</HEAD>\n\n    <FRAMESET ROWS=\"86,*\" FRAMESPACING=\"0\" BORDER=\"0\">\n\n\t";
    /**
     * Together with buyFrameAddEnd, this wraps the "add" value so the frame source becomes
     * Buy.po?add=<value>.
     */
    static final String buyFrameAddStart = "\n\t    <FRAME NAME=\"buy\" SRC=\"Buy.po?add=";
    static final String buyFrameAddEnd = "\" \n\t\tNORESIZE SCROLLING=no\n\t\tMARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" FRAMEBORDER=\"no\">\n\t";
    /**
     * Same frame as the add variant, but without a query string.
     */
    static final String buyFrameNoAdd = "\n\t    <FRAME NAME=\"buy\" SRC=\"Buy.po\" \n\t\tNORESIZE SCROLLING=no\n\t\tMARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" FRAMEBORDER=\"no\">\n\t";
    static final String spacer = "\n\n\t";
    /**
     * Together with refFrameEnd, this wraps the "ref" value as the lower frame's SRC.
     */
    static final String refFrameStart = "\n\t    <FRAME NAME=\"ref\" SRC=\"";
    static final String refFrameEnd = "\" NORESIZE\n\t\tMARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" FRAMEBORDER=\"no\">\n\t";
    /**
     * Fallback lower frame, used whenever refExists is false.
     */
    static final String refFrameNoItem = "\n\t    <FRAME NAME=\"ref\" SRC=\"noItem.html\" NORESIZE\n\t\tMARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" FRAMEBORDER=\"no\">\n\t";
    static final String pageEnd = "\n\n    </FRAMESET>\n\n    <NOFRAME>\n      <BODY BGCOLOR=white>\n        <CENTER>\n          <IMG SRC=\"../media/Lutris.gif\"\n           ALT=\"Example Software, Inc. (pronounced &quot;Ex-ample&quot)\">\n            <H3>\n              This Example Software application requires a Frames capable \n              browser in order to function properly.  Please upgrade to \n              a Frames capable browser, and retry.\n            </H3>\n          </CENTER>\n      </BODY>\n    </NOFRAME>\n\n</HTML>\n";


  protected void runPage() throws Exception {
  
      // show the ordering iff the cgi arg "add" is present.
      append(Item.headStart);
      
      // This test and the negated one below are complementary, so exactly one buy frame tag is
      // written.
      if ( fieldExists("cgiArgs.add")  ) {
	append(Item.buyFrameAddStart);
	appendFieldValue("cgiArgs.add", 1, null);
	append(Item.buyFrameAddEnd);
      }
      if ( ! fieldExists("cgiArgs.add") )  {
        append(Item.buyFrameNoAdd);
      } 
      append(Item.spacer);
      
      // show the ref iff the cgi arg "ref" is present and a path on this site
      if ( refExists() ) {
	append(Item.refFrameStart);
	appendFieldValue("cgiArgs.ref", 1, null);
	append(Item.refFrameEnd);
      }
      // refExists runs a second time here and parses the value again; the two branches still
      // exclude each other, so one ref frame is always written.
      if ( ! refExists() ) {
	append(Item.refFrameNoItem);
      }
      append(Item.pageEnd);
  }

  // true iff the cgi arg "ref" is present and names no scheme or host of its own
  boolean refExists() {
      // With no "ref" argument there is nothing to parse, so the fallback frame is used.
      if ( ! fieldExists("cgiArgs.ref") )
	  return false;
      try {
	  URI ref = new URI(String.valueOf(data.get("cgiArgs.ref")));
	  return ref.getScheme() == null && ref.getRawAuthority() == null;
      } catch (URISyntaxException e) {
	  // A value java.net.URI cannot parse, such as one containing a space, is treated like an
	  // absent ref.
	  return false;
      }
  }
}
