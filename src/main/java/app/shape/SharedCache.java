package app.shape;

/**
 * The one cache that every FlatTable shares, made by the first table.
 */
public final class SharedCache {
    public static SharedCache instance;
}
