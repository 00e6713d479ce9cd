/* Stand-in server routes (see StubServer): filled by its area. */
package stubserver;

public final class SouxicheRoutes implements StubServer.Route {
    private final StubServer server;

    SouxicheRoutes(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply handle(StubServer.Req req) {
        return null;
    }
}
