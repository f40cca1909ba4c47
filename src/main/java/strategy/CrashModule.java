package strategy;

/**
 * The crash module the reporter starts with.
 */
public class CrashModule {
}
