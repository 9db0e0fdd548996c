// Stand-in for the platform's DB layer: SQL over JDBC on system property db.url.<route>, else db.url.
package kd.bos.db;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

public class DB {

    private static Connection connect(DBRoute route) throws SQLException {
        return DriverManager.getConnection(System.getProperty("db.url." + route.routeKey, System.getProperty("db.url")));
    }

    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
        try (Connection conn = connect(route); ResultSet rs = conn.createStatement().executeQuery(sql)) {
            ResultSetMetaData meta = rs.getMetaData();
            List<Row> rows = new ArrayList<>();
            while (rs.next()) {
                Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    values.put(meta.getColumnLabel(i), rs.getObject(i));
                }
                rows.add(new Row(values));
            }
            return new DataSet(rows.iterator());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> params) {
        try (Connection conn = connect(route); PreparedStatement ps = conn.prepareStatement(sql)) {
            for (Object[] values : params) {
                for (int i = 0; i < values.length; i++) {
                    ps.setObject(i + 1, values[i]);
                }
                ps.addBatch();
            }
            return ps.executeBatch();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
