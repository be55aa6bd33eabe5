package cc.ezz.net;

import java.io.IOException;

/**
 * The account requests; the request's type tells the server what is asked.
 */
public final class QueryApi {
    /**
     * Static entry points only.
     */
    private QueryApi() {
    }

    /** Login by name (type 1) or by card (type 7). */
    public static QueryResult queryLogin(QueryRequest request) throws IOException {
        // All three methods send the same way. Only the request's type tells the server what is
        // asked, so a wrong type goes out unchanged.
        return QueryClient.query(request);
    }

    /** The sign step (type 3) before registering, the card tab or a top-up. */
    public static QueryResult querySigned(QueryRequest request) throws IOException {
        return QueryClient.query(request);
    }

    /** Register (type 2) or top up with a card (type 5). */
    public static QueryResult queryRecharge(QueryRequest request) throws IOException {
        return QueryClient.query(request);
    }
}
