package app.holder;

/**
 * The activity scope that ActivityScopeHolder holds.
 */
public class Scope {
}
