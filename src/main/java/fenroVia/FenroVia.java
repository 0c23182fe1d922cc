package fenroVia;

import com.lutris.appserver.server.jolt.joltpo.Server;
import com.lutris.util.KeywordValueTable;

import fenroVia.business.cart.Cart;

// the shop's application: each new session starts with an empty cart
public class FenroVia implements Server.Application {

    public void startSession(KeywordValueTable sessionData) {
        sessionData.set("cart", new Cart());
    }
}
