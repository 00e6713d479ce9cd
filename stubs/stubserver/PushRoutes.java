/* Stand-in server routes (see StubServer): filled by its area. */
package stubserver;

public final class PushRoutes implements StubServer.Route {
    private final StubServer server;

    PushRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Req req) {
        return null;
    }
}
