package cache;

public enum CacheMode {
    /** Requests go to the network and nothing is cached. */
    NO_CACHE
}
