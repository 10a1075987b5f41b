package standin;

/**
 * Stand-in server: one set of endpoints. Each set is one class {@code standin.XEndpoints} implementing this;
 * {@link StandInServer} lists them and calls {@link #register(StandInServer)} of each once when it starts.
 */
public interface Endpoints {

    /** Adds this set's endpoints to the server with {@link StandInServer#on}, {@link StandInServer#onRaw}. */
    void register(StandInServer server);
}
