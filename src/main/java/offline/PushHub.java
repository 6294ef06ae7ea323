package offline;

/**
 * Starts the route by which the server's offline-package pushes reach the app.
 */
public class PushHub {

    public interface Registrar {
        void register();
    }

    public static void register(Registrar registrar) {
        registrar.register();
    }
}
