package standin;

/**
 * Stand-in server: one part's set of endpoints. Each part writes one class {@code standin.PartNEndpoints}
 * implementing this; {@link StandInServer} loads {@code standin.Part1Endpoints} .. {@code standin.Part10Endpoints}
 * by name when present and calls {@link #register(StandInServer)} once when it starts.
 */
public interface Endpoints {

    /** Adds this part's endpoints to the server with {@link StandInServer#on}, {@link StandInServer#onRaw}. */
    void register(StandInServer server);
}
