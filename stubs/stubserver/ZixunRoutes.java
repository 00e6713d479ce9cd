/* Stand-in server routes (see StubServer): filled by its area. */
package stubserver;

public final class ZixunRoutes implements StubServer.Route {
    private final StubServer server;

    ZixunRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Req req) {
        return null;
    }
}
