package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** Platform stand-in: SQL on the JDBC database that faf.db.url names. */
public class DB {
    /** @return the rows of a query, else none */
    public static List<Object[]> execute(String sql, Object... params) {
        List<Object[]> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(System.getProperty("faf.db.url", "jdbc:h2:mem:faf;DB_CLOSE_DELAY=-1"));
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            if (statement.execute()) {
                ResultSet resultSet = statement.getResultSet();
                while (resultSet.next()) {
                    Object[] row = new Object[resultSet.getMetaData().getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = resultSet.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }
}
