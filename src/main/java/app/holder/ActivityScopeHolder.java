/*
 * Gives static access to one shared activity Scope value.
 */
package app.holder;

public class ActivityScopeHolder {
    private static Scope activityScope;

    public static Scope getActivityScope() {
        return activityScope;
    }
}
