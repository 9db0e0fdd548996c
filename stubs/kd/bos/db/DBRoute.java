// Stand-in for the platform's DB route: names a database.
package kd.bos.db;

public class DBRoute {

    final String routeKey;

    private DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }
}
